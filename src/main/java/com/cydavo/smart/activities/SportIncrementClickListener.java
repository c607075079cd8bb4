/*
 * Powers the device on, then moves the seek bar's selected level up by one (3 becomes 4), passing
 * false to setSelectProgress.
 */
package com.cydavo.smart.activities;

import android.view.View;

class SportIncrementClickListener implements View.OnClickListener {
    final SportActivity activity;

    SportIncrementClickListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.device.powerOn();

        int selectProgress = activity.progressSeekBar.getSelectProgress();
        selectProgress += 1;

        activity.progressSeekBar.setSelectProgress(selectProgress, false);
    }
}
