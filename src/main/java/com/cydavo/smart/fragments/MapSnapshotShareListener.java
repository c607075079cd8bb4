/*
 * Shares a map snapshot from AMapGoogleFragment as an image. The bitmap and the fragment's
 * sheetContainer go to SystemUtils.drawViewsOnBitmap, and the result is saved as a JPEG in app
 * storage. The saved file is then shared with a route title and a fixed text.
 */
package com.cydavo.smart.fragments;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.cydavo.smart.R;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.ttutil.StorageUtils;

import java.io.File;

/**
 * 地图快照分享监听器，将地图分享。
 */

class MapSnapshotShareListener implements GoogleMap.SnapshotReadyCallback {
    final AMapGoogleFragment fragment;

    MapSnapshotShareListener(AMapGoogleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        if (bitmap != null){
            SystemUtils.drawViewsOnBitmap(bitmap,fragment.sheetContainer);
            // Named by the current time in milliseconds, so successive shares get distinct files.
            File file = new File(StorageUtils.getStorageDir(fragment.getContext()),System.currentTimeMillis() + ".jpg");
            // When saving fails, nothing is shared and no message is shown.
            if (SystemUtils.saveBitmap(file,bitmap)){
                String text = "--\n" + "#Acmegear\n" + "http://www.acmegear.example/download.html";
                SystemUtils.shareImage(fragment.getContext(), fragment.getString(R.string.share_my_route),file,text);
            }
        }
    }
}
