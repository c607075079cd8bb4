/*
 * Receives pairing and data callbacks from the BLE device for the sport screen. Paired threshold
 * data sets the seek bar level and the warning bar, each data packet increments a config counter,
 * and status values become the activity's progress level. The offline data callback does nothing.
 */
package com.cydavo.smart.activities;

import android.view.View;

import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.ThresholdData;
import com.cydavo.koogeek.ble.listener.pair.PairCompositeListener;
import com.cydavo.smart.utils.AppHelper;

class SportBleDataListener implements PairCompositeListener {
    final SportActivity activity;

    SportBleDataListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPairData(final DeviceInfo deviceInfo, final ThresholdData data) {
        int level = data.getLow();
        activity.progressSeekBar.setSelectProgress(level, false);
        // Levels above 3 show the warning and others hide it (4 shows, 3 hides), the same rule
        // SportScrollListener uses.
        if (level > 3) {
            activity.warnBar.setVisibility(View.VISIBLE);
        } else {
            activity.warnBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataReceived(DeviceInfo device, boolean isOffLine) {

    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo) {
        AppHelper.incrementConfigCounter(activity);
    }

    @Override
    public void onStatus(int status) {
        activity.setProgressLevel(status);
    }
}
