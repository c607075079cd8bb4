/*
 * Passes a ready map snapshot to the activity's share. A null bitmap is dropped, so share is not
 * called for it.
 */
package com.cydavo.smart.activities;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;

/**
 * 创建截图的回调事件
 */
class MapSnapshotCallback implements GoogleMap.SnapshotReadyCallback {
    final DailyStepsActivity activity;

    MapSnapshotCallback(DailyStepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        if (bitmap != null) {
            activity.share(bitmap);

        }
    }
}
