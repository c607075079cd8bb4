/*
 * Starts AMapGoogleActivity from the trend view's context with a plain intent.
 */
package com.cydavo.smart.widget;

import android.content.Intent;
import android.view.View;

import com.cydavo.smart.activities.AMapGoogleActivity;

/**
 * The trend part of StepsTrendView: opens today's step route map.
 */
class StepsTrendAmapClickListener implements View.OnClickListener {

    final StepsTrendView trendView;

    StepsTrendAmapClickListener(StepsTrendView trendView) {
        this.trendView = trendView;
    }

    @Override
    public void onClick(View v) {
        // No extras or flags are added, so no member or task setting is passed along.
        trendView.context.startActivity(new Intent(trendView.context, AMapGoogleActivity.class));
    }
}
