package com.cydavo.smart.api;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.config.ApiUrls;
import com.cydavo.smart.controller.HttpRequestUtil;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.PageEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;
import com.cydavo.smart.entities.responses.ListManyUnOwnJson;
import com.cydavo.smart.entities.responses.UnownDataNumJson;
import com.cydavo.smart.utils.AppHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Every call builds fresh headers from the current sign key, so a changed key takes effect from
 * the next request.
 */
public class SmartApi2 {
    public static void getDeviceList(String token, ResponseListener<ListBaseJson<DeviceEntity>> responseListener) {
        String url = ApiUrls.ownedDevicesUrl;
        DeviceListType1 token2 = new DeviceListType1();
        Map<String, String> header = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.get(url, header, null, token, token2.getType(), responseListener);
    }

    public static void getSharedDeviceList(String token, ResponseListener<ListBaseJson<DeviceEntity>> responseListener) {
        String url = ApiUrls.devicesUrl;
        DeviceListType2 token2 = new DeviceListType2();
        Map<String, String> header = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.get(url, header, null, token, token2.getType(), responseListener);
    }

    /**
     * Sent with PUT and the fields from saveToMap. updateDevice differs in both, using saveToMap2
     * and POST.
     */
    public static void saveDevice(DeviceEntity entity,String token, ResponseListener<BaseJson> responseListener) {
        String url = ApiUrls.devicesUrl2;
        HashMap<String, Object> args = new HashMap<String, Object>();
        entity.saveToMap(args);
        BaseJsonType1 token2 = new BaseJsonType1();
        Map<String, String> header = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.put(url, header, args, token, token2.getType(), responseListener);
    }

    public static void updateDevice(DeviceEntity entity,String token, ResponseListener<BaseJson> responseListener) {
        String url = ApiUrls.devicesUrl3;
        HashMap<String, Object> args = new HashMap<String, Object>();
        entity.saveToMap2(args);
        BaseJsonType2 token2 = new BaseJsonType2();
        Map<String, String> header = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.post(url, header, args, token, token2.getType(), responseListener);
    }


    public static void getUnownedPage( PageEntity entity,int last, String token, ResponseListener<ListManyUnOwnJson> responseListener) {
        // last is appended directly after unownedV2Url; no separator is added here.
        String url = ApiUrls.unownedV2Url + last;
        ManyUnOwnJsonType unOwnEntityList = new ManyUnOwnJsonType();
        Map<String, String> header = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.get(url, header, null, token, unOwnEntityList.getType(), responseListener);
    }

    /*删除未同步数据*/
    public static void deleteDeviceData(int deviceid, String uuid, String token, ResponseListener<BaseJson> responseListener) {
        // deviceid and uuid become path segments without encoding, so uuid must not contain '/' or
        // other reserved URL characters.
        String url = ApiUrls.unownedUrl2 + deviceid + "/" + uuid;
        BaseJsonType3 dataList = new BaseJsonType3();
        Map<String, String> header = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.delete(url, header, null, token, dataList.getType(), responseListener);
    }
    /**
     * 获取未同步数据总数量
     */
    public static void getUnownDataCount(String token, ResponseListener<UnownDataNumJson> responseListener) {
        String url = ApiUrls.unownedV2CountUrl;
        UnownDataNumJsonType dataList = new UnownDataNumJsonType();
        Map<String, String> header = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.get(url, header, null, token, dataList.getType(), responseListener);
    }

    public static void sendReport(String startTime, String endTime, String email, int type, String token, String timeZone, ResponseListener<BaseJson> responseListener) {
        // Every string value goes through encodeParam. type is an int and needs no encoding. A
        // null argument is sent as the text "null".
        String url = "https://reports.example/sendReport?starttime=" + encodeParam(startTime) + "&endtime=" + encodeParam(endTime) + "&type=" + type + "&email=" + encodeParam(email) + "&timeZone=" + encodeParam(timeZone);
        BaseJsonType4 baseJson = new BaseJsonType4();
        Map<String, String> header = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.get(url, header, null, token, baseJson.getType(), responseListener);
    }

    /**
     * Encodes a value for a query string, so "a b&c" becomes "a+b%26c". String.valueOf turns null
     * into "null" instead of failing.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
