package com.cydavo.smart.base.request;

import com.android.volley.Response;

/**
 * Bitmap请求回调
 */
public interface BitmapResponseListener<T> extends Response.ErrorListener, Response.Listener<T> {
}
