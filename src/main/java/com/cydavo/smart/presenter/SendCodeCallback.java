/*
 * Reports the reply to AccountPresenter.sendVerifyCode to loginView.onLoginFailed, along with the
 * email the request was for, which is kept in the code field.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.BaseJson;

class SendCodeCallback implements
		ResponseListener<BaseJson> {
	final AccountPresenter owner;
	final String code;
	
	SendCodeCallback(AccountPresenter owner, String code) {
		this.owner = owner;
		this.code = code;
	}

	@Override
	public void onSuccess(
			BaseJson result) {
		if (owner.loginView != null) {
			owner.loginView.onLoginFailed(result.getRet(), result.getMsg(), code);
		}
	}

	/**
	 * The same call is used on failure, and accountView is not notified.
	 */
	@Override
	public void onError(int errorcode, String errormsg,
			BaseJson errorbody) {
		if (owner.loginView != null) {
			owner.loginView.onLoginFailed(errorcode, errormsg, code);
		}

	}

}
