/*
 * Opens the blood-pressure detail screen for the fragment's user when the button is clicked,
 * passing the creation time of the selected entry.
 */
package com.cydavo.smart.fragments;

import android.view.View;

import com.cydavo.smart.activities.BloodBP2AShowActivity;

class BloodBpClickListener implements View.OnClickListener {
    final BloodPressureFragment2 fragment;

    BloodBpClickListener(final BloodPressureFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View btn) {
        // With no selected entry the date passed is 0.
        long date = fragment.selectedEntity != null ? fragment.selectedEntity.getCreatetime() : 0L;
        BloodBP2AShowActivity.start(fragment.getContext(), fragment.userId, date);
    }
}
