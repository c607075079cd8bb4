package com.cydavo.smart.activities;

import com.cydavo.smart.login.WeiboLoginCallback;
import com.cydavo.ttutil.ToastUtils;

/**
 * Weibo sign-in for registration: the access token signs in on the server.
 */
class WeiboCallback implements WeiboLoginCallback {
    final RegisterActivity activity;

    WeiboCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(String token) {
        activity.showProgress();
        activity.accountPresenter.login("", token, "", Global.LOGIN_WEIBO_SRC);
    }

    @Override
    public void onCodeReceived(String code) {
        // Carries the error the sign-in ended with.
        activity.hideProgress();
        ToastUtils.show(code);
    }

    @Override
    public void onLoginFailed() {
        activity.hideProgress();
    }
}
