/*
 * Static request helpers for accounts, members, devices, unsynced data, push settings, image
 * upload and reports. Each method takes an endpoint from ApiUrls and fills a body map or a query
 * string. It then picks a TypeToken subclass, whose getType() tells HttpRequestUtil which JSON
 * shape to parse. Finally it builds signed headers and passes everything, with the caller's tag
 * and listener, to HttpRequestUtil's get, post, put, delete, upload or request. No state is kept
 * between calls apart from TAG; the account, push token and preferences are read at call time.
 * uploadImage is the one method that builds its own headers instead of signed ones.
 */
package com.cydavo.smart.api;

import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.PageEntity;
import com.cydavo.smart.entities.responses.ListManyUnOwnJson;
import com.cydavo.smart.entities.responses.UnownDataNumJson;
import com.google.gson.reflect.TypeToken;
import com.cydavo.fcm.PushConfig;
import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.http.config.RequestConfig;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.config.ApiUrls;
import com.cydavo.smart.controller.HttpRequestUtil;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.LoginResponseEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.ThirdInterfaceEntity;
import com.cydavo.smart.entities.request.FormImageEntityForNew;
import com.cydavo.smart.entities.responses.InfoBaseJson;
import com.cydavo.smart.entities.responses.ListBaseJson;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.ttutil.PrefsUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部分页面的请求
 * Every call builds fresh headers from the current sign key, so a changed key takes effect from
 * the next request.
 */
public class SmartApi {
    /**
     * Request tag that logClientInfo uses in place of a caller-supplied one; it evaluates to
     * "SmartApi".
     */
    private static final String TAG = SmartApi.class.getSimpleName();


    /**
     * Private, so the class serves only as a holder for static calls and is never instantiated.
     */
    private SmartApi() {
        // no operation
    }

    /**
     * 异常信息上传
     *
     * @param info
     * @param requestHeader
     * @param listener
     */
    public static void reportException(String info, String requestHeader,
                                       ResponseListener<ListBaseJson<ThirdInterfaceEntity>> listener) {
        String url = ApiUrls.authUrl;
        // The reply is parsed as a list of ThirdInterfaceEntity, not as a bare BaseJson like most
        // posts here.
        TypeToken<ListBaseJson<ThirdInterfaceEntity>> type =
                new ThirdInterfaceListType();
        Map<String, String> header = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        // The body carries the single key exce with the caller's text as given; HashMap accepts a
        // null info as a null value.
        Map<String, Object> body = new HashMap<>();
        body.put("exce", info);      //提交的异常信息
        HttpRequestUtil.post(url, header, body, requestHeader, type.getType(), listener);
    }

    /**
     * 获得用户登录信息
     *
     * @param requestHead
     * @param listener
     */
    public static void getUserLogin(String requestHead,
                                    ResponseListener<InfoBaseJson<LoginResponseEntity>> listener) {
        String url = ApiUrls.userInfoUrl;
        TypeToken<InfoBaseJson<LoginResponseEntity>> type =
                new LoginInfoType1();
        Map<String, String> header = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        // A GET with no body. The reply has the same InfoBaseJson<LoginResponseEntity> shape as
        // login and the token-based logins, so one handler type fits all of them.
        HttpRequestUtil.get(url, header, null, requestHead, type.getType(), listener);

    }

    /**
     * 登录
     *
     * @param accountEntity 用户信息实体类
     * @param listener
     */
    public static void login(AccountEntity accountEntity, String requestTag,
                             ResponseListener<InfoBaseJson<LoginResponseEntity>> listener) {
        String url = ApiUrls.loginUrl;
        Map<String, Object> body = new HashMap<>();
        // saveToMap fills the body from the entity, so accountEntity must not be null here. A null
        // entity throws NullPointerException before any request is sent, unlike updateAccount and
        // resetPassword, which check for null.
        accountEntity.saveToMap(body);
        TypeToken<InfoBaseJson<LoginResponseEntity>> type = new LoginInfoType2();
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.post(url, headers, body, requestTag, type.getType(), listener);
    }


    /**
     * 完善或修改用户信息
     *
     * @param accountEntity 用户实体类
     * @param requestTag
     * @param listener
     */
    public static void updateAccount(AccountEntity accountEntity, String requestTag,
                                     ResponseListener<InfoBaseJson<LoginResponseEntity>> listener) {

        String url = ApiUrls.registerUrl;
        Map<String, Object> body = new HashMap<>();
        // A null entity is tolerated and results in an empty body being sent with PUT.
        if (accountEntity != null) accountEntity.saveToMap(body);
        TypeToken<InfoBaseJson<LoginResponseEntity>> type = new LoginInfoType3();
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.put(url, headers, body, requestTag, type.getType(), listener);
    }

