package com.cydavo.smart.base.image;

import android.graphics.Bitmap;

/**
 * 图片加载回调接口
 */
public interface ImageCallback {
    /**
     * 加载成功后的回调方法
     *
     * @param bitmap
     */
    void onLoadSucceeded(Bitmap bitmap);

    /**
     * 加载失败后的回调方法
     */
    void onLoadFailed();

}
