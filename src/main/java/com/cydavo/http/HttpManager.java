/*
 * A process-wide HTTP facade over one Volley queue. Callers reach the shared instance through
 * getInstance, call init once with a Context, then issue requests through verb helpers that all go
 * into send. send appends GET params as a query string and picks a form-encoded or JSON request
 * from the Content-Type header. Each path takes its retry policy from a per-call RequestConfig, or
 * else from the default created in init. Requests made before init are built but never queued;
 * rewriteUrl is the static hook the queue's HurlStack applies to each URL.
 */
package com.cydavo.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.config.RequestConfig;
import com.cydavo.http.entity.FormFileEntity;
import com.cydavo.http.error.ParamEncoder;
import com.cydavo.http.request.JsonPostRequest;
import com.cydavo.http.request.MultipartRequest;
import com.cydavo.http.request.StringFormRequest;

import java.util.List;
import java.util.Map;

public class HttpManager {

    /**
     * Static and public so the response listeners can read it to decide whether to log raw error
     * bodies; setDebug writes this same static field through the instance.
     */
    public static boolean debug = false;

    public void setDebug(boolean debug){
        HttpManager.debug = debug;
    }

    private RequestQueue requestQueue = null;
    /**
     * Default retry settings, created together with the queue in init and used when a call passes
     * no RequestConfig of its own; null until init.
     */
    private RequestConfig retryConfig;

    public static HttpManager getInstance() {
        return HttpManagerHolder.instance;
    }

    public void request(int method, String url, Map<String, String> headers, Object params, Object tag, ResponseCallback callback){
        send(method, url, headers, params, tag, retryConfig, callback);
    }

    public void get(String url, Map<String, String> headers, Object params, Object tag, ResponseCallback callback){
        send(Request.Method.GET, url, headers, params, tag, retryConfig, callback);
    }

    public void post(String url, Map<String, String> headers, Object params, Object tag, ResponseCallback callback){
        send(Request.Method.POST, url, headers, params, tag, retryConfig, callback);
    }

    public void put(String url, Map<String, String> headers, Object params, Object tag, ResponseCallback callback){
        send(Request.Method.PUT, url, headers, params, tag, retryConfig, callback);
    }

    public void delete(String url, Map<String, String> headers, Object params, Object tag, ResponseCallback callback){
        send(Request.Method.DELETE, url, headers, params, tag, retryConfig, callback);
    }

