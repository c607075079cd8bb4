/*
 * Opens the profile editor for a new member. The result comes back to the choosing activity under
 * request code 1.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.view.View;

import com.cydavo.smart.entities.MemberEntity;

/**
 * 创建成员
 */
class AddMemberClickListener implements View.OnClickListener {
    final ChooseMemberActivity activity;

    AddMemberClickListener(ChooseMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intentAdd = new Intent(activity, ProfileEditorActivity.class);
        // A zero weight starts the editor without a member_entity extra. Otherwise a MemberEntity
        // is built from the current weight and the value 3.
        if (activity.weight != 0) {
            intentAdd.putExtra("member_entity", new MemberEntity(activity.weight, 3));
        }
        intentAdd.putExtra("forward_home_activity", false);
        activity.startActivityForResult(intentAdd, 1);
    }
}
