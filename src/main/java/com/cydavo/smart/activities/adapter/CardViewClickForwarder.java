/*
 * Hands a click to the adapter's listener with the position given at construction; the listener is
 * looked up on each click and may be null.
 */
package com.cydavo.smart.activities.adapter;

import android.view.View;

class CardViewClickForwarder implements View.OnClickListener {

	final HomeCardAdapter adapter;
	final int position;

	CardViewClickForwarder(HomeCardAdapter adapter, int position) {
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
