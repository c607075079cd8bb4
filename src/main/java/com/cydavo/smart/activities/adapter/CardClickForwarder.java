/*
 * Passes a click and the position fixed at construction to the adapter's listener, which is read
 * at click time; with no listener nothing happens.
 */
package com.cydavo.smart.activities.adapter;

import android.view.View;

class CardClickForwarder implements View.OnClickListener {

	final HomeCardAdapter adapter;
	final int position;

	CardClickForwarder(HomeCardAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {

		if (adapter.listener != null) {
			adapter.listener.onItemClick(v, position);
		}
	}

}
