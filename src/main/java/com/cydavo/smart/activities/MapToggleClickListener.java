/*
 * Shares the steps view. With a map present it starts a snapshot; without one it calls share with
 * null at once. The popup closes in either case.
 */
package com.cydavo.smart.activities;

import android.view.View;

/**
 * 弹出菜单项的点击事件，有地图时先截取地图
 */
class MapToggleClickListener implements View.OnClickListener {
    final DailyStepsActivity activity;

    MapToggleClickListener(DailyStepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.googleMap != null) {
            activity.takeMapSnapshot();
        } else {
            activity.share(null);
        }
        activity.menuPopup.dismiss();
    }
}
