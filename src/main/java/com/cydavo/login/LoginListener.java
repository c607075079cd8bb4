/*
 * Receives the three possible outcomes of a Facebook login from FacebookLoginCallback.
 */
package com.cydavo.login;

import com.facebook.login.LoginResult;

public interface LoginListener {
    void onSuccess(LoginResult loginResult);

    void onCancel();

    void onError(String error);
}
