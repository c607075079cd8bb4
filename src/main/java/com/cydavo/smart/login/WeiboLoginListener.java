/*
 * Turns Weibo authorization results into callback calls for one WeiboLogin. A completed result is
 * parsed into an access token stored on the WeiboLogin; a valid session reports the token,
 * otherwise the bundle's code is passed on. Exceptions and cancellation both report failure.
 */
package com.cydavo.smart.login;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.cydavo.ttutil.log.Logger;

/**
 * Weibo 登录监听
 */

class WeiboLoginListener implements WeiboAuthListener {

    final WeiboLogin weiboLogin;

    WeiboLoginListener(WeiboLogin weiboLogin) {
        this.weiboLogin = weiboLogin;
    }

    @Override
    public void onComplete(Bundle values) {
        Logger.debug("Weibo", "onComplete-->response");

        // The parsed token replaces any earlier one on the WeiboLogin, whether or not its session
        // is valid.
        weiboLogin.accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (weiboLogin.accessToken.isSessionValid()) {
            String phoneNum = weiboLogin.accessToken.getPhoneNum();
            String uid = weiboLogin.accessToken.getUid();
            String token = weiboLogin.accessToken.getToken();
            String refreshToken = weiboLogin.accessToken.getRefreshToken();
            long expiresTime = weiboLogin.accessToken.getExpiresTime();

            weiboLogin.callback.onLoginSuccess(token);
        } else {
            // A missing code is passed on as an empty string.
            String code = values.getString("code", "");

            weiboLogin.callback.onCodeReceived(code);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        weiboLogin.callback.onLoginFailed();
    }

    @Override
    public void onCancel() {
        weiboLogin.callback.onLoginFailed();
    }
}
