/*
 * Shows a string array as radio rows with at most one row checked. setSelectedIndex moves the
 * check and rebinds. setListener routes row taps through SingleChoiceClickListener.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.base.adapter.BaseRecyclerAdapter;
import com.cydavo.smart.base.adapter.ItemViewHolder;

public class SingleChoiceAdapter extends BaseRecyclerAdapter {
	private String[] items;
	/**
	 * Defaults to 0, so the first row is checked until setSelectedIndex says otherwise.
	 */
	private int selectedIndex;

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createItemHolder(parent, viewType);
	}

	public SingleChoiceAdapter(Context context, String[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder,
			int position) {
		super.onBindViewHolder(holder, position);
		String item = items[position];
		TextView tvContent = holder.findView(R.id.tv_setting_text);
		RadioButton radio = (RadioButton) holder
				.findView(R.id.rb_setting_radio);
		tvContent.setText(item);
		// Each bind sets the check from selectedIndex, so a reused radio button never keeps an old
		// state.
		radio.setChecked(position == selectedIndex);
	}

	public ItemViewHolder createItemHolder(ViewGroup parent,
			int viewType) {
		View itemView = inflater.inflate(R.layout.item_common_radio, parent,
				false);
		return new ItemViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		// A null array gives an empty list instead of throwing.
		return null == items ? 0 : items.length;
	}

	/**
	 * Told which row the user picked.
	 */
	public interface SingleChoiceAdapterListener {
		void onSelected(int position);
	}

	/**
	 * A row tap checks that row, then reports its position to the listener.
	 */
	public void setListener(SingleChoiceAdapterListener listener) {
		setOnItemClickListener(new SingleChoiceClickListener(this, listener));
	}

	public void setSelectedIndex(int index) {
		// Passing the current index does nothing and skips a full rebind.
		if(index != selectedIndex) {
			selectedIndex = index;
			notifyDataSetChanged();
		}
	}
}
