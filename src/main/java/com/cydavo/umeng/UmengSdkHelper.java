package com.cydavo.umeng;

import android.content.Context;

import com.cydavo.online.ConfigManager;

/**
 * Online parameters (buy links, maintenance notice, step sensitivity, config delay). They are
 * fetched and stored by online.ConfigManager; this class reads that store.
 */
public class UmengSdkHelper {

    private static final UmengSdkHelper INSTANCE = new UmengSdkHelper();

    public static UmengSdkHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the server for the current parameters; values already stored stay readable meanwhile.
     */
    public void updateOnlineConfig(Context context) {
        ConfigManager.getInstance().fetchConfig(context);
    }

    /**
     * The stored value of key, or "" when it has not arrived yet; never null.
     */
    public String getConfigParams(Context context, String key) {
        return ConfigManager.getInstance().getConfig(context, key, "");
    }
}