    /**
     * 重置密码
     *
     * @param accountEntity
     * @param requestTag
     * @param listener
     */
    public static void resetPassword(AccountEntity accountEntity, String requestTag,
                                     ResponseListener<InfoBaseJson<LoginResponseEntity>> listener) {

        String url = ApiUrls.registerCodeUrl;
        Map<String, Object> body = new HashMap<>();
        // Only three fields are sent. The phone key takes its value from getEmail(), and a null
        // entity leaves the body empty.
        if (accountEntity != null) {
            body.put("phone", accountEntity.getEmail());
            body.put("pwd", accountEntity.getPassword());
            body.put("code", accountEntity.getCheckCode());
        }
        TypeToken<InfoBaseJson<LoginResponseEntity>> type = new LoginInfoType4();
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.put(url, headers, body, requestTag, type.getType(), listener);
    }

    /**
     * 注销客户端
     */
    public static void logClientInfo() {
        String url = ApiUrls.logoutUrl;
        TypeToken<BaseJson> type = new BaseJsonType1();
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        // The reply type is BaseJson, but no listener is passed and the fixed TAG serves as the
        // request tag, so the caller has no way to observe the result.
        HttpRequestUtil.post(url, headers, null, TAG, type.getType(), null);
    }


    /**
     * 添加设备
     *
     * @param memberEntity
     * @param requestTag
     * @param listener
     */
    public static void addMember(MemberEntity memberEntity, String requestTag,
                                 ResponseListener<BaseJson> listener) {
        String url = ApiUrls.updateUrl;
        Map<String, Object> body = new HashMap<>();
        // memberEntity is dereferenced without a null check in addMember, updateMember and
        // deleteMember. A null entity throws NullPointerException before the request is built.
        memberEntity.saveToMap(body);
        TypeToken<BaseJson> type = new BaseJsonType2();
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.post(url, headers, body, requestTag, type.getType(), listener);
    }

    /**
     * 更新设备
     *
     * @param memberEntity
     * @param requestTag
     * @param listener
     */
    public static void updateMember(MemberEntity memberEntity, String requestTag,
                                    ResponseListener<BaseJson> listener) {
        String url = ApiUrls.membersUrl;
        Map<String, Object> body = new HashMap<>();
        memberEntity.saveToMap(body);
        TypeToken<BaseJson> type = new BaseJsonType3();
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        // Sends the same saveToMap body shape as addMember, but with PUT to membersUrl.
        HttpRequestUtil.put(url, headers, body, requestTag, type.getType(), listener);
    }

    /**
     * 删除设备
     *
     * @param memberEntity
     * @param requestTag
     * @param listener
     */
    public static void deleteMember(MemberEntity memberEntity, String requestTag,
                                    ResponseListener<BaseJson> listener) {
        // The member id goes both into the path and, through saveToMap, into the body. Id 7 gives
        // membersUrl2 + "7", with no separator added here, whereas removeDevice inserts "/".
        String url = ApiUrls.membersUrl2 + memberEntity.getMemberId();
        Map<String, Object> body = new HashMap<>();
        memberEntity.saveToMap(body);
        TypeToken<BaseJson> type = new BaseJsonType4();
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.post(url, headers, body, requestTag, type.getType(), listener);
    }

    /**
     * 删除设备
     *
     * @param memberId
     * @param requestTag
     * @param listener
     */
    public static void removeDevice(int memberId, String requestTag,
                                    ResponseListener<BaseJson> listener) {
        // For memberId 7 the path is membersUrl3 + "/7"; the DELETE carries no body.
        String url = ApiUrls.membersUrl3 + "/" + memberId;
        // Every BaseJsonTypeN resolves to the same BaseJson type, so reusing BaseJsonType5 here
        // and in setMainMember does not change parsing.
        TypeToken<BaseJson> type = new BaseJsonType5();
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.delete(url, headers, null, requestTag, type.getType(), listener);
    }

    /**
     * Makes this member the account's main member (POST members/&lt;memberId&gt;/main, no body).
     *
     * @param memberId
     * @param requestTag
     * @param listener
     */
    public static void setMainMember(int memberId, String requestTag,
                                     ResponseListener<BaseJson> listener) {
        // Built by plain concatenation: memberId 7 gives membersUrl4 + "7/main".
        String url = ApiUrls.membersUrl4 + memberId + "/main";
        TypeToken<BaseJson> type = new BaseJsonType5();
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        // An empty map, not null, is passed as the body.
        HttpRequestUtil.post(url, headers, new HashMap<String, Object>(), requestTag, type.getType(), listener);
    }

