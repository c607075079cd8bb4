/*
 * Pulls all cloud data in one GET request. Four lock times go into the query string, and the
 * headers are signed with the current key. The reply is parsed as ListManyDataJson through
 * AllDataJsonType and passed to the caller's listener.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.config.ApiUrls;
import com.cydavo.smart.controller.HttpRequestUtil;
import com.cydavo.smart.entities.responses.ListManyDataJson;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.ttutil.log.Logger;

import java.util.Map;

/**
 * 通过V3	获取云端数据的请求
 */
public class AllDataApi {
    
    /**
     * 请求获得所有数据
     **/
    public static void getAllData(long stepTime, long bloodTime, long weightTime, long ecgTime,
                                  String requestHead, ResponseListener<ListManyDataJson> listener) {
        // Longs print as plain digits, so no encoding is needed here. For example, 5, 0, 0, 0
        // gives ?steplocktime=5&bloodlocktime=0&weightlocktime=0&temperaturelocktime=0, with
        // ecgTime in the last slot.
        String url = ApiUrls.pullV3Url + "?steplocktime=" + stepTime + "&bloodlocktime="
                + bloodTime + "&weightlocktime=" + weightTime + "&temperaturelocktime=" + ecgTime;
        Logger.d("getAllDataV3:", url);
        TypeToken<ListManyDataJson> type = new AllDataJsonType();
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.get(url, headers, null, requestHead, type.getType(), listener);
    }
}
