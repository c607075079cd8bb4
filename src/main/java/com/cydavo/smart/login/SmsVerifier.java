/*
 * Holds the application context and message callback that SmsEventListener reads, and registers or
 * removes that listener with the SMS SDK. The SDK is initialised once, when the singleton is first
 * created.
 */
package com.cydavo.smart.login;

import android.content.Context;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.mob.MobSDK;

public class SmsVerifier {

    Context context;

    private static SmsVerifier instance;

    private EventHandler handler;

    SmsCallback callback;

    public SmsVerifier(Context context) {
        this.context = context;
    }

    public static SmsVerifier getInstance(Context context) {
        if (instance == null) {
            synchronized (SmsVerifier.class) {
                if (instance == null) {
                    instance = new SmsVerifier(context.getApplicationContext());

                    MobSDK.init(context, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
                }
            }
        }
        return instance;
    }

    public void register() {
        // Each call builds a new listener and replaces the stored one, so only the latest is
        // removed by unregister.
        handler = new SmsEventListener(this);
        SMSSDK.registerEventHandler(handler); //注册短信回调
    }

    public void unregister() {
        // Without a registered handler, every event handler is removed from the SDK instead.
        if (handler != null) {
            SMSSDK.unregisterEventHandler(handler); //销毁回调监听接口
        } else {
            SMSSDK.unregisterAllEventHandler();
        }
    }

    public void setCallback(SmsCallback callback) {
        this.callback = callback;
    }
}
