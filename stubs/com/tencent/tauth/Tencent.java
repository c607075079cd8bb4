// Stand-in for the QQ SDK's com.tencent.tauth.Tencent (not served here). There is no QQ here, so login()
// signs in at once: on the main thread the listener gets the JSON QQ answers with (ret 0, openid,
// access_token, expires_in, ...). The openid is made from the app id and the app's package, the token from
// those and the scope, so the app's own server sign-in runs with them. The session (token, expiry, openid)
// is kept until logout.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

public class Tencent {
    /** Seconds a token is valid for, as QQ gives them (90 days). */
    private static final long EXPIRES_IN = 7776000L;

    private final String appId;
    private final Context context;
    private String accessToken;
    private String openId;
    private long expiresAtMillis;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAtMillis;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            String user = appId + ":" + context.getPackageName();
            response.put("ret", 0);
            response.put("openid", digest("openid:" + user).substring(0, 32).toUpperCase(Locale.US));
            response.put("access_token", digest("token:" + user + ":" + scope).substring(0, 32).toUpperCase(Locale.US));
            response.put("expires_in", String.valueOf(EXPIRES_IN));
            response.put("pay_token", "");
            response.put("pf", "desktop_m_qq-10000144-android-2002-");
            response.put("pfkey", "");
            response.put("msg", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
        expiresAtMillis = 0;
    }

    /** expiresIn is in seconds, as a decimal string. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException ignored) {
        }
        expiresAtMillis = System.currentTimeMillis() + seconds * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** The stand-in's login opens no screen, so no activity result is QQ's: returns false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
