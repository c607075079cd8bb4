/*
 * Receives a Volley bitmap response, saves it through ImageSaver under its URL and reports the
 * outcome to an optional LoadCallback. It calls onSuccess with the URL after a save, and onError
 * for either a failed download or a failed save.
 */
package com.cydavo.smart.base.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.cydavo.ttutil.ImageSaver;
import com.cydavo.ttutil.log.Logger;

import java.io.IOException;

/**
 * Image Request Handler
 */

public class ImageResponseHandler implements BitmapResponseListener {

    private static final String TAG = ImageResponseHandler.class.getSimpleName();

    private LoadCallback callback;
    private String imageUrl;
    private Context context;

    @Override
    public void onResponse(Object response) {
        // The class implements the raw BitmapResponseListener, so the response arrives as Object.
        // The cast relies on the request being a Volley ImageRequest, such as BitmapRequest, which
        // delivers a Bitmap.
        this.saveBitmap((Bitmap) response);
    }

    public ImageResponseHandler(Context context, String imageUrl, LoadCallback callback) {
        this.imageUrl = imageUrl;
        this.context = context;
        this.callback = callback;
    }

    public void saveBitmap(Bitmap bitmap) {
        try {
            // Without a context, the save uses ImageSaver's overload that takes only the URL and
            // bitmap.
            if (this.context == null) {
                ImageSaver.saveBitmap(this.imageUrl, bitmap);
            } else {
                ImageSaver.saveBitmap(this.context, this.imageUrl, bitmap);
            }
        } catch (IOException e) {
            // 保存失败时回调失败
            if (this.callback != null) {
                // The IOException is wrapped in a VolleyError so callers handle save and download
                // failures through one method. Returning right after keeps onSuccess from also
                // firing.
                this.callback.onError(new VolleyError(e));
            }
            return;
        }

        if (this.callback != null) {
            this.callback.onSuccess(this.imageUrl);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.log(TAG, "图片下载失败了!", error);

        if (this.callback != null) {
            this.callback.onError(error);
        }
    }
}
