package com.cydavo.scale.activities;

import android.view.View;

/**
 * The share button under the result does what the share menu item does.
 */
class ShareButtonClickListener implements View.OnClickListener {
    final BabyWeightResultActivity activity;

    ShareButtonClickListener(BabyWeightResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share();
    }
}
