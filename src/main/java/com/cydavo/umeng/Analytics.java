package com.cydavo.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts app events through the analytics agent.
 */
public class Analytics {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
