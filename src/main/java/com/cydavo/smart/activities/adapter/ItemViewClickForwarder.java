/*
 * Forwards a click and its construction-time position to the adapter's listener, fetched when the
 * click happens; no listener, no action.
 */
package com.cydavo.smart.activities.adapter;

import android.view.View;

class ItemViewClickForwarder implements View.OnClickListener {

	final HomeCardAdapter adapter;
	final int position;

	ItemViewClickForwarder(HomeCardAdapter adapter, int position) {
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
