/*
 * Runs a WeChat login through the SDK and reports the result to one registered callback.
 * getInstance builds a single instance on the application context and registers the app id. login
 * sends an auth request carrying a fresh random state string. handleResponse, called from the
 * entry activity, passes the code on only when the returned state matches. setCallback must run
 * before login for any callback to fire, and release unregisters the app and drops the callback.
 */
package com.cydavo.smart.wxapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.SecureRandom;

/**
 * 微信工具管理类
 */
public class WXAuthManager {
    private static WXAuthManager instance;
    private IWXAPI wxApi;
    /**
     * Decimal text of a random long, set by each login; a success response whose state differs is
     * reported as onAuthError with code -1001 and an empty message.
     */
    private String requestState;
    private WXAuthCallback callback;

    private WXAuthManager(Context appContext) {
        wxApi = WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static WXAuthManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WXAuthManager.class) {
                if (instance == null) {
                    // The application context keeps the shared instance from holding on to the
                    // caller's activity.
                    instance = new WXAuthManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void release() {
        wxApi.unregisterApp();
        if (callback != null) {
            callback = null;
        }
    }

    public void login() {
        if (wxApi.isWXAppInstalled()) {
            SendAuth.Req authReq = new SendAuth.Req();
            requestState = "" + new SecureRandom().nextLong();
            authReq.scope = "snsapi_userinfo";
            authReq.state = requestState;
            wxApi.sendReq(authReq);
            if (callback != null) {
                callback.onAuthRequested();
            }
        } else if (callback != null) {
            callback.onWeChatNotInstalled();
        }
    }

    public void handleResponse(BaseResp resp) {
        if (callback != null) {
            int errCode = resp.errCode;
            // Only success responses are cast to SendAuth.Resp, and they need a prior login in
            // this process, since requestState is set nowhere else.
            if (errCode == 0) {
                String code = ((SendAuth.Resp) resp).code;
                String state = ((SendAuth.Resp) resp).state;
                if (requestState.equals(state)) {
                    callback.onAuthSuccess(code);
                } else {
                    callback.onAuthError(-1001, "");
                }
            } else {
                callback.onAuthError(errCode, resp.errStr);
            }
        }
    }

    public boolean isWeChatInstalled() {
        return wxApi.isWXAppInstalled();
    }

    public void setCallback(WXAuthCallback callback) {
        this.callback = callback;
    }
}
