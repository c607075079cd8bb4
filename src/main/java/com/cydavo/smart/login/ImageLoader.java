/*
 * Shows bitmaps for URLs in image views, looking first in an in-memory LRU cache, then in a saved
 * file whose name is the URL stripped of every non-word character, and finally starting a network
 * request. A file hit is put into the memory cache so the next display skips disk. Network results
 * go to the ImageViewListener set through setListener, which loads the saved file into its own
 * image view.
 */
package com.cydavo.smart.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.cydavo.http.HttpManager;
import com.cydavo.smart.R;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.utils.RequestHelper;
import com.cydavo.ttutil.ImageSaver;

/**
 * Manages the request queue and helps load bitmaps
 */

public class ImageLoader {

    private static ImageLoader instance;

    private LruCache<String, Bitmap> cache;

    private ImageViewListener listener;

    private RequestQueue requestQueue;

    Context context = SmartApplication.getInstance().getApplicationContext();

    public static ImageLoader getInstance() {
        if (instance == null)
            instance = new ImageLoader();

        return instance;
    }

    public ImageLoader() {
        int memoryClass = (int) Runtime.getRuntime().maxMemory();
        // The cache budget is one eighth of the runtime's maximum heap as returned by maxMemory,
        // which BitmapCache measures in bytes.
        int cacheSize = memoryClass / 8;
        cache = new BitmapCache(this, cacheSize);
        requestQueue = HttpManager.getInstance().getRequestQueue();
    }

    public void cacheBitmap(String url, Bitmap value) {
        if (!TextUtils.isEmpty(url) && value != null)
            cache.put(url, value);
    }

    private Bitmap getCachedBitmap(String url) {
        return cache.get(url);
    }

    public void display(String url, ImageView imageView) {
        Bitmap img = getCachedBitmap(url);

        if (img == null) {
            String path = url.replaceAll("[^\\w]", "");
            img = ImageSaver.loadBitmap(context, path);

            if (img == null) {
                imageView.setBackgroundResource(R.mipmap.member_default_avatar);
                download(url);
            } else {
                cacheBitmap(url, img);
                imageView.setImageBitmap(img);
            }
        } else
            imageView.setImageBitmap(img);
    }

    public void download(String remoteUrl) {
        RequestHelper.enqueueUncached(requestQueue, context, remoteUrl, listener);
    }

    public void setListener(ImageViewListener listener) {
        this.listener = listener;
    }
}
