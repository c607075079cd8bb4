package com.cydavo.smart.activities;

import android.view.View;

/**
 * Opens the BP2A record view for this member, at the loaded record's time when blood data exists,
 * or with time 0 when it does not.
 */
class BloodCompleteShowClickListener implements View.OnClickListener {

    final BloodCompleteActivity activity;

    BloodCompleteShowClickListener(BloodCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bloodData != null) {
            BloodBP2AShowActivity.start(activity.getContext(), activity.userId, activity.bloodData
                    .getTime());
        } else {
            BloodBP2AShowActivity.start(activity.getContext(), activity.userId, 0L);
        }
    }
}
