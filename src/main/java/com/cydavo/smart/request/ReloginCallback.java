package com.cydavo.smart.request;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.smart.entities.LoginResponseEntity;
import com.cydavo.smart.entities.responses.InfoBaseJson;
import com.cydavo.smart.utils.AppHelper;

/**
 * Finishes a relogin started by JsonResponseHandler. On success it copies the new account and uuid
 * into the captured account and saves it. It then reports error -1 to the original callback,
 * because the first request still failed. On any login error it logs the user out.
 */
class ReloginCallback implements ResponseListener<InfoBaseJson<LoginResponseEntity>> {
    final JsonResponseHandler owner;
    final AccountEntity account;

    ReloginCallback(JsonResponseHandler owner, AccountEntity account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onSuccess(InfoBaseJson<LoginResponseEntity> response) {
        account.setAccount(response.getInfo().getAccount());
        account.setUuid(response.getInfo().getUuid());
        AppSettings.getInstance().setAccount(account);
        owner.callback.onError(-1, "", null);
    }

    @Override
    public void onError(int errorCode, String msg, InfoBaseJson<LoginResponseEntity> userLoginBaseJson) {
        AppHelper.logoutToLogin(null);
    }
}