    /**
     * 获得用户绑定的设备列表
     *
     * @param requestTag
     * @param listener
     */
    public static void getMemberList(String requestTag,
                                     ResponseListener<ListBaseJson<MemberEntity>> listener) {
        String url = ApiUrls.membersUrl5;
        TypeToken<ListBaseJson<MemberEntity>> type = new MemberListType();
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        // A GET with no body; MemberListType makes the reply parse as a list of MemberEntity.
        HttpRequestUtil.get(url, headers, null, requestTag, type.getType(), listener);
    }

    /**
     * 通过邮箱验证
     *
     * @param email
     * @param listener
     */
    public static void requestEmailVerification(String email,
                                                String requestTag, ResponseListener<BaseJson> listener) {
        String url = ApiUrls.forgetPasswordUrl;
        TypeToken<BaseJson> type = new BaseJsonType6();
        Map<String, Object> body = new HashMap<>();
        // The body holds only the address, under the key email; it is not checked or normalised
        // here.
        body.put("email", email);
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.post(url, headers, body, requestTag, type.getType(), listener);
    }

    /**
     * 提交密码
     *
     * @param params
     * @param requestTag
     * @param listener
     */
    public static void submitPayload(Map<String, Object> params,
                                     String requestTag, ResponseListener<BaseJson> listener) {
        String url = ApiUrls.modifyPasswordUrl;
        TypeToken<BaseJson> type = new BaseJsonType7();
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        // params is passed through unchanged as the body, so its keys must already be the ones
        // modifyPasswordUrl expects.
        HttpRequestUtil.post(url, headers, params, requestTag, type.getType(), listener);
    }

    /**
     * 修改密码验证
     *
     * @param requestTag
     * @param listener
     */
    public static void queryWithParams(Map<String, Object> params,
                                       String requestTag, ResponseListener<BaseJson> listener) {
        String url = ApiUrls.modifyPasswordCodeUrl;
        TypeToken<BaseJson> type = new BaseJsonType8();
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        // Passes params through as the body in the same way as submitPayload, but sends them to
        // modifyPasswordCodeUrl.
        HttpRequestUtil.post(url, headers, params, requestTag, type.getType(), listener);
    }

    /**
     * 检查账号是否存在
     *
     * @param account
     * @param requestTag
     * @param listener
     */
    public static void checkAccountExists(String account,
                                          String requestTag, ResponseListener<BaseJson> listener) {
        String url = ApiUrls.accountOnlyUrl;
        TypeToken<BaseJson> type = new BaseJsonType9();
        Map<String, Object> params = new HashMap<>();
        // The account goes in the POST body under the key account rather than in the query string,
        // so no URL encoding step is needed.
        params.put("account", account);
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.post(url, headers, params, requestTag, type.getType(), listener);
    }

    /**
     * 设置固件信息请求
     *
     * @param requestHeader
     * @param suffix
     * @param listener
     */
    public static void fetchDeviceSettings(String requestHeader, String suffix,
                                           ResponseListener<BaseJson> listener) {
        // suffix is appended as given, so it must already be a valid continuation of
        // wechatAuthUrl.
        String url = ApiUrls.wechatAuthUrl + suffix;
        TypeToken<BaseJson> type = new BaseJsonType10();
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        // This is the only method here that passes its own RequestConfig: a retry count of 0 and a
        // timeout of 30 * 1000 = 30000.
        RequestConfig config = new RequestConfig();
        config.setRetryCount(0);
        config.setTimeout(30 * 1000);
        // The only call in the class that goes through HttpRequestUtil.request. The leading 0 and
        // the null body are passed as they stand, together with the custom config.
        HttpRequestUtil.request(0, url, headers, null, requestHeader,
                config, type.getType(), listener);
    }

    /**
     * google登录的Auth校验
     *
     * @param authenticationToken
     * @param requestHeader
     * @param listener
     */
    public static void verifyAuthToken(String authenticationToken, String requestHeader,
                                       ResponseListener<InfoBaseJson<LoginResponseEntity>> listener) {
        String url = ApiUrls.googleAuthUrl;
        Map<String, Object> params = new HashMap<>();
        // The token travels in the POST body under authtoken; refreshSession sends the same key to
        // a different URL.
        params.put("authtoken", authenticationToken);
        TypeToken<InfoBaseJson<LoginResponseEntity>> type = new LoginInfoType5();
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.post(url, headers, params, requestHeader, type.getType(), listener);
    }


