package com.cydavo.smart.wxapi;

/**
 * login calls onAuthRequested or onWeChatNotInstalled, and handleResponse calls onAuthSuccess or
 * onAuthError, each only while a callback is set.
 */
public interface WXAuthCallback {
    /**
     * 微信未安装
     */
    void onWeChatNotInstalled();

    /**
     * 已发送授权请求
     */
    void onAuthRequested();

    /**
     * 微信授权失败
     *
     * @param code    错误码
     * @param message 错误消息
     */
    void onAuthError(int code, String message);

    /**
     * 微信授权成功
     *
     * @param code 授权码
     */
    void onAuthSuccess(String code);
}
