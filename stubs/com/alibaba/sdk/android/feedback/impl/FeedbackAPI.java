// Stand-in for Alibaba's user feedback SDK, com.alibaba.sdk.android.feedback.impl.FeedbackAPI (not served
// here). initAnnoy keeps the application as mContext (the app reads it as its context) and the app key; the
// UI texts and the app's extra info are recorded. openFeedbackActivity opens the feedback page (Chat_Url with
// the app key) in a browser. There is no feedback service to answer, so no reply is ever unread.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.feedback.util.IWxCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FeedbackAPI {
    public static String Chat_Url = "";
    public static Context mContext;

    private static String appKey;
    private static final Map<String, String> uiCustomInfo = new HashMap<>();
    private static JSONObject appExtInfo = new JSONObject();

    public static void initAnnoy(Application application, String key) {
        mContext = application;
        appKey = key;
    }

    /** Returns null when the page was opened, otherwise why not. */
    public static String openFeedbackActivity(Context context) {
        if (mContext == null || appKey == null) {
            return "FeedbackAPI is not initialized: call initAnnoy first";
        }
        Uri uri = Uri.parse(Chat_Url).buildUpon().appendQueryParameter("appkey", appKey).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            return e.toString();
        }
        return null;
    }

    public static void setUICustomInfo(Map<String, String> info) {
        synchronized (uiCustomInfo) {
            uiCustomInfo.clear();
            uiCustomInfo.putAll(info);
        }
    }

    public static Map<String, String> getUICustomInfo() {
        synchronized (uiCustomInfo) {
            return new HashMap<>(uiCustomInfo);
        }
    }

    public static synchronized void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static synchronized JSONObject getAppExtInfo() {
        return appExtInfo;
    }

    /** Answers on the main thread: an error before initAnnoy, otherwise 0 unread replies. */
    public static void getFeedbackUnreadCount(Activity activity, String account, final IWxCallback callback) {
        final boolean ready = mContext != null && appKey != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    callback.onSuccess(0);
                } else {
                    callback.onError(-1, "FeedbackAPI is not initialized");
                }
            }
        });
    }
}
