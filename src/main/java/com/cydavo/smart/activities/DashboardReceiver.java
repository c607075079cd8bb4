/*
 * Refreshes dashboard sections when broadcasts arrive. The receiver reads the activity's DAOs and
 * member id directly, stores results in the activity's list fields and then calls its setup
 * methods. A balance action stops the refresh indicators and reloads member data. A data-change
 * action reloads only the section whose type extra matches.
 */
package com.cydavo.smart.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydavo.smart.R;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.List;

/**
 * The type Dashboard receiver.
 */
class DashboardReceiver extends BroadcastReceiver {

    /**
     * The Activity.
     */
    final DashboardActivity activity;

    /**
     * Instantiates a new Dashboard receiver.
     *
     * @param activity the activity
     */
    DashboardReceiver(DashboardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log(DashboardActivity.TAG, "onReceive action " + action);
        // A String switch throws NullPointerException if the intent has no action, and actions not
        // listed here have no effect.
        switch (action) {
            case "com.cydavo.koogeek.get.balance":
                activity.refreshLayout.setRefreshing(false);
                activity.hideProgress();
                activity.findViewById(R.id.btn_rotate).clearAnimation();
                activity.loadMemberData();
                break;
            case "koogeek.intent.action.DATA_CHANGE":
                // The type extra defaults to -1 when it is absent, which matches no branch, so
                // nothing reloads; types other than 1, 2 and 4 are ignored as well.
                final int dataType = intent.getIntExtra("koogeek.intent.action.DATA_TYPE", -1);
                if (dataType == 1) {
                    activity.somaticDataList = activity.somaticDataDao.listRecentWeek(activity.memberId);
                    activity.setupWeightViews(activity.somaticDataList);
                } else if (dataType == 2) {
                    activity.bloodPressures = activity.bloodPressureDao.listRecentByAccount(activity.memberId);
                    // An empty blood-pressure list hides the whole section instead of drawing
                    // empty views.
                    if (CollectionUtils.isEmpty(activity.bloodPressures)) {
                        activity.bloodContainer.setVisibility(View.GONE);
                    } else {
                        activity.bloodContainer.setVisibility(View.VISIBLE);
                        activity.setupBloodViews(activity.bloodPressures);
                    }
                } else if (dataType == 4) {
                    // The three queries differ only in the type argument (1, 2 and 3). The section
                    // shows if any one of them returns data, and all three lists are passed on,
                    // including empty ones.
                    List<TemperatureEntity> temperatureForeheadList = activity.temperatureDao.findRecentByAccountAndType(activity.memberId, 1);
                    List<TemperatureEntity> temperatureEarList = activity.temperatureDao.findRecentByAccountAndType(activity.memberId, 2);
                    List<TemperatureEntity> temperatureNibList = activity.temperatureDao.findRecentByAccountAndType(activity.memberId, 3);
                    if (CollectionUtils.isEmpty(temperatureForeheadList) && CollectionUtils.isEmpty(temperatureEarList) && CollectionUtils.isEmpty(temperatureNibList)) {
                        activity.temperatureContainer.setVisibility(View.GONE);
                    } else {
                        activity.temperatureContainer.setVisibility(View.VISIBLE);
                        activity.setupTemperatureViews(temperatureForeheadList, temperatureEarList, temperatureNibList);
                    }
                }
                break;
        }
    }
}
