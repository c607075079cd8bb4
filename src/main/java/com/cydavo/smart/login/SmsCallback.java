/*
 * Receives a text message to show the user from SMS verification events.
 */
package com.cydavo.smart.login;

/**
 * 短信验证回调
 */

public interface SmsCallback {

    void showMessage(String content);
}
