package com.cydavo.smart.activities;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

import com.cydavo.smart.R;
import com.cydavo.ttutil.ToastUtils;

/**
 * The device account's token signs in on the server; a cancelled or failed request shows a toast.
 */
class GoogleTokenCallback implements AccountManagerCallback<Bundle> {
    final RegisterActivity activity;

    GoogleTokenCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        try {
            Bundle bundle = future.getResult();
            String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
            activity.showProgress();
            activity.accountPresenter.login(token, Global.LOGIN_GOOGLE_SRC);
        } catch (Exception e) {
            e.printStackTrace();
            activity.hideProgress();
            ToastUtils.show(R.string.failed_to_google);
        }
    }
}
