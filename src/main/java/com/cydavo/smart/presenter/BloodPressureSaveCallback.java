/*
 * Reports the outcome of saving a blood pressure reading to the HomeDataPresenter's view. It pairs
 * the server's code and message with the entity that was submitted, so the result arrives
 * alongside the record it belongs to.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.HomeBloodPressureEntity;
import com.cydavo.smart.entities.request.ReqSomaticEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;

class BloodPressureSaveCallback implements
		ResponseListener<ListBaseJson<ReqSomaticEntity<BloodPressureEntity>>> {
	
	final HomeDataPresenter owner;
	final HomeBloodPressureEntity entity;

	BloodPressureSaveCallback(HomeDataPresenter owner,
			HomeBloodPressureEntity entity) {
		this.owner = owner;
		this.entity = entity;
	}

	@Override
	public void onSuccess(
			ListBaseJson<ReqSomaticEntity<BloodPressureEntity>> results) {
		if (owner.view != null) {
			owner.view.showBloodPressureSaved(results.getRet(),
					results.getMsg(), entity);
		}
	}

	/**
	 * Errors reuse showBloodPressureSaved, so the view distinguishes failure only by the code; the
	 * response body is dropped.
	 */
	@Override
	public void onError(int errorcode, String errormsg,
			ListBaseJson<ReqSomaticEntity<BloodPressureEntity>> results) {
		if (owner.view != null) {
			owner.view.showBloodPressureSaved(errorcode, errormsg, entity);
		}
	}

}
