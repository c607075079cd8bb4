/*
 * Handles the reply to the SmartApi.refreshSession call made by AccountPresenter.bindPhone. It
 * sends the code and message to loginView.onBindError, or to accountView.onRefreshError when no
 * login view is attached.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.LoginResponseEntity;
import com.cydavo.smart.entities.responses.InfoBaseJson;

class BindPhoneCallback implements
		ResponseListener<InfoBaseJson<LoginResponseEntity>> {
	final AccountPresenter owner;
	
	BindPhoneCallback(AccountPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(
			InfoBaseJson<LoginResponseEntity> result) {
		if (owner.loginView != null) {
			owner.loginView.onBindError(result.getRet(), result.getMsg());
		} else if (owner.accountView != null) {
			owner.accountView.onRefreshError(result.getRet(), result.getMsg());
		}
	}

	/**
	 * Nothing is reported once release() has cleared both views, and the error body is ignored.
	 */
	@Override
	public void onError(int errorcode, String errormsg,
			InfoBaseJson<LoginResponseEntity> errorbody) {
		if (owner.loginView != null) {
			owner.loginView.onBindError(errorcode, errormsg);
		} else if (owner.accountView != null) {
			owner.accountView.onRefreshError(errorcode, errormsg);
		}

	}

}
