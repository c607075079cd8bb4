/*
 * Handles toolbar menu taps on the weight goal screen and confirms the goal only for the
 * menu_confirm item.
 */
package com.cydavo.smart.activities;

import android.view.MenuItem;

import com.cydavo.smart.R;

class WeightGoalMenuItemListener implements android.support.v7.widget.Toolbar.OnMenuItemClickListener {
    final WeightGoalActivity activity;

    WeightGoalMenuItemListener(WeightGoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_confirm:
                activity.confirmGoal();
                break;
            default:
                break;
        }
        // Returns true for every item, including unknown ones, so each tap counts as handled.
        return true;
    }
}
