/*
 * Turns SMS SDK event results into user-facing messages sent to the verifier's callback. A result
 * of -1 on event 2 shows the countries-fetched string; other results read data as a Throwable
 * whose message may hold JSON with a detail text and a status code.
 */
package com.cydavo.smart.login;

import android.os.Message;
import android.text.TextUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.UserInterruptException;
import cn.smssdk.utils.SMSLog;

import com.mob.tools.utils.ResHelper;
import com.cydavo.smart.R;

import org.json.JSONObject;

class SmsEventListener extends EventHandler {

    final SmsVerifier verifier;

    SmsEventListener(SmsVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        Message msg = new Message();

        if (result == -1) {
            if (event == 2) {
                String response = verifier.context.getResources().getString(R.string.web_fetch_countries);
                verifier.callback.showMessage(response);
            } else {
                Throwable throwable = (Throwable) data;
                throwable.printStackTrace();
            }
        } else {
            if (event == 2) {
                // An interrupted request on event 2 shows no message.
                if (data instanceof UserInterruptException) {
                    return;
                }
            }

            String response = null;
            int state = 0;
            try {
                Throwable throwable = (Throwable) data;
                JSONObject object = new JSONObject(throwable.getMessage());
                response = object.optString("detail");
                state = object.optInt("status");
                // A non-empty detail string wins and is shown as is; otherwise the status picks a
                // string resource.
                if (!TextUtils.isEmpty(response)) {
                    verifier.callback.showMessage(response);
                    return;
                }
            } catch (Exception e) {
                SMSLog.getInstance().w(e);
            }

            // Status 400 or above maps to a resource named by the code, e.g. status 400 looks up
            // smssdk_error_desc_400; anything lower, including 0 left by a message that failed to
            // parse, gives the network error text. No message is shown when the resource is not
            // found.
            if (state >= 400) {
                int resId = ResHelper.getStringRes(verifier.context, "smssdk_error_desc_" + state);
                if (resId > 0) {
                    response = verifier.context.getResources().getString(resId);
                    verifier.callback.showMessage(response);
                }
            } else {
                int resId = ResHelper.getStringRes(verifier.context, "smssdk_network_error");
                if (resId > 0) {
                    response = verifier.context.getResources().getString(resId);
                    verifier.callback.showMessage(response);
                }
            }
        }
    }
}
