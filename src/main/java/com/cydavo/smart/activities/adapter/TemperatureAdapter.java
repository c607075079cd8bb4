/*
 * Shows temperature readings as a title row, an optional header view, one record row per reading
 * and a tail row, or an empty-state row. getItemViewType and getItemCount decide the layout from
 * the header count, the fixed footer count of 1, the list size and hasData. Record rows show a
 * reading in the current unit, an icon chosen by temperature range, and the change from the next
 * list entry. The temperature unit is read from settings when the adapter is built;
 * setTemperatureUnit only stores a new value, which appears on the next rebind.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.base.adapter.BaseRecyclerAdapter;
import com.cydavo.smart.base.adapter.ItemViewHolder;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.FloatFormatUtils;
import com.cydavo.smart.utils.TemperatureUtils;
import com.cydavo.ttutil.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TemperatureAdapter extends BaseRecyclerAdapter {
	private Context context = null;
	private List<TemperatureEntity> data = null;
	private View headerView;
	/**
	 * Adds the tail row to the count when a header is set and there is more than one reading.
	 * setData turns it on but never turns it off.
	 */
	private boolean hasData = false;
	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createItemHolder(parent, viewType);
	}
	private int temperatureUnit = AppSettings.getInstance().getUnits().getTemperatureUnit();

	public TemperatureAdapter(Context context, List<TemperatureEntity> data) {
		super(context);
		this.context = context;
		// An empty or missing list is replaced by a new empty list, so data is never null after
		// construction.
		if (CollectionUtils.isEmpty(data)) {
			this.data = new ArrayList<TemperatureEntity>();
		} else {
			this.data = data;
			hasData = true;
		}
	}

	public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
		ItemViewHolder holder = null;
		View itemView = null;
		switch (viewType) {
		// The view types are numbered in the same scheme that getItemViewType returns.
		case -3:
			itemView = LayoutInflater.from(context).inflate(
					R.layout.item_data_empty, parent, false);
			holder = new ItemViewHolder(itemView);
			break;
		case -4:
			itemView = LayoutInflater.from(context).inflate(
					R.layout.item_temperature_history, parent, false);
			holder = new ItemViewHolder(itemView);
			break;
		case -2:
			itemView = LayoutInflater.from(context).inflate(
					R.layout.item_temperature_detail, parent, false);
			holder = new ItemViewHolder(itemView);
			break;
		case -5:
			itemView = LayoutInflater.from(context).inflate(
					R.layout.item_temperature_tail, parent, false);
			holder = new ItemViewHolder(itemView);
			break;
		case -1:
			// Wraps the view given to setHeaderView instead of inflating a layout, so
			// setHeaderView must be called before the header row is created.
			holder = new ItemViewHolder(headerView);
			break;
		default:
			break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder,
			int position) {
		// The header row skips the base bind entirely. Every other type gets the base bind, but
		// only record rows are filled with data.
		switch (getItemViewType(position)) {
		case -2:
			super.onBindViewHolder(holder, position);
			// Adapter position p binds list index p-1, so position 2 shows index 1.
			bindTemperatureItem(holder, position - 1);
			break;
		case -3:
			super.onBindViewHolder(holder, position);
			break;
		case -5:
			super.onBindViewHolder(holder, position);
			break;
		case -4:
			super.onBindViewHolder(holder, position);
			break;
		default:
			break;
		}
	}

	private void bindTemperatureItem(ItemViewHolder holder, int position) {
		TextView tvReturn = (TextView) holder
				.findView(R.id.tv_time_temperature_check);
		TextView tvTime = (TextView) holder
				.findView(R.id.tv_time_temperature_detail);
		TextView tvTemp = (TextView) holder
				.findView(R.id.tv_temperature_detail);
		TextView tvTemUnit = holder.findView(R.id.tv_temperature_unit);
		TextView tvTemChange = holder.findView(R.id.tv_temperature_change);
		ImageView ivDirection = holder.findView(R.id.iv_temperature_change);
		ImageView ivTemLevel = holder.findView(R.id.iv_temperature_level);
		ImageView ivMode = holder.findView(R.id.iv_data_mode);
		View vLine = holder.findView(R.id.line_temperature_history);
		// getEntity returns null outside its range, and then the row is left as it is.
		TemperatureEntity data = getEntity(position);
		if (null == data)
			return;
		tvReturn.setVisibility(View.GONE);
		String date = DateUtils.formatLocalizedDate(context, data.getCreatetime(), "HH:mm dd MMM");
		tvTime.setText(date);


		float temperature = data.getTemperature();
		tvTemp.setText(TemperatureUtils.formatTemperature(temperature, temperatureUnit));
		// Unit 1 shows the ℉ symbol and any other unit shows ℃. The number uses the same unit, so
		// symbol and value match.
		if(temperatureUnit == 1) {
			tvTemUnit.setText("℉");
		} else {
			tvTemUnit.setText("℃");
		}

		// Type 1 selects the forehead icon, and any other type selects the other icon.
		if(data.getType() == 1) {
			ivMode.setImageResource(R.drawable.temperature_icon_forehead);
		} else {
			ivMode.setImageResource(R.drawable.temperature_icon_oral_body_semi);
		}

		// The level icon is chosen from the raw stored value, not the displayed unit. Values below
		// 20.0 or above 42.2 leave the icon unchanged.
		if (20.0f <= temperature && temperature < 35.8f) {
			ivTemLevel.setImageResource(R.drawable.fever_level_5);
		} else if (35.8f <= temperature && temperature < 37.4f) {
			ivTemLevel.setImageResource(R.drawable.fever_level_1);
		} else if (37.4f <= temperature && temperature < 38.0f) {
			ivTemLevel.setImageResource(R.drawable.fever_level_2);
		} else if (38.0f <= temperature && temperature <= 42.2f) {
			ivTemLevel.setImageResource(R.drawable.fever_level_3);
		}

		// The last list entry has nothing after it to compare with, so it shows "0.0" with a flat
		// icon and shows the top divider and the bottom line.
		if(position == this.data.size() - 1) {
			tvTemChange.setText("0.0");
			ivDirection.setImageResource(R.drawable.icon_flat);
			holder.findView(R.id.item_feed_divide_top).setVisibility(View.VISIBLE);
			vLine.setVisibility(View.VISIBLE);
		} else {
			TemperatureEntity temperatureEntity = getEntity(position + 1);
			float cha = 0f;
			float nowTemp = 0f;
            if (temperatureEntity != null) {
				// A next reading whose integer part is 0, such as 0.4, is treated as missing, so
				// cha stays 0 and the flat icon is shown.
				if((int) temperatureEntity.getTemperature() != 0) {
					nowTemp = temperatureEntity.getTemperature();
					Log.i("PPP", data.getTemperature() + "===" + nowTemp);
					// Compares both readings after unit conversion. For example, converted values
					// of 37.5 and 36.8 give cha 0.7, which shows "0.7" with the rise icon.
					cha = TemperatureUtils.getTemperatureValue(data.getTemperature(), temperatureUnit) -
							TemperatureUtils.getTemperatureValue(nowTemp, temperatureUnit);
					Log.i("PPP  changTemp", data.getTemperature() + "===" + nowTemp + "---" + cha);
				}
			}
			tvTemChange.setText(FloatFormatUtils.formatOneDecimal(Math.abs(cha)));
			if (cha > 0) {
				ivDirection.setImageResource(R.drawable.icon_rise);
			} else if (cha == 0) {
				ivDirection.setImageResource(R.drawable.icon_flat);
			} else {
				ivDirection.setImageResource(R.drawable.icon_down);
			}
			// Index 1, the first record that reaches this bind when a header is set, hides the top
			// divider.
			if(position == 1) {
				holder.findView(R.id.item_feed_divide_top).setVisibility(View.GONE);
			} else {
				holder.findView(R.id.item_feed_divide_top).setVisibility(View.VISIBLE);
			}
			vLine.setVisibility(View.GONE);
		}
	}
	
	// View types: -1 header, -2 temperature record, -3 empty list, -4 title, -5 tail
	@Override
	public int getItemViewType(int position) {
		int headercount = getHeaderCount();
		int footercount = getFooterCount();
		int count = data.size();
		// With a header, positions from 2 on are body rows. With one reading or none they show the
		// empty row, and position count+1 is the tail. For example, with 3 readings, position 4 is
		// the tail.
		if (position >= headercount + footercount) {
			if (null == data || data.isEmpty() || count == 1) {
				return -3;
			}
			if(position == count + 1) {
				return -5;
			}
			return -2;
		}
		if (position == 0) {
			return -4;
		} else if (position == 1) {
			return -1;
		} else {
			return -2;
		}
	}

	public void setData(List<TemperatureEntity> data) {
		if (null == data) {
			throw new NullPointerException("data list is null");
		}
		if(data.size()> 0){
			hasData = true;
		}
		this.data = data;
		notifyDataSetChanged();
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
	}

	public int getHeaderCount() {
		return null == headerView ? 0 : 1;
	}

	public int getFooterCount() {
		return 1;
	}

	@Override
	public int getItemCount() {
		int headercount = getHeaderCount();
		int footercount = getFooterCount();
		int dataEmpty = hasData ? 1 : 0;
		if (headercount == 0) {
			// Without a header, the count is the list size, or 1 for the empty row.
			return null == data || data.size() == 0 ? 1 : data.size();
		} else {
			// With a header, an empty list or a single reading both give 3 rows: title, header and
			// empty row. Otherwise the count is size + 1, plus 1 more when hasData is set. For
			// example, 3 readings give 5.
			return null == data || data.size() == 0 ? headercount + footercount + 1
					: data.size() == 1 ? data.size()+1+footercount : data.size()+ footercount + dataEmpty;
		}
	}
	public void setHasData(boolean hasData) {
		this.hasData = hasData;
	}

	private TemperatureEntity getEntity(int position) {
		// The upper bound is the adapter's item count, not the list size.
		if (position >= getHeaderCount() && position < getItemCount()) {
			if (null == data)
				return null;
			return data.get(position);
		}
		return null;
	}
	public void addEntity(TemperatureEntity entity,int position){
		// Subtracts 2 to turn an adapter position into a list index, so position 2 inserts at the
		// front of the list.
		data.add(position-2,entity);
		notifyItemInserted(position);
	}

	public void setTemperatureUnit(int temperatureUnit) {
		this.temperatureUnit = temperatureUnit;
	}
}
