/*
 * Starts a Weibo sign-in by authorizing through a new SsoHandler on each login call, handing
 * results to a WeiboLoginListener that reports to the callback set here. The handler is kept so
 * the caller can reach it through getSsoHandler after login; before the first login it is null.
 * The callback must be set before results arrive, since the listener calls it directly.
 */
package com.cydavo.smart.login;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 微博登录
 */

public class WeiboLogin {

    private static WeiboLogin instance;

    private Context context;

    private SsoHandler ssoHandler;
    private AuthInfo authInfo;

    Oauth2AccessToken accessToken;

    WeiboLoginCallback callback = null;

    public WeiboLogin(Context context) {
        this.context = context;
    }

    public static WeiboLogin getInstance(Context context) {
        if (instance == null) {
            synchronized (WeiboLogin.class) {
                if (instance == null) {
                    instance = new WeiboLogin(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void login(Activity activity) {

        authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email");
        ssoHandler = new SsoHandler(activity, authInfo);
        ssoHandler.authorize(new WeiboLoginListener(this));
    }

    public SsoHandler getSsoHandler() {
        return ssoHandler;
    }

    public void setCallback(WeiboLoginCallback callback) {
        this.callback = callback;
    }
}
