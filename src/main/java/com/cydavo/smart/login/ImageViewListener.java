/*
 * Handles a finished image download by treating the returned string as the URL, reading the
 * matching saved file and showing it in the one image view given at construction; the file name
 * must be derived the same way ImageLoader does. A null image view is rejected when the listener
 * is built.
 */
package com.cydavo.smart.login;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.cydavo.smart.base.request.LoadCallback;
import com.cydavo.ttutil.ImageSaver;

public class ImageViewListener implements LoadCallback {

    final ImageLoader loader;

    private ImageView imageView;

    protected ImageViewListener(ImageLoader loader, ImageView imageView) {
        this.loader = loader;

        if (imageView == null)
            throw new NullPointerException("image view can not be empty!");

        this.imageView = imageView;
    }

    @Override
    public void onSuccess(String data) {
        String path = data.replaceAll("[^\\w]", "");
        Bitmap img = ImageSaver.loadBitmap(loader.context, path);
        imageView.setImageBitmap(img);
    }

    @Override
    public void onError(VolleyError error) {

    }
}
