// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (not served here). There is no Facebook
// here, so logInWithReadPermissions signs in at once: on the main thread the registered callback gets a
// LoginResult whose token is made from the app's package and the permissions asked for (the same request
// gives the same token), so the app's own server sign-in runs with them.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.TreeSet;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private CallbackManagerImpl callbackManager;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        this.callbackManager = (CallbackManagerImpl) callbackManager;
        this.callbackManager.setLoginCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> callback = callbackManager != null ? callbackManager.getLoginCallback() : null;
        if (callback == null) {
            return;
        }
        TreeSet<String> granted = new TreeSet<>(permissions);
        String token = "EAA" + digest("token:" + activity.getPackageName() + ":" + granted);
        final LoginResult result = new LoginResult(new AccessToken(token));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new FacebookException(e.toString());
        }
    }
}
