package com.cydavo.smart.activities;

import com.cydavo.login.LoginListener;
import com.cydavo.smart.R;
import com.cydavo.ttutil.ToastUtils;
import com.facebook.login.LoginResult;

/**
 * Result of the social sign-in started from registration: its access token signs in on the
 * server.
 */
class GoogleCallback implements LoginListener {
    final RegisterActivity activity;

    GoogleCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        activity.accountPresenter.login(loginResult.getAccessToken().getToken(), Global.LOGIN_FACEBOOK_SRC);
    }

    @Override
    public void onCancel() {
        activity.hideProgress();
    }

    @Override
    public void onError(String error) {
        activity.hideProgress();
        ToastUtils.show(R.string.failed_to_kooup);
    }
}
