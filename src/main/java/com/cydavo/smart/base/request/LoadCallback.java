package com.cydavo.smart.base.request;

import com.android.volley.VolleyError;

/**
 * 图片加载状态回调接口
 */
public interface LoadCallback {
    /**
     * 加载成功
     *
     * @param imageUrl 网络地址
     */
    void onSuccess(String imageUrl);

    /**
     * 加载失败
     *
     * @param error 错误日志
     */
    void onError(VolleyError error);
}
