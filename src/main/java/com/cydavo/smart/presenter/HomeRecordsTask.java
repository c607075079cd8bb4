/*
 * Collects every home entry for one member in the background. It gathers weight, optional step,
 * three kinds of temperature and blood pressure records through HomeDataPresenter. It then sorts
 * them by rank from highest to lowest and hands the list to the presenter's view on the main
 * thread. The view is null-checked only at delivery, after the queries finish.
 */
package com.cydavo.smart.presenter;

import android.os.AsyncTask;

import com.cydavo.smart.entities.BaseHomeEntity;
import com.cydavo.smart.entities.HomeBloodPressureEntity;
import com.cydavo.smart.entities.HomeTemperatureEntity;
import com.cydavo.smart.entities.HomeWeightEntity;
import com.cydavo.smart.entities.MemberEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class HomeRecordsTask extends AsyncTask<Void, Void, List<BaseHomeEntity>>{

	final HomeDataPresenter owner;
	final MemberEntity member;
	final String filter;
	
	HomeRecordsTask(HomeDataPresenter owner, MemberEntity member, String filter){
		this.owner = owner;
		this.member = member;
		this.filter = filter;
	}
	
	@Override
	protected List<BaseHomeEntity> doInBackground(Void... params) {
		return queryHomeRecords(params);
	}
	
	@Override
	protected void onPostExecute(List<BaseHomeEntity> result) {
		notifyRecords(result);
	}

	protected List<BaseHomeEntity> queryHomeRecords(Void... params){
		List<BaseHomeEntity> list = new ArrayList<BaseHomeEntity>();
		
		//体重数据
		List<HomeWeightEntity> weights = owner.getWeightList(member.getMemberId());
		list.addAll(weights);

		// Steps are only included when tagstep is non-zero. They are looked up by filter (the
		// login account), not by member id; other members get a null filter and no steps.
		if(member.getTagstep()!=0 && filter != null){
			list.addAll(owner.getStepList(filter));
		}

		List<HomeTemperatureEntity> temperatures = owner.getTemperatureList(member.getMemberId());
		list.addAll(temperatures);

		List<HomeTemperatureEntity> temperatures2 = owner.getTemperatureListByType2(member.getMemberId());
		list.addAll(temperatures2);

		List<HomeTemperatureEntity> temperaturesLatest = owner.getLatestTemperature(member.getMemberId());
		list.addAll(temperaturesLatest);

		List<HomeBloodPressureEntity> bloodpressures = owner.getBloodPressureList(member.getMemberId());
		list.addAll(bloodpressures);
		//按 rank 倒序排列
		Collections.sort(list, new RankComparator(this));
		// Sorting ascending and then reversing gives descending rank: for example, ranks 1, 3, 2
		// become 3, 2, 1. Entries with equal rank keep their relative order through the stable
		// sort, so the reverse leaves them in the opposite of their collected order.
		Collections.reverse(list);
		return list;
	}

	protected void notifyRecords(List<BaseHomeEntity> result){
		if (owner.view != null)
			owner.view.showHomeEntities(result);
	}
}
