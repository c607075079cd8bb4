/*
 * Sends the analytics event only on the first wear connection: a flag in "account_settings" that
 * defaults to true triggers it and is then set false. The flag is read and written through
 * FeedbackAPI.mContext, not the passed context.
 */
package com.cydavo.smart.utils;

import android.content.Context;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.umeng.Analytics;

public class WearConnectTracker {
    public static void markWearFirstConnect(Context context){
        boolean isFirstConnect = PrefsUtils.getBoolean(FeedbackAPI.mContext, "account_settings", "key_wear_connect", true);
        if(isFirstConnect) {
            Analytics.onEvent(context, "wear_frist_connect");
            PrefsUtils.putBoolean(FeedbackAPI.mContext, "account_settings", "key_wear_connect", false);
        }
    }
}
