/*
 * Passes a successful parameter response to ConfigManager.saveConfig with the captured context.
 * Errors are dropped, so previously stored values stay in place.
 */
package com.cydavo.online;

import android.content.Context;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.responses.InfoBaseJson;

import java.util.Map;

class ConfigSaveCallback implements ResponseListener<InfoBaseJson<Map<String, String>>> {
    final ConfigManager manager;
    final Context context;

    ConfigSaveCallback(ConfigManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onSuccess(InfoBaseJson<Map<String, String>> response) {
        manager.saveConfig(context, response);
    }

    /**
     * Nothing is saved or reported on failure.
     */
    @Override
    public void onError(int code, String msg, InfoBaseJson<Map<String, String>> response) {
    }
}
