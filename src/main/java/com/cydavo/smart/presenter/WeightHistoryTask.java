/*
 * Loads one member's weight records through HomeDataPresenter.getWeightList on a background thread
 * and passes the list to the view's showWeightList on the main thread.
 */
package com.cydavo.smart.presenter;

import android.os.AsyncTask;

import com.cydavo.smart.entities.HomeWeightEntity;
import com.cydavo.smart.entities.MemberEntity;

import java.util.List;

class WeightHistoryTask extends AsyncTask<Void, Void, List<HomeWeightEntity>>{

	final HomeDataPresenter owner;
	final MemberEntity member;
	
	WeightHistoryTask(HomeDataPresenter owner, MemberEntity member) {
		this.owner = owner;
		this.member = member;
	}

	@Override
	protected List<HomeWeightEntity> doInBackground(Void... params) {
		return queryWeightHistory(params);
	}

	@Override
	protected void onPostExecute(List<HomeWeightEntity> result) {
		notifyWeights(result);
	}

	protected List<HomeWeightEntity> queryWeightHistory(Void... params){
		return owner.getWeightList(member.getMemberId());
	}

	/**
	 * Runs on the main thread after the query; nothing is shown if the presenter's view is null by
	 * then.
	 */
	protected void notifyWeights(List<HomeWeightEntity> result){
		if(owner.view != null){
			owner.view.showWeightList(result);
		}
	}
}
