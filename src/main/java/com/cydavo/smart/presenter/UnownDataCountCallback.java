/*
 * Stores the total returned by the server through AppHelper.setPositionData and shows it on the
 * HomeDataPresenter's view.
 */
package com.cydavo.smart.presenter;

import android.content.Context;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.responses.UnownDataNumJson;
import com.cydavo.smart.utils.AppHelper;

/**
 * 查询未同步数据数量回调
 */
class UnownDataCountCallback implements ResponseListener<UnownDataNumJson>{
	final HomeDataPresenter owner;
	final Context context;

	UnownDataCountCallback(HomeDataPresenter owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onSuccess(UnownDataNumJson results) {
		int total = results.getTotal();
		AppHelper.setPositionData(context, total);
		if (owner.view != null) {
			owner.view.showLoading(total);
		}
	}

	@Override
	public void onError(int errorcode, String errormsg, UnownDataNumJson errorbody) {
		// Only error code 3001 is handled, by storing and showing a count of 0; any other error
		// leaves the stored value and the view unchanged.
		if(errorcode == 3001){
			AppHelper.setPositionData(context, 0);
			if (owner.view != null) {
				owner.view.showLoading(0);
			}
		}
	}
}
