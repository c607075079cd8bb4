/*
 * Routes the reply to the SmartApi.getUserLogin call made by AccountPresenter.logout. It goes to
 * loginView.onLoginSuccess, or to accountView.onBindSuccess if only that view is set, passing the
 * code, info entity and message.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.LoginResponseEntity;
import com.cydavo.smart.entities.responses.InfoBaseJson;

/**
 * 注销回调
 */
class LogoutCallback implements ResponseListener<InfoBaseJson<LoginResponseEntity>> {
	final AccountPresenter owner;
	
	LogoutCallback(AccountPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(InfoBaseJson<LoginResponseEntity> result) {
		if (owner.loginView != null) {
			owner.loginView.onLoginSuccess(result.getRet(), result.getInfo(), result.getMsg());
		} else if (owner.accountView != null){
			owner.accountView.onBindSuccess(result.getRet(), result.getInfo(), result.getMsg());
		}
	}

	@Override
	public void onError(int errorcode, String errormsg,
			InfoBaseJson<LoginResponseEntity> errorbody) {
		// A missing error body yields a null entity, so receivers must handle null info whenever
		// the code signals failure.
		LoginResponseEntity entity = errorbody != null ? errorbody.getInfo() : null;
		if (owner.loginView != null) {
			owner.loginView.onLoginSuccess(errorcode, entity, errormsg);
		} else if (owner.accountView != null){
			owner.accountView.onBindSuccess(errorcode, entity, errormsg);
		}
	}
}
