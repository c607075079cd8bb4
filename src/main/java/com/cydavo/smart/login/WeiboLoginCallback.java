/*
 * Reports a Weibo sign-in as a token, an authorization code, or failure.
 */
package com.cydavo.smart.login;

/**
 * Weibo登录回调
 */

public interface WeiboLoginCallback {

    void onLoginSuccess(String token);

    void onCodeReceived(String code);

    void onLoginFailed();
}
