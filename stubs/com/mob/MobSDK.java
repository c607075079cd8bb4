// Stand-in for Mob's com.mob.MobSDK (not served here): keeps the app key the SMS SDK works with.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static String appKey;

    public static synchronized void init(Context context, String appKey, String appSecret) {
        MobSDK.appKey = appKey;
    }

    public static synchronized String getAppkey() {
        return appKey;
    }
}
