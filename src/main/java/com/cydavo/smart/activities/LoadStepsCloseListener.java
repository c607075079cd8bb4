package com.cydavo.smart.activities;

import android.content.Intent;
import android.view.View;

/**
 * Close button of LoadStepsActivity: stops the loading ring and goes to the home screen at once.
 */
class LoadStepsCloseListener implements View.OnClickListener {

    final LoadStepsActivity activity;

    LoadStepsCloseListener(LoadStepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressAnimator.cancel();
        if (!activity.isFinishing()) {
            activity.startActivity(new Intent(activity, HomeActivity.class));
            activity.finish();
        }
    }
}
