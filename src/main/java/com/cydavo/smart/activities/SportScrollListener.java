/*
 * On every seek bar change, shows the warning bar for values above 3 and hides it otherwise, then
 * sends the value to the device as the new speed.
 */
package com.cydavo.smart.activities;

import android.view.View;

import com.tc.library.OnProgressChangeListener;

class SportScrollListener implements OnProgressChangeListener {
    final SportActivity activity;

    SportScrollListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(int value) {
        if (value > 3) {
            activity.warnBar.setVisibility(View.VISIBLE);
        } else {
            activity.warnBar.setVisibility(View.GONE);
        }

        activity.device.sendSpeed(value);
    }
}
