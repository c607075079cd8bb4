/*
 * Builds and sends the two HTTP requests of this package through the shared HttpManager: server
 * parameters for ConfigManager and the version check for UpdateAgent. Each wraps the caller's
 * listener in a BaseJsonResponseListener with a Gson type token, so the body is parsed into
 * InfoBaseJson of the expected data type before the listener sees it. HttpManager is initialised
 * with the context just before each request.
 */
package com.cydavo.online;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.cydavo.http.HttpManager;
import com.cydavo.http.callback.BaseJsonResponseListener;
import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.responses.InfoBaseJson;
import com.cydavo.online.entity.UpdateVersionEntityRes;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 版本更新网络请求封装
 */
public class UpdateRequester {


    public static void fetchParameters(Context context, ResponseListener<InfoBaseJson<Map<String, String>>> listener) {
        // Only appName is needed here, so the language is empty. A null context gives an empty map
        // and thus an empty appName.
        Map<String, String> params = UpdateUtils.buildParams(context, "");
        String appName = "";
        if (params.containsKey("appName")) {
            appName = params.get("appName");
        }
        // appName is appended to the query string as is, without URL encoding.
        String url = "http://app.api.shop.example/".concat("app/getParameter?appName=").concat(appName);
        TypeToken<InfoBaseJson<Map<String, String>>> tokenType = new ParamsTypeToken();
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type".intern(), "application/x-www-form-urlencoded");
        BaseJsonResponseListener resListener =
                new BaseJsonResponseListener<>(listener, tokenType.getType());
        HttpManager.getInstance().init(context);
        // No body parameters are sent. Everything this request needs is in the URL.
        HttpManager.getInstance().request(1, url, headers
                , null, "update", resListener);
    }


    /**
     * 获取后台管理中更新内容
     */
    public static void checkUpdate(Context context, String language, ResponseListener<InfoBaseJson<UpdateVersionEntityRes>> listener) {
        // Read at call time, so changes to UpdateAgent.updateUrl apply to the next check.
        String url = UpdateAgent.updateUrl;
        TypeToken<InfoBaseJson<UpdateVersionEntityRes>> tokenType = new UpdateResponseTypeToken();
        Map<String, String> headers = new HashMap<>();
        headers.put("Charset", "UTF-8");
        headers.put("Content-Type", "application/json;");
        // These become the request parameters: appName, lang, code and channelName, with code 37
        // sent as the string "37".
        Map<String, String> params = UpdateUtils.buildParams(context, language);
        // Listing every parameter costs a string build, so it happens only in debug mode.
        if (UpdateAgent.debug && params != null) {
            Iterator<String> it = params.keySet().iterator();
            StringBuffer tip = new StringBuffer();
            tip.append("请求url:").append(UpdateAgent.updateUrl);
            tip.append(",请求参数----");
            while (it.hasNext()) {
                String key = it.next();
                tip.append(key).append(":").append(params.get(key)).append(",");
            }
            UpdateAgent.logDebug(tip.toString());
        }
        BaseJsonResponseListener resListener =
                new BaseJsonResponseListener<>(listener, tokenType.getType());
        HttpManager.getInstance().init(context);
        HttpManager.getInstance().request(1, url, headers
                , params, "update", resListener);
    }


}
