/*
 * Evaluates DeviceDao.hasMineDevices() on a background thread and passes the resulting flag to the
 * presenter's view as its refreshing state.
 */
package com.cydavo.smart.presenter;

import android.os.AsyncTask;

import com.cydavo.smart.db.DeviceDao;

class CheckConnectionTask extends AsyncTask<Void, Void, Boolean>{

	final HomeDataPresenter owner;

	CheckConnectionTask(HomeDataPresenter owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return this.checkConnection(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		this.notifyResult(result);
	}
	
	protected Boolean checkConnection(Void... params){
		DeviceDao dao = new DeviceDao();
		return dao.hasMineDevices();
	}
	
	/**
	 * Called from onPostExecute on the main thread; nothing happens if the view is null by then.
	 */
	protected void notifyResult(Boolean result){
		if (owner.view != null) {
			owner.view.setRefreshing(result);
		}
	}
}
