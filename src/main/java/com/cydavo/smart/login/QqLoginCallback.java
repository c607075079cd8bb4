/*
 * Reports a QQ sign-in outcome, with app id, token and open id on success.
 */
package com.cydavo.smart.login;

/**
 * QQ登录回调
 */

public interface QqLoginCallback {

    void onLoginSuccess(String appKey, String accessToken, String openId);

    void onLoginFailed();
}
