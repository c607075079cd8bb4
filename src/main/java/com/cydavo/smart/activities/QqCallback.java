package com.cydavo.smart.activities;

import com.cydavo.smart.R;
import com.cydavo.smart.login.QqLoginCallback;
import com.cydavo.ttutil.ToastUtils;

/**
 * QQ sign-in for registration: the token and open id sign in on the server.
 */
class QqCallback implements QqLoginCallback {
    final RegisterActivity activity;

    QqCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(String appKey, String accessToken, String openId) {
        // initTencent already shows the progress.
        activity.accountPresenter.login(openId, accessToken, "", 0, Global.LOGIN_QQ_SRC);
    }

    @Override
    public void onLoginFailed() {
        activity.hideProgress();
        ToastUtils.show(R.string.failed_to_qq);
    }
}
