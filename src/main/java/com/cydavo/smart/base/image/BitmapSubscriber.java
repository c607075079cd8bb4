/*
 * Receives the decoded result of a Fresco pipeline fetch and hands it to an optional
 * ImageCallback, either as a bitmap copy on success or as a plain failure notice.
 */
package com.cydavo.smart.base.image;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

/**
 * Bitmap接收回调
 */

class BitmapSubscriber extends BaseBitmapDataSubscriber {

    final ImageLoader loader;
    final ImageCallback callback;

    BitmapSubscriber(ImageLoader loader, ImageCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {

        if (this.callback != null) {

            // The pipeline's bitmap is valid only until onNewResultImpl returns, because its
            // reference is then closed, so the callback gets an immutable copy. A bitmap with no
            // config is copied as ARGB_8888, and a null bitmap is passed on as null.
            Bitmap copy = bitmap == null ? null : bitmap.copy(
                    bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
            this.callback.onLoadSucceeded(copy);
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

        if (this.callback != null) {
            this.callback.onLoadFailed();
        }
    }
}
