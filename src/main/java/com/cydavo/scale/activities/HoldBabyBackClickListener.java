package com.cydavo.scale.activities;

import android.view.View;

/**
 * The toolbar's back arrow goes through onBackPressed, which asks before leaving.
 */
class HoldBabyBackClickListener implements View.OnClickListener {
    final HoldBabyWeighing activity;

    HoldBabyBackClickListener(HoldBabyWeighing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
