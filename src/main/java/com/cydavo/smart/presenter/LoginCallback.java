/*
 * Delivers the result of AccountPresenter.login(AccountEntity) to loginView.onLoginSuccess for
 * both outcomes; accountView is not notified.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.LoginResponseEntity;
import com.cydavo.smart.entities.responses.InfoBaseJson;

/**
 * 登录回调
 */
class LoginCallback implements
		ResponseListener<InfoBaseJson<LoginResponseEntity>> {
	final AccountPresenter owner;
	
	LoginCallback(AccountPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(
			InfoBaseJson<LoginResponseEntity> result) {
		if (owner.loginView != null) {
			owner.loginView.onLoginSuccess(result.getRet(), result.getInfo(), result.getMsg());
		} 
	}

	/**
	 * On failure, the server's info is still passed when an error body arrived, otherwise null, so
	 * the view must check the code before using the entity.
	 */
	@Override
	public void onError(int errorcode, String errormsg,
			InfoBaseJson<LoginResponseEntity> errorbody) {
		if (owner.loginView != null) {
			if(errorbody!=null){
				owner.loginView.onLoginSuccess(errorcode,errorbody.getInfo(),errormsg);
			}else{
				owner.loginView.onLoginSuccess(errorcode, null, errormsg);
			}
		}
	}

}
