/*
 * Sets the ad activity's adImageLoaded flag when the boot image finishes loading. The bitmap
 * itself is not used, and a failed load leaves the flag unchanged.
 */
package com.cydavo.smart.activities;

import android.graphics.Bitmap;

import com.cydavo.smart.base.image.ImageCallback;

/**
 * 欢迎界面图片加载的回调事件
 */
class BootImageCallback implements ImageCallback {
    final AdActivity activity;

    BootImageCallback(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadSucceeded(Bitmap bitmap) {
        activity.adImageLoaded = true;
    }

    @Override
    public void onLoadFailed() {
        //empty
    }
}
