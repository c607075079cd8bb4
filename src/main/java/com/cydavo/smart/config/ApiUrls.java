/*
 * Holds the server endpoint URLs as static strings, each built by joining a host base with a path.
 * Every field except uploadUrl is a final compile-time constant, which Java inlines into the
 * classes that read it, so changing one means recompiling its users.
 */
package com.cydavo.smart.config;

/**
 * 服务器接口地址配置类
 *
 */

public class ApiUrls {

    /**
     * uploadUrl uses a separate image host and is not final, so it can be reassigned at runtime
     * and callers read its current value.
     */
    public static String uploadUrl = "http://img.server.example/" + "file/v2/upload";

    /**
     * Trailing slashes differ between endpoints: handshakeUrl ends in handshake/ while registerUrl
     * ends in user/register, so code that appends a path or id must match each endpoint's form.
     */
    public static final String handshakeUrl = "http://app.server.example/" + "handshake/";
    public static final String loginUrl = "http://app.server.example/" + "user/login/";
    public static final String mailSuffixesUrl = "http://app.server.example/" + "home/mailsufs/";
    public static final String langsUrl = "http://app.server.example/" + "home/langs/";
    public static final String logoutUrl = "http://app.server.example/" + "user/logout/";
    public static final String registerUrl = "http://app.server.example/" + "user/register";
    public static final String registerCodeUrl = "http://app.server.example/" + "user/code/register";
    public static final String updateUrl = "http://app.server.example/" + "user/update";
    /**
     * membersUrl through membersUrl5 all resolve to the same members/ URL; changing one leaves the
     * other four as they were.
     */
    public static final String membersUrl = "http://app.server.example/" + "members/";
    public static final String membersUrl2 = "http://app.server.example/" + "members/";
    public static final String membersUrl3 = "http://app.server.example/" + "members/";
    public static final String membersUrl4 = "http://app.server.example/" + "members/";
    public static final String membersUrl5 = "http://app.server.example/" + "members/";
    public static final String ownedDevicesUrl = "http://app.server.example/" + "devices/own/";
    /**
     * devicesUrl through devicesUrl5 likewise hold one identical devices/ URL, each edited
     * separately.
     */
    public static final String devicesUrl = "http://app.server.example/" + "devices/";
    public static final String devicesUrl2 = "http://app.server.example/" + "devices/";
    public static final String devicesUrl3 = "http://app.server.example/" + "devices/";
    public static final String devicesUrl4 = "http://app.server.example/" + "devices/";
    public static final String devicesUrl5 = "http://app.server.example/" + "devices/";
    /**
     * unownedUrl and unownedUrl2 are equal strings, as are ownUrl and ownUrl2 below.
     */
    public static final String unownedUrl = "http://app.server.example/" + "unown/";
    /**
     * The _v2 paths are separate endpoints from their unversioned ones; unownedV2CountUrl pairs
     * with this one as unownedCountUrl pairs with unownedUrl.
     */
    public static final String unownedV2Url = "http://app.server.example/" + "unown_v2/";
    public static final String ownUrl = "http://app.server.example/" + "own/";
    public static final String unownedUrl2 = "http://app.server.example/" + "unown/";
    public static final String ownedUrl = "http://app.server.example/" + "owned/";
    public static final String ownUrl2 = "http://app.server.example/" + "own/";
    public static final String authUrl = "http://app.server.example/" + "auth";
    public static final String userInfoUrl = "http://app.server.example/" + "user/info/";
    public static final String forgetPasswordUrl = "http://app.server.example/" + "user/forgetpwd";
    public static final String modifyPasswordUrl = "http://app.server.example/" + "user/modpwd";
    public static final String modifyPasswordCodeUrl = "http://app.server.example/" + "user/code/modpwd";
    public static final String accountOnlyUrl = "http://app.server.example/" + "user/accountOnly";
    public static final String pullUrl = "http://app.server.example/" + "own/pull/";
    public static final String pullV2Url = "http://app.server.example/" + "own/pull_v2/";
    /**
     * pullV3Url ends without a slash, unlike pullUrl and pullV2Url.
     */
    public static final String pullV3Url = "http://app.server.example/" + "own/pull_v3";
    public static final String tasteUrl = "http://app.server.example/" + "devices/taste";
    public static final String pushUrl = "http://app.server.example/" + "own/push/";
    public static final String pushV2Url = "http://app.server.example/" + "own/push_v2/";
    public static final String feedbackUrl = "http://app.server.example/" + "feedback";
    public static final String wechatAuthUrl = "http://app.server.example/" + "auth/wechat/";
    public static final String unownedCountUrl = "http://app.server.example/" + "unown/count";
    public static final String unownedV2CountUrl = "http://app.server.example/" + "unown_v2/count";
    /**
     * Provider names keep their exact capitalisation, QQ and Weibo against lowercase google,
     * facebook and amazon, since URL paths can be case-sensitive.
     */
    public static final String qqAuthUrl = "http://app.server.example/" + "auth/QQ";
    public static final String weiboAuthUrl = "http://app.server.example/" + "auth/Weibo";
    public static final String googleAuthUrl = "http://app.server.example/" + "auth/google";
    public static final String addPushTokenUrl = "http://app.server.example/" + "devices/addPushToken";
    public static final String bannerUrl = "http://app.server.example/" +"getbanner";
    /**
     * Although it is split over two lines, this still concatenates into one constant, like the
     * single-line entries.
     */
    public static final String facebookAuthUrl = "http://app.server.example/" +
            "auth/facebook";
    public static final String amazonAuthUrl = "http://app.server.example/" +
            "auth/amazon";
}
