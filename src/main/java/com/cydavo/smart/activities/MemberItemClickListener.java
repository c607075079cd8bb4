/*
 * Returns the tapped member to the caller as a member_entity extra with RESULT_OK, then finishes
 * the chooser.
 */
package com.cydavo.smart.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.cydavo.smart.base.adapter.OnItemClickListener;

import java.util.List;

/**
 * 用户成员的列表点击事件
 */
class MemberItemClickListener implements OnItemClickListener {
    final ChooseMemberActivity activity;
    final List list;

    MemberItemClickListener(ChooseMemberActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // The element at this position must be Parcelable, or the cast throws. An out-of-range
        // position throws from get.
        intent.putExtra("member_entity", (Parcelable) list.get(position));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
