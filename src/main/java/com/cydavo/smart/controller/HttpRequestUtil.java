/*
 * Static front end for the shared HttpManager. Each method wraps the caller's ResponseListener and
 * target Type in a new JsonResponseHandler, then forwards the call to the matching HttpManager
 * method with that handler as the callback. A fresh handler per call means concurrent requests
 * never share one. Apart from the handler, the arguments are passed on unchanged, so their meaning
 * and limits are those of HttpManager.
 */
package com.cydavo.smart.controller;

import com.cydavo.http.HttpManager;
import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.http.config.RequestConfig;
import com.cydavo.http.entity.FormFileEntity;
import com.cydavo.smart.request.JsonResponseHandler;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class HttpRequestUtil {
    /**
     * Only this general form takes an explicit method code and a RequestConfig; the verb methods
     * below pass no config.
     */
    public static void request(int method,String url, Map<String,String> params, Object obj, Object lock,RequestConfig config, Type mResult, ResponseListener listener){
        JsonResponseHandler handler = new JsonResponseHandler(listener,mResult);
        // The method code is passed through as is, so it has to be a value HttpManager's send
        // accepts.
        HttpManager.getInstance().send(method,url,params,obj,lock, config, handler);
    }

    public static void get(String url,Map<String,String> params, Object obj, Object lock,Type mResult, ResponseListener listener){
        JsonResponseHandler handler = new JsonResponseHandler(listener,mResult);
        HttpManager.getInstance().get(url,params, obj,lock, handler);
    }

    public static void post(String url,Map<String,String> params, Object obj, Object lock,Type mResult, ResponseListener listener){
        JsonResponseHandler handler = new JsonResponseHandler(listener,mResult);
        HttpManager.getInstance().post(url,params, obj,lock, handler);
    }

    public static void put(String url,Map<String,String> params, Object obj, Object lock,Type mResult, ResponseListener listener){
        JsonResponseHandler handler = new JsonResponseHandler(listener,mResult);
        HttpManager.getInstance().put(url,params, obj,lock, handler);
    }

    public static void delete(String url,Map<String,String> params, Object obj, Object lock,Type mResult, ResponseListener listener){
        JsonResponseHandler handler = new JsonResponseHandler(listener,mResult);
        HttpManager.getInstance().delete(url,params, obj,lock, handler);
    }
    /**
     * 上传文件
     *
     * @param url      Request url
     * @param params   Params
     * @param files    Files to be uploaded
     * @param headers  Request header
     * @param taskId   Identify
     * @param <T>      FileEntity
     */
    public static <T extends FormFileEntity> void upload(String url, Map<String, String> params,
                                                         List<T> files, Map<String, String> headers, String taskId,Type mResult, ResponseListener listener) {
        JsonResponseHandler handler = new JsonResponseHandler(listener,mResult);
        // Argument order differs from the other calls: the handler comes before files, headers and
        // taskId, and no obj or lock is passed.
        HttpManager.getInstance().uploadFiles(url,params,handler,files,headers,taskId);
    }
}
