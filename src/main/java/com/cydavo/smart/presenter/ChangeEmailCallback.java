/*
 * Forwards the reply to the SmartApi.fetchDeviceSettings call made by AccountPresenter.setPassword
 * to onLoginError on loginView, or on accountView if there is no login view.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.BaseJson;

class ChangeEmailCallback implements ResponseListener<BaseJson> {
	final AccountPresenter owner;

	ChangeEmailCallback(AccountPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(BaseJson result) {
		if (owner.loginView != null) {
			owner.loginView.onLoginError(result.getRet(), result.getMsg());
		} else if (owner.accountView != null){
			owner.accountView.onLoginError(result.getRet(), result.getMsg());
		}
	}

	/**
	 * Failure takes the same route as success, carrying the transport's code and message; the body
	 * is unused.
	 */
	@Override
	public void onError(int errorcode, String errormsg, BaseJson errorbody) {
		if (owner.loginView != null) {
			owner.loginView.onLoginError(errorcode, errormsg);
		} else if (owner.accountView != null){
			owner.accountView.onLoginError(errorcode, errormsg);
		}
	}
}
