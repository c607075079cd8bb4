/*
 * Forwards each Facebook login outcome to the LoginListener that the owning FacebookLoginManager
 * holds at call time. If the owner holds none, the outcome is dropped.
 */
package com.cydavo.login;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    FacebookLoginCallback(FacebookLoginManager owner) {
        this.owner = owner;
    }

    final FacebookLoginManager owner;

    @Override
    public void onSuccess(LoginResult loginResult) {
        if (owner.callback != null) {
            owner.callback.onSuccess(loginResult);
        }
    }

    @Override
    public void onCancel() {
        if (owner.callback != null) {
            owner.callback.onCancel();
        }
    }

    @Override
    public void onError(FacebookException error) {
        // Errors reach the listener only as the exception's toString text.
        if (owner.callback != null) {
            owner.callback.onError(error.toString());
        }
    }
}
