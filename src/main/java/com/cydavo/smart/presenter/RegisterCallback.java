/*
 * Passes the reply to the SmartApi.updateAccount call made by AccountPresenter.register to
 * accountView.onLoginSuccess. Presenters built with a LoginView get nothing, since their
 * accountView stays null.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.LoginResponseEntity;
import com.cydavo.smart.entities.responses.InfoBaseJson;

class RegisterCallback implements
		ResponseListener<InfoBaseJson<LoginResponseEntity>> {
	final AccountPresenter owner;
	
	RegisterCallback(AccountPresenter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(
			InfoBaseJson<LoginResponseEntity> result) {
		if (owner.accountView != null) {
			owner.accountView.onLoginSuccess(result.getRet(), result.getInfo(), result.getMsg());
		} 
	}

	/**
	 * Failures carry the body's info when present, else null.
	 */
	@Override
	public void onError(int errorcode, String errormsg,
			InfoBaseJson<LoginResponseEntity> errorbody) {
		if (owner.accountView != null) {
			if(errorbody != null)
				owner.accountView.onLoginSuccess(errorcode, errorbody.getInfo(), errormsg);
			else
				owner.accountView.onLoginSuccess(errorcode, null, errormsg);
		}
	}

}
