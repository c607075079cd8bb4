/*
 * Sends body-measurement requests to the push endpoints. Each method copies the request entity
 * into a map with saveToMap, posts it with signed headers and parses the reply through a TypeToken
 * subclass. uploadSomaticData always targets version 1 of pushUrl. getSomaticDataPage takes the
 * version from the caller on the same base. uploadSomaticDataBatch uses pushV2Url with a
 * caller-given version and expects a different reply shape.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.config.ApiUrls;
import com.cydavo.smart.controller.HttpRequestUtil;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.request.ReqSomaticBaseEntity;
import com.cydavo.smart.entities.request.ReqSomaticEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;
import com.cydavo.smart.entities.responses.ListManyUploadDataJson;
import com.cydavo.smart.utils.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 体征相关数据通信
 */
public class SomaticApi {



    /**
     * 上传体征数据至服务器
     *
     * @param entity
     * @param requestHead
     * @param listener
     */
    public static void uploadSomaticData(ReqSomaticBaseEntity<ReqSomaticEntity<SomaticDataEntity>> entity,
                                         String requestHead, ResponseListener<ListBaseJson<ReqSomaticEntity<SomaticDataEntity>>> listener) {
        // String plus char appends the character itself, not its code 49. So this gives pushUrl +
        // "1", the same URL that getSomaticDataPage builds for version 1.
        String url = ApiUrls.pushUrl + '1';
        TypeToken<ListBaseJson<ReqSomaticEntity<SomaticDataEntity>>> type =
                new SomaticListType1();
        Map<String, Object> params = new HashMap<>();
        // entity must not be null; its fields become the POST body.
        entity.saveToMap(params);
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.post(url, headers, params, requestHead, type.getType(), listener);
    }

    /**
     * 获得体征数据
     *
     * @param entity
     * @param version
     * @param requestHead
     * @param listener
     */
    public static void getSomaticDataPage(ReqSomaticBaseEntity<ReqSomaticEntity> entity, int version,
                                          String requestHead, ResponseListener listener) {
        // The int version is appended as decimal digits, so version 2 gives pushUrl + "2".
        String url = ApiUrls.pushUrl + version;
        // The listener is raw, but the token still makes the reply parse as a list of
        // ReqSomaticEntity<SomaticDataEntity>.
        TypeToken<ListBaseJson<ReqSomaticEntity<SomaticDataEntity>>> type =
                new SomaticListType2();
        Map<String, Object> params = new HashMap<>();
        entity.saveToMap(params);
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.post(url, headers, params, requestHead, type.getType(), listener);
    }

    /**
     * 上传体征数据
     *
     * @param entity
     * @param requestHead
     * @param listener
     */
    public static void uploadSomaticDataBatch(ReqSomaticBaseEntity<ReqSomaticEntity> entity,
                                              int version, String requestHead, ResponseListener<ListManyUploadDataJson> listener) {
        // Builds the body the same way as above, but the base is pushV2Url and the reply is a
        // ListManyUploadDataJson.
        String url = ApiUrls.pushV2Url + version;
        TypeToken<ListManyUploadDataJson> type = new UploadDataListType();
        Map<String, Object> params = new HashMap<>();
        entity.saveToMap(params);
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.post(url, headers, params, requestHead, type.getType(), listener);
    }
}
