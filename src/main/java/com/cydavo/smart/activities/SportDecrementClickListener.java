/*
 * Powers the device off, then moves the seek bar's selected level down by one (3 becomes 2),
 * passing false to setSelectProgress.
 */
package com.cydavo.smart.activities;

import android.view.View;

class SportDecrementClickListener implements View.OnClickListener {
    final SportActivity activity;

    SportDecrementClickListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.device.powerOff();

        int selectProgress = activity.progressSeekBar.getSelectProgress();
        selectProgress -= 1;

        activity.progressSeekBar.setSelectProgress(selectProgress, false);
    }
}
