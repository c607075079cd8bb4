/*
 * Receives QQ sign-in results from the Tencent SDK for one QqLogin. A completed sign-in's JSON
 * response gives the open id, access token and expiry, which are stored on the QqLogin and its SDK
 * client before the callback is told of success; error and cancel both report failure.
 */
package com.cydavo.smart.login;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ登录监听
 */

public class QqLoginListener implements IUiListener {

    final QqLogin qqLogin;

    QqLoginListener(QqLogin qqLogin) {
        this.qqLogin = qqLogin;
    }

    @Override
    public void onComplete(Object response) {
        try {
            // If the response is not valid JSON the exception is only printed, and the callback
            // hears neither success nor failure.
            JSONObject jsonResponse = new JSONObject(response.toString());
            int ret = jsonResponse.optInt("ret");

            String payToken = jsonResponse.optString("pay_token");
            String pf = jsonResponse.optString("pf");
            String expiresInStr = jsonResponse.optString("expires_in");

            qqLogin.openId = jsonResponse.optString("openid");
            String pfKey = jsonResponse.optString("pfkey");
            String msg = jsonResponse.optString("msg");

            String accessToken = jsonResponse.optString("access_token");
            qqLogin.tencent.setAccessToken(accessToken, expiresInStr);
            qqLogin.tencent.setOpenId(qqLogin.openId);

            qqLogin.callback.onLoginSuccess("YOUR_QQ_APP_ID", accessToken, qqLogin.openId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError e) {
        qqLogin.callback.onLoginFailed();
    }

    @Override
    public void onCancel() {
        qqLogin.callback.onLoginFailed();
    }
}
