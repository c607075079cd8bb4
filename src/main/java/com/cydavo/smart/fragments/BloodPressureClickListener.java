/*
 * Opens BloodPressureActivity for the owning fragment's current user when the chart container is
 * tapped, logging an analytics event first. It reads the fragment's entities, activity and userId
 * fields at click time, so changes made by updateUser take effect.
 */
package com.cydavo.smart.fragments;

import android.view.View;

import com.cydavo.smart.activities.BloodPressureActivity;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.umeng.Analytics;

/**
 * 脉搏缩略图点击监听器
 */

class BloodPressureClickListener implements View.OnClickListener {

    final BloodPressureChartFragment owner;

    BloodPressureClickListener(BloodPressureChartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //若无数据，点击时不跳转
        if (!CollectionUtils.isEmpty(owner.entities)){
            Analytics.onEvent(owner.getContext(), "blood_measure2track");
            BloodPressureActivity.start(owner.activity, 0, owner.userId);
        }
    }
}
