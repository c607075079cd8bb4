/*
 * Fetches the banner list with a GET that has no body, sent to bannerUrl with headers signed by
 * the current key. The reply is parsed as ListBaseJson<BannerRespon> through BannerListTypeToken
 * and handed, with the request tag, to the caller's listener.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.config.ApiUrls;
import com.cydavo.smart.controller.HttpRequestUtil;
import com.cydavo.smart.entities.responses.BannerRespon;
import com.cydavo.smart.entities.responses.ListBaseJson;
import com.cydavo.smart.utils.AppHelper;

import java.util.Map;

public class BannerApi {


    /**
     * 获取banner列表
     *
     * @param requestHead
     * @param listener
     */
    public static void getBanners(String requestHead,
                                  ResponseListener<ListBaseJson<BannerRespon>> listener) {
        String url = ApiUrls.bannerUrl;
        TypeToken<ListBaseJson<BannerRespon>> type = new BannerListTypeToken();
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        // The body argument is null because this GET sends no form data.
        HttpRequestUtil.get(url, headers, null, requestHead, type.getType(), listener);
    }


}
