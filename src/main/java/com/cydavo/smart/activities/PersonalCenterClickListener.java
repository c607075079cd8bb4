package com.cydavo.smart.activities;

import android.content.Intent;
import android.view.View;

/**
 * The type Personal center click listener.
 */
class PersonalCenterClickListener implements View.OnClickListener {

    /**
     * The Activity.
     */
    final DashboardActivity activity;

    /**
     * Instantiates a new personal center click listener.
     * @param activity the activity
     */
    PersonalCenterClickListener(DashboardActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the current member on and finishes the dashboard, so going back from the personal
     * center does not return here.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        intent.putExtra("member_entity", activity.member);
        activity.startActivity(intent);
        activity.finish();
    }
}
