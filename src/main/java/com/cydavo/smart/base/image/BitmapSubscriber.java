package com.cydavo.smart.base.image;

import android.graphics.Bitmap;

import com.facebook.datasource.d;

/**
 * Bitmap接收回调
 */

class BitmapSubscriber extends com.facebook.imagepipeline.e.c {

    final ImageLoader loader;
    final ImageCallback callback;

    BitmapSubscriber(ImageLoader loader, ImageCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    protected void a(Bitmap bitmap) {

        if (this.callback != null) {

            this.callback.onLoadSucceeded(bitmap);
        }
    }

    @Override
    protected void f(d<com.facebook.common.references.a<com.facebook.imagepipeline.g.b>> dataSource) {

        if (this.callback != null) {
            this.callback.onLoadFailed();
        }
    }
}
