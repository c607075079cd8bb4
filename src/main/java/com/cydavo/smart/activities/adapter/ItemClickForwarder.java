/*
 * Relays a click to the adapter's listener along with the position captured at construction; a
 * null listener turns the click into a no-op.
 */
package com.cydavo.smart.activities.adapter;

import android.view.View;

class ItemClickForwarder implements View.OnClickListener {

	final HomeCardAdapter adapter;
	final int position;

	ItemClickForwarder(HomeCardAdapter adapter, int position) {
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
