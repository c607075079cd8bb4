/*
 * Volley POST request that uploads a list of file entities as multipart/form-data, writing each
 * string parameter as its own part before the file parts. When the file list is null or empty it
 * falls back to Volley's own body and content type. getBody and getBodyContentType test the same
 * condition, so the declared boundary matches the one written. The response is decoded to a String
 * and delivered through deliverResponse to the stored ResponseCallback, which also serves as the
 * error listener.
 */
package com.cydavo.http.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.entity.FormFileEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * @description 自定义Post请求, 支持重置请求头和设置文件内容
 */
public class MultipartRequest<T extends FormFileEntity> extends Request {

    /**
     * 分割请求参数和文件的唯一标志
     */
    private static final String boundary = UUID.randomUUID().toString();

    /**
     * header
     */
    private Map<String, String> headers = new HashMap<>();

    /**
     * 回调
     */
    private ResponseCallback<String> listener;

    @Override
    protected void deliverResponse(Object response) {
        // Volley hands the parsed value here as Object; it is the String built in
        // parseNetworkResponse.
        notifyResponse((String) response);
    }

    public MultipartRequest(String url, ResponseCallback<String> listener, List<T> fileEntities,
                            Map<String, String> params) {
        super(Method.POST, url, listener);
        // Uploads are not cached. The retry policy sets a 10000 ms timeout, zero retries and a
        // backoff multiplier of 1, so a failed upload is not resent.
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        this.files = fileEntities;
        this.listener = listener;
        this.params = params;
    }

    /**
     * 请求主体
     */
    private List<T> files;

    /**
     * 请求参数
     */
    private Map<String, String> params;

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // An empty map is treated like null and defers to Request.getParams, so the body built
        // without files carries these parameters only when there are some.
        return params != null && !params.isEmpty() ? params : super.getParams();

    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] body;
        // Multipart is used only when there is at least one file; otherwise Request.getBody builds
        // the body from getParams() as usual.
        if (files != null && !files.isEmpty()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int count = files.size();
            // String parameters are written first, each as its own part, followed by the file
            // parts.
            writeParams(params, bos);//写入String类型的参数

            for (int index = 0; index < count; index++) {
                FormFileEntity file = files.get(index);
                StringBuilder mStringBuilder = new StringBuilder();
                // Each file part is laid out as: --boundary; a Content-Disposition line with name
                // and filename; a Content-Type line with the entity's mime; a charset line; a
                // blank line; the raw bytes; then CRLF.
                mStringBuilder.append("--").append(boundary).append("\r\n");
                mStringBuilder.append("Content-Disposition: form-data; name=\"").append
                        (file.getName()).append("\"");
                mStringBuilder.append("; filename=\"").append(file.getFileName()).append("\"")
                        .append("\r\n");
                mStringBuilder.append("Content-Type:").append(file.getMime()).append("\r\n");
                mStringBuilder.append("charset=").append("UTF-8").append("\r\n");
                mStringBuilder.append("\r\n");
                try {
                    bos.write(mStringBuilder.toString().getBytes("utf-8"));
                    bos.write(file.getValue());
                    bos.write("\r\n".getBytes("utf-8"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The closing delimiter adds -- after the boundary. For one param and one file the
            // body is the param part, then the file part, then this line.
            String endString = "--" + boundary + "--" + "\r\n";
            try {
                bos.write(endString.getBytes("utf-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            body = bos.toByteArray();
        } else {
            body = super.getBody();
        }
        return body;
    }

    /**
     * Writes one form-data part per key, in the map's iteration order. Null params writes nothing,
     * and StringBuilder appends a null value as the text null.
     */
    private void writeParams(Map<String, String> params, ByteArrayOutputStream bos) {
        if (params != null) {
            for (String key : params.keySet()) {
                StringBuilder mStringBuilder = new StringBuilder();
                mStringBuilder.append("--").append(boundary).append("\r\n");
                mStringBuilder.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append("\r\n");
                mStringBuilder.append("\r\n");
                mStringBuilder.append(params.get(key)).append("\r\n");
                try {
                    bos.write(mStringBuilder.toString().getBytes("utf-8"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public String getBodyContentType() {
        // Mirrors the branch in getBody, so the boundary is declared only when the multipart body
        // is built. The boundary is a static field, so every instance in the process shares one
        // random UUID.
        if (files == null || files.isEmpty()) {
            return super.getBodyContentType();
        }
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Each response header is logged through VolleyLog before the body is decoded.
        if (response.headers != null) {
            Set<Map.Entry<String, String>> entries = response.headers.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                VolleyLog.d("%s=%s", entry.getKey(), entry.getValue());
            }
        }
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // If the header's charset is not supported, the bytes are decoded with the platform
            // default instead, so this method always returns success.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }


    /**
     * Called from deliverResponse with the decoded body. Being protected, it lets a subclass
     * change how success is delivered.
     */
    protected void notifyResponse(String response) {
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        // Null is ignored, so getHeaders never returns null.
        if (headers != null) {
            this.headers = headers;
        }
    }
}
