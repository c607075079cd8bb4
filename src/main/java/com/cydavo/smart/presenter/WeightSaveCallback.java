/*
 * Reports a weight save result to the HomeDataPresenter's view, pairing the server's code and
 * message with the HomeWeightEntity that was submitted.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.HomeWeightEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.request.ReqSomaticEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;

class WeightSaveCallback implements ResponseListener<ListBaseJson<ReqSomaticEntity<SomaticDataEntity>>>{
	final HomeDataPresenter owner;
	final HomeWeightEntity entity;
	
	WeightSaveCallback(HomeDataPresenter owner, HomeWeightEntity entity) {
		this.owner = owner;
		this.entity = entity;
	}

	@Override
	public void onSuccess(ListBaseJson<ReqSomaticEntity<SomaticDataEntity>> results) {
		if(owner.view != null)
			owner.view.showWeightSaved(results.getRet(), results.getMsg(), entity);
	}

	/**
	 * Failure goes to the same showWeightSaved call, so the view separates the outcomes only by
	 * the code; the response body is unused.
	 */
	@Override
	public void onError(int errorcode, String errormsg, ListBaseJson<ReqSomaticEntity<SomaticDataEntity>> results) {
		if(owner.view != null)
			owner.view.showWeightSaved(errorcode, errormsg, entity);
	}

}
