// Part of the WeChat SDK stand-in (old package com.tencent.mm.sdk; not served here). It plays both the SDK and
// the WeChat app: a sign-in request (SendAuth.Req) is answered, as WeChat answers it, by
// starting the app's <package>.wxapi.WXEntryActivity with the response in the intent. The response code is
// made from the app id and scope (its first half, the same for every sign-in) and the state (its second
// half), and the state is echoed; handleIntent then hands it to onResp.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

class LocalWXApi implements IWXAPI {
    private final Context context;
    private String appId;

    LocalWXApi(Context context, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    /**
     * The SDK documents this as unregistering the app from WeChat, and sendReq without a registration condition:
     * requests after it still go to WeChat.
     */
    @Override
    public void unregisterApp() {
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof SendAuth.Req)) {
            return false;
        }
        SendAuth.Req authReq = (SendAuth.Req) req;
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = req.transaction;
        resp.state = authReq.state;
        // The first 16 characters stand for the user (app id and scope), the rest for this request (state).
        resp.code = digest(appId + ":" + authReq.scope).substring(0, 16) + digest(String.valueOf(authReq.state)).substring(0, 16);
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Context app = runningApp();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity"));
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
        return true;
    }

    /**
     * WeChat answers the app's package, that is the app as it runs now: a host that starts the app anew in the
     * same process (Robolectric, for each test) leaves the context given at creation behind.
     */
    private Context runningApp() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app != null ? (Context) app : context;
        } catch (ReflectiveOperationException e) {
            return context;
        }
    }

    /** Hands a sign-in response carried by the intent to the handler; false when the intent carries none. */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null || extras.getInt("_wxapi_command_type", 0) != SendAuth.COMMAND_SENDAUTH) {
            return false;
        }
        handler.onResp(new SendAuth.Resp(extras));
        return true;
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
