/*
 * Item-click listener for the blood pressure list. Its onItemClick body is empty, so tapping a row
 * does nothing.
 */
package com.cydavo.smart.activities;

import android.view.View;

import com.cydavo.smart.base.adapter.OnItemClickListener;

/**
 * 设置列表的点击事件
 */
class BloodPressureListClickListener implements OnItemClickListener {
    final BloodPressureListActivity activity;

    BloodPressureListClickListener(BloodPressureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
