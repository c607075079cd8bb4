/*
 * Lists measurement time options with a radio button per row, checking the row whose entity times
 * value equals the selectedTime given at construction. The item list goes to the base adapter,
 * which calls bindItem for each row; the item is cast here and bound.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.entities.MeasureTimeEntity;
import com.cydavo.ttcom.view.adapter.BaseRecyclerAdapter;
import com.cydavo.ttcom.view.adapter.BaseViewHolder;

import java.util.List;

public class MeasureTimeAdapter extends BaseRecyclerAdapter {

	private List<MeasureTimeEntity> times;
	/**
	 * Fixed after construction; this class has no setter, so the checked row cannot move without a
	 * new adapter.
	 */
	private int selectedTime;

	public MeasureTimeAdapter(Context context, List<MeasureTimeEntity> times, int selectedTime) {
		super(context, times);
		this.times = times;
		this.selectedTime = selectedTime;
	}

	@Override
	protected void bindItem(BaseViewHolder holder, Object t, int position) {
		// The cast assumes every item is a MeasureTimeEntity; any other type throws
		// ClassCastException.
		bindMeasureTime(holder, (MeasureTimeEntity)t, position);
	}
	
	protected void bindMeasureTime(BaseViewHolder holder, MeasureTimeEntity t, int position) {
		if (t == null)
			return;

		TextView textView = holder.findView(R.id.tv_content);
		RadioButton radioButton = holder.findView(R.id.radio_item);

		textView.setText(t.getDesc());
		// Example: with selectedTime 3, rows whose getTimes() is 3 are checked and all others are
		// cleared, which also resets recycled rows.
		radioButton.setChecked(selectedTime == t.getTimes());
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

		return inflateItemView(viewGroup, position);
	}

	public BaseViewHolder inflateItemView(ViewGroup parent, int position) {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.item_language, parent, false);
		BaseViewHolder holder = new BaseViewHolder(v);
		return holder;
	}
}
