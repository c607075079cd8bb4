/*
 * Volley StringRequest that sends a form of string parameters with optional custom headers. One
 * ResponseCallback serves as both the success and the error listener.
 */
package com.cydavo.http.request;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;
import com.cydavo.http.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 表单字符串传输请求
 */
public class StringFormRequest extends StringRequest {

    private Map<String, String> headers = new HashMap<>();

    private Map<String, String> params = new HashMap<>();

    public StringFormRequest(int method, String url, Map<String, String> params
            , ResponseCallback<String> listener) {
        super(method, url, listener, listener);
        // The passed map replaces the default empty one; a null map makes getParams defer to
        // StringRequest.
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        // A Content-Type header, when set, becomes the body type with a charset appended. For
        // example application/x-www-form-urlencoded becomes application/x-www-form-urlencoded;
        // charset=UTF-8. Otherwise the default type applies.
        return headers != null && headers.get("Content-Type") != null ? headers.get("Content-Type").concat("; charset=UTF-8") : super.getBodyContentType();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params != null ? params : super.getParams();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    public void setHeaders(Map<String, String> headers) {
        // Unlike the other requests this setter accepts null, which getHeaders and
        // getBodyContentType then treat as no custom headers.
        this.headers = headers;
    }
}
