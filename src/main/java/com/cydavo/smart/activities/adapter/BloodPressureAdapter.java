/*
 * Lists blood pressure readings. Each row shows a reverse-numbered index, systolic over diastolic
 * as whole numbers, and heart rate. The constructor keeps its own reference to the list given to
 * the base adapter, so the index can be worked out from the list size.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.smart.R;
import com.cydavo.ttcom.view.adapter.BaseRecyclerAdapter;
import com.cydavo.ttcom.view.adapter.BaseViewHolder;

import java.util.List;

public class BloodPressureAdapter extends BaseRecyclerAdapter {
	/**
	 * The same list handed to the base adapter. It is read here only for its size.
	 */
	private List<BloodPressureData> dataList = null;

	public BloodPressureAdapter(Context context, List data) {
		super(context, data);
		this.dataList = data;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createItemHolder(parent, viewType);
	}

	public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(getContext()).inflate(
				R.layout.item_checkbp_result, parent, false);
		return new BaseViewHolder(itemView);
	}

	@Override
	protected void bindItem(BaseViewHolder holder, Object o, int position) {
		bindBloodPressure(holder, (BloodPressureData) o, position);
	}

	protected void bindBloodPressure(BaseViewHolder holder,
			final BloodPressureData data, final int position) {
		// A null reading returns early, so the reused row keeps whatever text it showed before.
		if (null == data) {
			return;
		}
		TextView tvIndex = holder.findView(R.id.tv_checkbp_index);
		TextView tvSBP = holder.findView(R.id.et_checkbp_SBP);
		TextView tvHeart = (TextView) holder
				.findView(R.id.et_checkbp_heart_rate);
		// Numbers rows downward from the list size: with 5 readings, position 0 shows "5" and
		// position 4 shows "1".
		tvIndex.setText(dataList.size() - position + "");
		// The int casts cut off the fractions: 120.7 and 80.2 show "120/80".
		tvSBP.setText((int) data.getSystolic() + "/" + (int) data.getDiastolic());
		tvHeart.setText(data.getHeartRate() + "");
	}
}
