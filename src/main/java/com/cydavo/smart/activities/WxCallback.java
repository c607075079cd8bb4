/*
 * Turns WeChat authorisation outcomes into RegisterActivity actions: a returned code shows
 * progress and starts a WeChat-source login, while an error or a missing WeChat app hides the
 * progress, and only an error shows a toast.
 */
package com.cydavo.smart.activities;

import com.cydavo.smart.wxapi.WXAuthCallback;
import com.cydavo.ttutil.ToastUtils;

/**
 * WeChat authorisation for registration: the code signs in on the server.
 */
class WxCallback implements WXAuthCallback {
    final RegisterActivity activity;

    WxCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeChatNotInstalled() {
        activity.hideProgress();
    }

    @Override
    public void onAuthRequested() {
    }

    @Override
    public void onAuthError(int code, String message) {
        activity.hideProgress();
        ToastUtils.show(message);
    }

    @Override
    public void onAuthSuccess(String code) {
        activity.showProgress();
        activity.accountPresenter.login(code, Global.LOGIN_WECHAT_SRC);
    }
}
