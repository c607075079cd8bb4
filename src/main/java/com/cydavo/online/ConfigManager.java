/*
 * Fetches key/value parameters from the server and stores each one as a string in the
 * CYDAVO_CONFIG preferences, which UpdateAgent also uses for its ignored-version flags. getConfig
 * reads those values back. The single instance comes from ConfigManagerHolder.
 */
package com.cydavo.online;

import android.content.Context;

import com.cydavo.smart.entities.responses.InfoBaseJson;

import java.util.Iterator;
import java.util.Map;

/**
 * 返回参数信息
 */
public class ConfigManager {

    public static ConfigManager getInstance() {
        return ConfigManagerHolder.INSTANCE;
    }

    public void fetchConfig(Context context) {
        if (null != context) {
            UpdateRequester.fetchParameters(context, new ConfigSaveCallback(this, context));
        }
    }

    void saveConfig(Context context, InfoBaseJson<Map<String, String>> info) {
        Map<String, String> params = info.getData();
        // A null or empty map leaves the stored values untouched. Keys missing from a response are
        // never removed.
        if (null == params || 0 == params.size()) {
            return;
        }
        for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            // Each key gets its own edit and apply, so a large map means many separate commits.
            context.getSharedPreferences("CYDAVO_CONFIG", Context.MODE_PRIVATE)
                    .edit().putString(key, params.get(key)).apply();
        }
    }

    public String getConfig(Context context, String key) {
        return getConfig(context, key, "");
    }

    public String getConfig(Context context, String key, String defaultValue) {
        // A null context returns an empty string, not defaultValue.
        if (null == context) {
            return "";
        }
        return context.getSharedPreferences("CYDAVO_CONFIG", Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }
}
