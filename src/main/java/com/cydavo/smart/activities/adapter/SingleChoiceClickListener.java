package com.cydavo.smart.activities.adapter;

import android.view.View;

import com.cydavo.smart.base.adapter.OnItemClickListener;

/**
 * Row tap of SingleChoiceAdapter: checks the row, then reports it to the adapter's listener.
 */
class SingleChoiceClickListener implements OnItemClickListener {

	final SingleChoiceAdapter adapter;
	final SingleChoiceAdapter.SingleChoiceAdapterListener listener;

	SingleChoiceClickListener(SingleChoiceAdapter adapter, SingleChoiceAdapter.SingleChoiceAdapterListener listener) {
		this.adapter = adapter;
		this.listener = listener;
	}

	@Override
	public void onItemClick(View view, int position) {
		adapter.setSelectedIndex(position);
		if (listener != null) {
			listener.onSelected(position);
		}
	}
}
