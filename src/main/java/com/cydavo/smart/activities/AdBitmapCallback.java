/*
 * Image-load callback for the ad activity. A successful load puts the bitmap into the logo image
 * and makes that image open the ad on tap. A failed load changes nothing.
 */
package com.cydavo.smart.activities;

import android.graphics.Bitmap;

import com.cydavo.smart.base.image.ImageCallback;

/**
 * 图片加载的回调
 */
class AdBitmapCallback implements ImageCallback {
    final AdActivity activity;

    AdBitmapCallback(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadSucceeded(Bitmap bitmap) {

        // 显示广告项
        activity.logoImage.setImageBitmap(bitmap);
        activity.logoImage.setOnClickListener(new BootPageClickListener(this));
    }


    @Override
    public void onLoadFailed() {
        // empty
    }
}
