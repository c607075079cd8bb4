// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.sso.SsoHandler (not served here). There is no Weibo
// here, so authorize() signs in at once: on the main thread the listener gets the values Weibo answers with
// (uid, access_token, refresh_token, expires_in), made from the app key, the app's package and the scope, so
// the app's own server sign-in runs with them.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SsoHandler {
    /** Seconds a token is valid for. */
    private static final long EXPIRES_IN = 157679999L;

    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        String user = authInfo.getAppKey() + ":" + authInfo.getPackageName();
        final Bundle values = new Bundle();
        values.putString("uid", new BigInteger(1, digest("uid:" + user)).mod(BigInteger.TEN.pow(10)).toString());
        values.putString("access_token", "2.00" + hex(digest("token:" + user + ":" + authInfo.getScope())).substring(0, 28));
        values.putString("refresh_token", "2.00" + hex(digest("refresh:" + user)).substring(0, 28));
        values.putString("expires_in", String.valueOf(EXPIRES_IN));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** The stand-in's sign-in opens no screen, so no activity result is Weibo's; nothing to do. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
