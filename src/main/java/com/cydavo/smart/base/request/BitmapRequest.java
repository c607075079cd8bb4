/*
 * Volley image request whose constructors fill in defaults: a LoadCallback is wrapped in an
 * ImageResponseHandler, the decode config defaults to RGB_565, and the shortest form passes 0 for
 * both size limits.
 */
package com.cydavo.smart.base.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageRequest;

/**
 * Bitmap Volley请求包装
 */

public class BitmapRequest extends ImageRequest {

    public BitmapRequest(String url, int maxWidth, int maxHeight, Bitmap.Config decodeConfig, BitmapResponseListener<Bitmap> listener) {
        // The same listener object serves as both Volley's success listener and its error
        // listener.
        super(url, listener, maxWidth, maxHeight, decodeConfig, listener);
    }

    public BitmapRequest(Context context, String url, int maxWidth, int maxHeight, Bitmap.Config decodeConfig, LoadCallback loadCallback) {
        this(url, maxWidth, maxHeight, decodeConfig, new ImageResponseHandler(context, url, loadCallback));
    }

    public BitmapRequest(Context context, String url, int maxWidth, int maxHeight, LoadCallback loadCallback) {
        this(context, url, maxWidth, maxHeight, Bitmap.Config.RGB_565, loadCallback);
    }

    public BitmapRequest(Context context, String url, LoadCallback loadCallback) {
        // In Volley's ImageRequest, 0 for width and height means the image is decoded at full
        // size.
        this(context, url, 0, 0, loadCallback);
    }

}
