/*
 * Reports success, or failure with a numeric code and a message.
 */
package com.cydavo.login;

/**
 * 用户登陆Session
 */

public interface SessionListener {
    void onSuccess();

    void onFailure(int errorCode, String msg);
}
