package com.cydavo.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.api.SmartApi;

/**
 * 获取FirebaseToken服务
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Only the refresh is logged, never the token value itself.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseIIDService", "Refreshed token");
        sendToken(refreshedToken);
    }

    /**
     * Sends the new token for the signed-in account (devices/addPushToken). SmartApi reads the
     * token from PushConfig itself; without a sign-in the next full sync sends it.
     */
    private void sendToken(String token) {
        if (token != null && AppSettings.getInstance().isLoggedIn()) {
            SmartApi.updatePushSettings(null, "");
        }
    }
}
