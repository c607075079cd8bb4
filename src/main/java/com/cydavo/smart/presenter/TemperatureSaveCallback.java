/*
 * Reports a temperature save result to the HomeDataPresenter's view as a code, a message and the
 * HomeTemperatureEntity that was sent, whether the request succeeded or failed.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.HomeTemperatureEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.entities.request.ReqSomaticEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;

class TemperatureSaveCallback implements ResponseListener<ListBaseJson<ReqSomaticEntity<TemperatureEntity>>>{
	final HomeDataPresenter owner;
	final HomeTemperatureEntity entity;

	TemperatureSaveCallback(HomeDataPresenter owner, HomeTemperatureEntity entity) {
		this.owner = owner;
		this.entity = entity;
	}

	@Override
	public void onSuccess(ListBaseJson<ReqSomaticEntity<TemperatureEntity>> results) {
		if (owner.view != null) {
			owner.view.showTemperatureSaved(results.getRet(), results.getMsg(), entity);
		}
	}

	/**
	 * The error body is ignored: only the transport's code and message reach the view, and nothing
	 * happens if the view is null.
	 */
	@Override
	public void onError(int errorcode, String errormsg, ListBaseJson<ReqSomaticEntity<TemperatureEntity>> errorbody) {
		if (owner.view != null) {
			owner.view.showTemperatureSaved(errorcode, errormsg, entity);
		}
	}

}
