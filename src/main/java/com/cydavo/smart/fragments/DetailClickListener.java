/*
 * Opens BloodBP2AShowActivity for the fragment's user and the selected record's creation time,
 * passing 0 as the time when no record has been shown yet.
 */
package com.cydavo.smart.fragments;

import android.view.View;

import com.cydavo.smart.activities.BloodBP2AShowActivity;

class DetailClickListener implements View.OnClickListener {

    final BloodPressureFragment fragment;

    DetailClickListener(BloodPressureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        long createTime = 0;
        if (fragment.selectedEntity != null) {
            createTime = fragment.selectedEntity.getCreatetime();
        }
        BloodBP2AShowActivity.start(fragment.getContext(), fragment.userId, createTime);
    }
}
