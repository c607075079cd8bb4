/*
 * Receives the outcome of the language send to the watch. On success it records the first wear
 * connection against the settings activity, and on failure it does nothing.
 */
package com.cydavo.smart.activities;

import com.cydavo.smart.common.util.WearConnectUtil;
import com.cydavo.smart.utils.WearConnectTracker;

class LanguageSendListener implements WearConnectUtil.OnSendDataListener {
    final LanguageSelectListener selectListener;

    LanguageSendListener(LanguageSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void onSuccess() {
        WearConnectTracker.markWearFirstConnect(selectListener.settingsActivity);
    }

    @Override
    public void onFailure() {

    }
}
