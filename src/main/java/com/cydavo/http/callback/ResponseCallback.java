/*
 * Combines Volley's success and error listeners into one callback object.
 */
package com.cydavo.http.callback;

import com.android.volley.Response;

public interface ResponseCallback<T> extends Response.ErrorListener, Response.Listener<T>{
    @Override
    void onResponse(T response);
}
