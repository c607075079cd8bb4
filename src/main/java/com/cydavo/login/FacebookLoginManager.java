/*
 * Runs a Facebook login. logIn creates the callback manager and the permission list and registers
 * FacebookLoginCallback. startLogin opens the login with those permissions. The activity must pass
 * its onActivityResult calls on, so that results reach FacebookLoginCallback, which forwards them
 * to the listener set by setCallback. logIn has to run before startLogin and onActivityResult,
 * because both read fields that logIn sets.
 */
package com.cydavo.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook登录
 */

public class FacebookLoginManager {
    private static FacebookLoginManager instance;

    /**
     * Double-checked creation: only the first call builds the instance and keeps its context, and
     * contexts passed in later calls are ignored.
     */
    public static FacebookLoginManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FacebookLoginManager.class) {
                if (instance == null) {
                    instance = new FacebookLoginManager(context);
                }
            }
        }
        return instance;
    }

    private CallbackManager callbackManager;
    private Context context;
    private List<String> permissions;
    public FacebookLoginManager(Context context) {
        this.context = context;
    }

    /**
     *
     * @param data 请求的权限，可为null 默认为("public_profile", "email", "public_profile");
     */
    public void logIn(List<String> data) {
        callbackManager = CallbackManager.Factory.create();
        permissions = new ArrayList<>();
        // For a null or empty list, the default list has three entries, with public_profile
        // appearing twice.
        if (data == null || data.size() == 0) {
            permissions.add("public_profile");
            permissions.add("email");
            permissions.add("public_profile");
        } else {
            // The caller's list is used by reference and is not copied.
            permissions = data;
        }
        // Each logIn call creates a new callback manager and registers a new callback on the
        // shared LoginManager.
        LoginManager
                .getInstance()
                .registerCallback(callbackManager,
                        new FacebookLoginCallback(FacebookLoginManager.this));
    }

    /**
     *
     * Activity onActivityResult方法
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     *
     * 启动登陆
     */
    public void startLogin(Activity activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    /**
     *
     * login接口
     */
    public void setCallback(LoginListener callback) {
        this.callback = callback;
    }

    /**
     *
     * 释放资源
     */
    public void clear() {
        // Once the listener is null, FacebookLoginCallback drops every result that arrives
        // afterwards.
        context = null;
        callback = null;
    }

    LoginListener callback;

}
