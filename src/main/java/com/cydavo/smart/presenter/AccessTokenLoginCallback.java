/*
 * Hands the reply of a login-type request to whichever view of AccountPresenter is attached,
 * checking the login view's onVerifyError first and otherwise the account view's onUnbindError,
 * with a code and message on both success and failure.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.LoginResponseEntity;
import com.cydavo.smart.entities.responses.InfoBaseJson;

class AccessTokenLoginCallback implements
		ResponseListener<InfoBaseJson<LoginResponseEntity>> {
	final AccountPresenter owner;
	
	AccessTokenLoginCallback(AccountPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(
			InfoBaseJson<LoginResponseEntity> result) {
		// If neither view is attached, the reply is dropped.
		if (owner.loginView != null) {
			owner.loginView.onVerifyError(result.getRet(), result.getMsg());
		} else if (owner.accountView != null) {
			owner.accountView.onUnbindError(result.getRet(), result.getMsg());
		}
	}

	@Override
	public void onError(int errorcode, String errormsg,
			InfoBaseJson<LoginResponseEntity> errorbody) {
		// The error code and message are passed here, not the body's ret and msg.
		if (owner.loginView != null) {
			owner.loginView.onVerifyError(errorcode, errormsg);
		} else if (owner.accountView != null) {
			owner.accountView.onUnbindError(errorcode, errormsg);
		}

	}

}
