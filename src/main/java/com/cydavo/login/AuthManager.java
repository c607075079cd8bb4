/*
 * Holds an Amazon AuthorizationManager for sign-out, plus fields for a context and two listeners.
 * clear() sets those three fields back to null.
 */
package com.cydavo.login;

import android.content.Context;

public class AuthManager {
    private Context context;
    private com.amazon.identity.auth.device.api.authorization.AuthorizationManager amazonAuth =
            new com.amazon.identity.auth.device.api.authorization.AuthorizationManager();

    /**
     * 注销登陆
     */
    public void signOut() {
        amazonAuth.signOut();
    }

    /**
     * 释放资源
     */
    public void clear() {
        context = null;
        sessionListener = null;
        tokenListener = null;
    }

    private SessionListener sessionListener;
    private TokenListener tokenListener;
}