    /**
     * qq登录的Auth校验
     *
     * @param appId
     * @param accessToken
     * @param openId
     * @param requestHeader
     * @param listener
     */
    public static void loginWithOAuth(String appId, String accessToken, String openId,
                                      String requestHeader,
                                      ResponseListener<InfoBaseJson<LoginResponseEntity>> listener) {
        String url = ApiUrls.qqAuthUrl;
        // The values are appended as given, so the base URL must carry no query of its own. For
        // appId a, token t and openId o the URL ends in
        // ?oauth_consumer_key=a&access_token=t&openid=o.
        url = url + "?oauth_consumer_key=" + appId + "&access_token=" + accessToken + "&openid=" + openId;
        TypeToken<InfoBaseJson<LoginResponseEntity>> type = new LoginInfoType6();
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.get(url, headers, null, requestHeader, type.getType(), listener);
    }


    /**
     * facebook登陆校验
     *
     * @param token       验证token
     * @param requestHead 请求标识
     * @param listener    登陆实体
     */
    public static void loginWithAccessToken(String token,
                                            String requestHead, ResponseListener<InfoBaseJson<LoginResponseEntity>> listener) {
        String url = ApiUrls.weiboAuthUrl;
        // The token is appended as given after ?access_token=, so weiboAuthUrl must not already
        // contain a query string.
        url += "?access_token=" + token;
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        TypeToken<InfoBaseJson<LoginResponseEntity>> type = new LoginInfoType7();
        HttpRequestUtil.get(url, headers, null, requestHead, type.getType(), listener);
    }

    /**
     * 图片上传
     *
     * @param formImageEntity
     * @param listener
     * @param requestHead
     */
    public static void uploadImage(FormImageEntityForNew formImageEntity,
                                   ResponseListener<InfoBaseJson<String>> listener, String requestHead) {
        String url = ApiUrls.uploadUrl;
        // The reply is an InfoBaseJson<String>, a single string result parsed through
        // StringInfoType.
        TypeToken<InfoBaseJson<String>> type = new StringInfoType();
        List<FormImageEntityForNew> file1 = new ArrayList<>();
        // The one entity is wrapped in a one-element list because upload takes a list of files.
        file1.add(formImageEntity);
        // Unlike every other method here, the headers are built by hand with only a Charset entry,
        // and the sign key from AppSettings is not used.
        Map<String, String> header = new HashMap<>();
        header.put("Charset", "UTF-8");
        Map<String, String> params = new HashMap<>();
        String signKey = "YOUR_UPLOAD_TOKEN";
        // The token travels as a separate form parameter alongside the file list, not as a header.
        params.put("token", signKey);
        HttpRequestUtil.upload(url, header, file1, params, requestHead, type.getType(), listener);
    }

    /**
     * 更新推送配置
     *
     * @param listener
     * @param requestTag
     */
    public static void updatePushSettings(
            ResponseListener<InfoBaseJson> listener, String requestTag) {
        String url = ApiUrls.addPushTokenUrl;
        TypeToken<InfoBaseJson> type = new InfoJsonType();
        Map<String, Object> params = new HashMap<>();
        String tocken = PushConfig.getInstance().getToken();
        // With no account signed in, main_account is sent as an empty string instead of failing.
        String head = AppSettings.getInstance().getAccount() != null ? AppSettings.getInstance().getAccount().getAccount() : "";
        // Starts at "1" and stays "1" when the application instance is null, because preferences
        // need that instance as a context.
        String isDevicePush = "1";
        if (SmartApplication.getInstance() != null) {
            // Reads a boolean from the settings preferences with a default of true. A stored true
            // or a missing key sends push "1"; a stored false sends "0".
            boolean push = PrefsUtils.getBoolean(SmartApplication.getInstance(), "settings"
                    , "umeng_push_close", true);
            isDevicePush = push ? "1" : "0";
        }
        params.put("main_account", head);
        // A null push token becomes an empty device_token rather than a null value.
        params.put("device_token", tocken != null ? tocken : "");
        params.put("push", isDevicePush);
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.post(url, headers, params, requestTag, type.getType(), listener);
    }

    /**
     * 获取facebook session
     *
     * @param token       验证token
     * @param requestHead 请求标识
     * @param listener
     */
    public static void refreshSession(String token,
                                      String requestHead, ResponseListener<InfoBaseJson<LoginResponseEntity>> listener) {
        String url = ApiUrls.facebookAuthUrl;
        Map<String, Object> params = new HashMap<>();
        // Uses the same authtoken body key as verifyAuthToken; only the URL and the token subclass
        // differ.
        params.put("authtoken", token);
        Map<String, String> headers = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        TypeToken<InfoBaseJson<LoginResponseEntity>> type = new LoginInfoType8();
        HttpRequestUtil.post(url, headers, params, requestHead, type.getType(), listener);
    }

