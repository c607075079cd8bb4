/*
 * Volley request that sends a caller-built string body and returns the raw response text, decoded
 * with the charset the response headers name. One ResponseCallback handles both success and
 * failure. Headers are replaced wholesale through setHeaders, and they also decide the body
 * content type.
 */
package com.cydavo.http.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.cydavo.http.callback.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class JsonPostRequest extends JsonRequest {

    private Map<String, String> headers = new HashMap<>();

    public JsonPostRequest(int method, String url, String requestBody, ResponseCallback<String> listener) {
        // The same callback is passed as both the Volley listener and the error listener, so it
        // receives every outcome.
        super(method, url, requestBody, listener, listener);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response result;
        // Any failure while decoding becomes a ParseError, not only an unsupported charset.
        try {
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
            result = Response.success(jsonString,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (Exception je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // Only a case-insensitive match of the whole header value
        // application/x-www-form-urlencoded adds the utf-8 charset. A header that already carries
        // a charset, or any other value, falls back to JsonRequest's own type.
        return ("application/x-www-form-urlencoded".equalsIgnoreCase(headers.get("Content-Type"))) ? String.format("application/x-www-form-urlencoded; charset=%s", "utf-8") : super.getBodyContentType();
    }

    public void setHeaders(Map<String, String> headers) {
        // Null is ignored, so headers is never null for getHeaders and getBodyContentType.
        if (headers != null) {
            this.headers = headers;
        }
    }
}
