/*
 * Receives the reply to the SmartApi.loginWithOAuth call made by AccountPresenter.bindAccount. It
 * forwards the result code and message to whichever view the presenter holds, checking loginView
 * first and then accountView.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.LoginResponseEntity;
import com.cydavo.smart.entities.responses.InfoBaseJson;

class BindAccountCallback implements
		ResponseListener<InfoBaseJson<LoginResponseEntity>> {
	final AccountPresenter owner;

	BindAccountCallback(AccountPresenter owner) {
		this.owner = owner;
	}

	/**
	 * Success and failure report the same way, so the view tells them apart only by the code.
	 */
	@Override
	public void onSuccess(
			InfoBaseJson<LoginResponseEntity> result) {
		if (owner.loginView != null) {
			owner.loginView.onRegisterError(result.getRet(), result.getMsg());
		} else if (owner.accountView != null) {
			owner.accountView.onBindError(result.getRet(), result.getMsg());
		}
	}

	@Override
	public void onError(int errorcode, String errormsg,
			InfoBaseJson<LoginResponseEntity> errorbody) {
		if (owner.loginView != null) {
			owner.loginView.onRegisterError(errorcode, errormsg);
		} else if (owner.accountView != null) {
			owner.accountView.onBindError(errorcode, errormsg);
		}

	}

}