    /**
     * The token argument is used as the request tag, in the same slot that other methods fill with
     * requestTag. The reply from ownedDevicesUrl is parsed as a list of DeviceEntity.
     */
    public static void getDeviceList(String token, ResponseListener<ListBaseJson<DeviceEntity>> responseListener) {
        String url = ApiUrls.ownedDevicesUrl;
        DeviceListType1 token2 = new DeviceListType1();
        Map<String, String> header = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.get(url, header, null, token, token2.getType(), responseListener);
    }

    /**
     * Works like getDeviceList but against devicesUrl, with its own token subclass of the
     * identical type.
     */
    public static void getSharedDeviceList(String token, ResponseListener<ListBaseJson<DeviceEntity>> responseListener) {
        String url = ApiUrls.devicesUrl;
        DeviceListType2 token2 = new DeviceListType2();
        Map<String, String> header = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.get(url, header, null, token, token2.getType(), responseListener);
    }

    /**
     * PUTs the saveToMap output to devicesUrl2; entity must not be null, and token is again the
     * request tag.
     */
    public static void saveDevice(DeviceEntity entity,String token, ResponseListener<BaseJson> responseListener) {
        String url = ApiUrls.devicesUrl2;
        HashMap<String, Object> args = new HashMap<String, Object>();
        entity.saveToMap(args);
        BaseJsonType1 token2 = new BaseJsonType1();
        Map<String, String> header = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.put(url, header, args, token, token2.getType(), responseListener);
    }

    /**
     * Fills the body with saveToMap2, a separate mapping method from the saveToMap used by
     * saveDevice, and POSTs it to devicesUrl3.
     */
    public static void updateDevice(DeviceEntity entity,String token, ResponseListener<BaseJson> responseListener) {
        String url = ApiUrls.devicesUrl3;
        HashMap<String, Object> args = new HashMap<String, Object>();
        entity.saveToMap2(args);
        BaseJsonType2 token2 = new BaseJsonType2();
        Map<String, String> header = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.post(url, header, args, token, token2.getType(), responseListener);
    }


    public static void getUnownedPage( PageEntity entity,int last, String token, ResponseListener<ListManyUnOwnJson> responseListener) {
        // last is appended as decimal digits, so last 20 gives unownedV2Url + "20".
        String url = ApiUrls.unownedV2Url + last;
        ManyUnOwnJsonType unOwnEntityList = new ManyUnOwnJsonType();
        Map<String, String> header = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.get(url, header, null, token, unOwnEntityList.getType(), responseListener);
    }

    /*删除未同步数据*/
    public static void deleteDeviceData(int deviceid, String uuid, String token, ResponseListener<BaseJson> responseListener) {
        // The path is unownedUrl2 + deviceid + "/" + uuid; device 3 and uuid ab give unownedUrl2 +
        // "3/ab", with uuid inserted as given.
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
        // A GET with no body whose reply is parsed as UnownDataNumJson through
        // UnownDataNumJsonType.
        HttpRequestUtil.get(url, header, null, token, dataList.getType(), responseListener);
    }

    /**
     * Builds the URL inline rather than from ApiUrls. Each string value goes through encodeParam,
     * while the int type is appended as plain digits; a timeZone of "+08:00" is sent as
     * %2B08%3A00.
     */
    public static void sendReport(String startTime, String endTime, String email, int type, String token, String timeZone, ResponseListener<BaseJson> responseListener) {
        String url = "https://reports.example/sendReport?starttime=" + encodeParam(startTime) + "&endtime=" + encodeParam(endTime) + "&type=" + type + "&email=" + encodeParam(email) + "&timeZone=" + encodeParam(timeZone);
        BaseJsonType4 baseJson = new BaseJsonType4();
        Map<String, String> header = AppHelper.buildHeaders(AppSettings.getInstance().getSignKey());
        HttpRequestUtil.get(url, header, null, token, baseJson.getType(), responseListener);
    }

    /**
     * Form-encodes the value with URLEncoder in UTF-8: "a b:c" becomes a+b%3Ac. String.valueOf
     * turns null into the text "null", so a null argument is sent as that word, never as an empty
     * value. Java requires UTF-8 support, so the catch only rewraps the checked exception as an
     * IllegalStateException.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