    /**
     * Builds a multipart request from the files and string params; unlike send, the tag here is a
     * String, and the url is not checked for emptiness.
     */
    public <T extends FormFileEntity> void uploadFiles(String url, Map<String, String> headers, ResponseCallback callback, List<T> files,
                                  Map<String, String> params, RequestConfig config, String tag){

        MultipartRequest request = new MultipartRequest(url, callback, files, params);
        request.setTag(tag);
        request.setHeaders(headers);

        // A policy is set only when some config exists; with neither config nor retryConfig,
        // Volley's default policy stays. With backoff multiplier 1, Volley doubles the timeout on
        // each retry, so a 10000 ms timeout with 2 retries waits 10000, 20000 and 40000 ms.
        if (config != null){
            // 定义超时时间
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                    config.getTimeout(), //单次超时时间
                    config.getRetryCount(), //重试次数,如果不需要重试,这里面传0就可以了
                    1f
            );
            request.setRetryPolicy(retryPolicy);
        }else{
            if (retryConfig != null){
                // 定义超时时间
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                        retryConfig.getTimeout(), //单次超时时间
                        retryConfig.getRetryCount(), //重试次数,如果不需要重试,这里面传0就可以了
                        1f
                );
                request.setRetryPolicy(retryPolicy);
            }
        }
        // Before init the queue is null, so the request is dropped and the callback is never
        // called.
        if (requestQueue != null){
            requestQueue.add(request);
        }
    }

    /**
     * Same as the full overload, using the default retryConfig, which is null before init.
     */
    public <T extends FormFileEntity> void uploadFiles(String url, Map<String, String> headers, ResponseCallback callback,
                                                          List<T> files, Map<String, String> params, String tag){
        this.uploadFiles(url, headers, callback, files, params, retryConfig, tag);
    }

    /**
     * Entry point for every verb helper; a null or empty url returns at once without calling the
     * callback.
     */
    public void send(int method, String url, Map<String, String> headers, Object params, Object tag, RequestConfig config, ResponseCallback callback){
        if (TextUtils.isEmpty(url)){
            return;
        }

        if (method == Request.Method.GET){
            String query = ParamEncoder.encodeQuery(params, false);
            if (!TextUtils.isEmpty(query)) {
                if (url.contains("?")) {
                    url += "&" + query;
                } else {
                    url += "?" + query;
                }
            }
        }

        // The request type depends only on the Content-Type header: the exact form type goes to
        // sendForm, and any other non-empty value goes to sendJson. If headers are null or have no
        // Content-Type entry, nothing is queued and the callback never fires.
        String contentType;
        if (headers != null) {
            contentType = headers.get("Content-Type");
            if (!TextUtils.isEmpty(contentType)) {
                switch (contentType) {
                    case "application/x-www-form-urlencoded":// 表单类型
                        sendForm(method, url, headers, params, tag, config, callback);
                        break;
                    default:
                        sendJson(method, url, headers, params, tag, config, callback);
                        break;
                }
            }
        }
    }

    /**
     * Sends the params as a JSON body; used for every Content-Type except form.
     */
    private void sendJson(int method, String url, Map<String, String> headers, Object params, Object tag, RequestConfig config, ResponseCallback callback){

        // Null params give a null body; otherwise Gson serializes the object, so a Map becomes a
        // JSON object.
        String jsonData = null;
        if (params != null){
            jsonData = new Gson().toJson(params);
        }

        JsonPostRequest request = new JsonPostRequest(method, url, jsonData, callback);
        // A null tag becomes an empty string, so every queued request carries a non-null tag.
        request.setTag(tag == null ? "" : tag);
        request.setHeaders(headers);

        // 定义超时时间
        DefaultRetryPolicy retryPolicy;
        // Same order as uploadFiles: the per-call config first, then the default; with neither, no
        // policy is set.
        if (config != null){
            retryPolicy = new DefaultRetryPolicy(
                    config.getTimeout(), //单次超时时间
                    config.getRetryCount(), //重试次数,如果不需要重试,这里面传0就可以了
                    1f
            );
        }else{
            if (retryConfig != null){
                retryPolicy = new DefaultRetryPolicy(
                        retryConfig.getTimeout(), //单次超时时间
                        retryConfig.getRetryCount(), //重试次数,如果不需要重试,这里面传0就可以了
                        1f
                );
            }else{
                retryPolicy = null;
            }
        }
        if (retryPolicy != null){
            request.setRetryPolicy(retryPolicy);
        }

        if (requestQueue != null){
            requestQueue.add(request);
        }
    }

    /**
     * Form => Content-Type: application/x-www-form-urlencoded
     */
    private void sendForm(int method, String url, Map<String, String> headers, Object params, Object tag, RequestConfig config, ResponseCallback callback){
        // ParamEncoder flattens the params into a String map for the form body; the tag and retry
        // handling mirror sendJson.
        Map<String, String> requestParams = ParamEncoder.toParamMap(params, false);
        StringFormRequest request = new StringFormRequest(method, url, requestParams, callback);
        request.setTag(tag == null ? "" : tag);
        request.setHeaders(headers);

        // 定义超时时间
        DefaultRetryPolicy retryPolicy;
        if (config != null){
            retryPolicy = new DefaultRetryPolicy(
                    config.getTimeout(), //单次超时时间
                    config.getRetryCount(), //重试次数,如果不需要重试,这里面传0就可以了
                    1f
            );
        }else{
            if (retryConfig != null){
                retryPolicy = new DefaultRetryPolicy(
                        retryConfig.getTimeout(), //单次超时时间
                        retryConfig.getRetryCount(), //重试次数,如果不需要重试,这里面传0就可以了
                        1f
                );
            }else{
                retryPolicy = null;
            }

        }
        if (retryPolicy != null){
            request.setRetryPolicy(retryPolicy);
        }

        if (requestQueue != null){
            requestQueue.add(request);
        }
    }

    /**
     * A null tag is ignored; Volley cancels all queued or running requests with that tag, and
     * their responses are not delivered.
     */
    public void cancel(Object tag){
        if (requestQueue != null && tag != null){
            requestQueue.cancelAll(tag);
        }
    }

    @Deprecated
    public RequestQueue getRequestQueue(){
        return requestQueue;
    }

    /**
     * Synchronized together with the null check so that concurrent or repeated calls create only
     * one queue; later calls, and calls with a null context, do nothing. Using the application
     * context keeps the queue from holding an Activity.
     */
    public synchronized void init(Context context){
        if (context != null && requestQueue == null){
            // 初始化请求队列
            // Every URL passes rewriteUrl, so the "cloud.server" setting reaches all requests.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(HttpManager::rewriteUrl));

            // Installs the process-wide HTTPS trust manager and hostname verifier
            SystemTrustManager.install();

            // Created only here, so default retry settings exist only after the first successful
            // init.
            retryConfig = new RequestConfig();
        }
    }

    /**
     * The hosts of the app's cloud API, image upload, report mail, update service and images.
     */
    private static final String[] CLOUD_HOSTS = {"app.server.example", "img.server.example", "reports.example",
            "app.api.shop.example", "static.example", "app.smarthome.example", "app.vendor.example"};

    /**
     * With the system property "cloud.server" set (e.g. http://127.0.0.1:8080), a URL on one of
     * CLOUD_HOSTS goes to that address instead, path and query kept:
     * "https://reports.example/sendReport?x=1" becomes "http://127.0.0.1:8080/sendReport?x=1".
     * Unset, or for other hosts, the URL is returned as written. Image loaders use it as well.
     */
    public static String rewriteUrl(String url) {
        // Read on each call, so a changed property affects the next request without another init.
        String server = System.getProperty("cloud.server");
        if (url == null || server == null || server.trim().isEmpty()) {
            return url;
        }
        // A URL without a scheme separator, such as a relative path, is returned unchanged.
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        hostStart += 3;
        int hostEnd = hostStart;
        while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0) {
            hostEnd++;
        }
        String host = url.substring(hostStart, hostEnd).toLowerCase();
        // The port is cut off and the host was lowercased, so "Reports.Example:443" still matches
        // a listed host.
        if (host.indexOf(':') >= 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        for (String cloudHost : CLOUD_HOSTS) {
            if (cloudHost.equals(host)) {
                // Trailing slashes are removed so the rest of the URL, which begins with '/', '?'
                // or '#', joins without a doubled slash; the original scheme and port are replaced
                // by those of the server.
                String base = server.trim();
                while (base.endsWith("/")) {
                    base = base.substring(0, base.length() - 1);
                }
                return base + url.substring(hostEnd);
            }
        }
        return url;
    }
}
