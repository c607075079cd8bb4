/*
 * Receives the reply to the SmartApi.reportException call made by
 * AccountPresenter.loginWithWechat. It shows the returned third-party interface list on loginView,
 * or else on accountView.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.ThirdInterfaceEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;

class ThirdPartyCallback implements
		ResponseListener<ListBaseJson<ThirdInterfaceEntity>> {
	
	final AccountPresenter owner;
	
	ThirdPartyCallback(AccountPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(
			ListBaseJson<ThirdInterfaceEntity> result) {
		if (owner.loginView != null) {
			owner.loginView.showThirdInterfaces(result.getRet(), result.getList());
		} else if (owner.accountView != null){
			owner.accountView.showThirdInterfaces(result.getRet(), result.getList());
		}
	}

	/**
	 * On failure the list is passed as null and the message is dropped, so views must treat a null
	 * list as an error and check the code.
	 */
	@Override
	public void onError(int errorcode, String errormsg,
			ListBaseJson<ThirdInterfaceEntity> errorbody) {
		if (owner.loginView != null) {
			owner.loginView.showThirdInterfaces(errorcode, null);
		} else if (owner.accountView != null){
			owner.accountView.showThirdInterfaces(errorcode, null);
		}
	}

}
