/*
 * Shows alarm reminders in a RecyclerView, one row per alarm, with its zero-padded time, its
 * repeat days, an on/off switch and a reminder message coloured by a device code. The base adapter
 * calls bindItem, which casts each item to AlarmEntity. Every bind attaches a new switch listener
 * and a new delete listener, each holding the alarm and its position at bind time. An edit-mode
 * flag, changed through setEditMode, swaps the switch for a delete icon on every row by rebinding
 * the whole list.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.entities.AlarmEntity;
import com.cydavo.ttcom.view.adapter.BaseRecyclerAdapter;
import com.cydavo.ttcom.view.adapter.BaseViewHolder;

import java.util.List;

public class AlarmAdapter extends BaseRecyclerAdapter {

	/**
	 * Read on every bind. It is changed only through setEditMode, which then rebinds every row.
	 */
	private boolean editMode = false;
	/**
	 * Package-visible so AlarmDeleteListener can call it after a row is removed. It may stay null,
	 * and that listener checks for null.
	 */
	OnAlarmDeleteListener deleteListener;

	public AlarmAdapter(Context context, List data) {
		super(context, data);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createItemHolder(parent, viewType);
	}

	/**
	 * Every row inflates item_alarm, and viewType is ignored.
	 */
	public BaseViewHolder createItemHolder(ViewGroup parent,
                                           int viewType) {
		View itemView = LayoutInflater.from(getContext()).inflate(
				R.layout.item_alarm, parent, false);
		return new BaseViewHolder(itemView);
	}

	@Override
	protected void bindItem(BaseViewHolder holder, Object o,
			int position) {

		// Every element of the data list must be an AlarmEntity, or this cast throws
		// ClassCastException.
		bindAlarm(holder, (AlarmEntity) o, position);
	}

	protected void bindAlarm(BaseViewHolder holder, final AlarmEntity alarm,
                             final int position) {
		if (null == holder) {
			return;
		}

		TextView tvTime = holder.findView(R.id.tv_item_time);
		TextView tvType = holder.findView(R.id.tv_item_type);
		TextView tvAlarmType = holder.findView(R.id.tv_item_alarmType);
		SwitchCompat sw = holder.findView(R.id.sw_item_alarm);
		ImageView ivDelete = holder.findView(R.id.iv_item_delete);

		// In edit mode the switch becomes INVISIBLE, so it keeps its space. In normal mode the
		// delete icon becomes GONE.
		if (editMode) {
			ivDelete.setVisibility(View.VISIBLE);
			sw.setVisibility(View.INVISIBLE);
		} else {
			sw.setVisibility(View.VISIBLE);
			ivDelete.setVisibility(View.GONE);
		}

		// Both listeners store the position at bind time, so they act on that index even if the
		// list has shifted since.
		sw.setOnCheckedChangeListener(new AlarmSwitchListener(AlarmAdapter.this, alarm, position));
		ivDelete.setOnClickListener(new AlarmDeleteListener(AlarmAdapter.this, alarm, position));

		// Pads hour and minute to two digits: hour 7 and minute 5 give "07:05", and hour 12 and
		// minute 30 give "12:30".
		String hour = (alarm.getHour() > 9) ? ("" + alarm.getHour()) : ("0" + alarm
				.getHour());
		hour += ":";
		hour += ((alarm.getMinute() > 9) ? ("" + alarm.getMinute())
				: ("0" + alarm.getMinute()));

		tvTime.setText(hour);
		sw.setChecked(alarm.isStart());

		String repeat = "";
		// A single alarm wins over every-day. Otherwise each set weekday is appended from Sunday
		// to Saturday, each with a trailing space, and no set days give empty text.
		if (alarm.isSingle()) {
			tvType.setText(R.string.alarm_item_single);
		} else if (alarm.isEveryDay()) {
			tvType.setText(R.string.alarm_item_every_day);
		} else {
			if (alarm.isSunday()) {
				repeat += getContext().getString(R.string.alarm_item_sunday)
						+ " ";
			}
			if (alarm.isMonday()) {
				repeat += getContext().getString(R.string.alarm_item_monday)
						+ " ";
			}
			if (alarm.isTuesday()) {
				repeat += getContext().getString(R.string.alarm_item_tuesday)
						+ " ";
			}
			if (alarm.isWednesDay()) {
				repeat += getContext().getString(R.string.alarm_item_wednesday)
						+ " ";
			}
			if (alarm.isThursday()) {
				repeat += getContext().getString(R.string.alarm_item_thursday)
						+ " ";
			}
			if (alarm.isFriday()) {
				repeat += getContext().getString(R.string.alarm_item_friday)
						+ " ";
			}
			if (alarm.isSaturday()) {
				repeat += getContext().getString(R.string.alarm_item_saturday)
						+ " ";
			}
			tvType.setText(repeat);
		}
		int device;
		// A device string that is not a number falls back to 1, the white colour. Codes other than
		// 1, 2, 4 and 5 leave the text colour as it was.
		try {
			device = Integer.valueOf(alarm.getDevice());
		} catch(NumberFormatException e) {
			e.printStackTrace();
			device = 1;
		}
		if (device == 1) {
			tvAlarmType.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.white, null));
		} else if(device == 2) {
			tvAlarmType.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.turquoise, null));
		} else if(device == 4) {
			tvAlarmType.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.orange, null));
		} else if(device == 5) {
			tvAlarmType.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.purple, null));
		}
		tvAlarmType.setText(alarm.getReminderMessage());
	}

	/**
	 * A position outside the list is ignored. Otherwise the item is replaced in place, and a
	 * change is reported from that position with a count equal to the list size.
	 */
	public void updateAlarm(AlarmEntity alarm, int position) {
		List<AlarmEntity> datas = getData();
		if (position >= 0 && position < datas.size()) {
			datas.set(position, alarm);
			notifyItemRangeChanged(position, datas.size());
		}
	}

	/**
	 * A null argument leaves the current rows unchanged. Otherwise the adapter's list is emptied,
	 * refilled with the given alarms, and every row is rebound.
	 */
	public void setAlarms(List<AlarmEntity> alarms) {
		if (alarms != null) {
			getData().clear();
			getData().addAll(alarms);
			notifyDataSetChanged();
		}
	}

	/**
	 * @param editMode
	 *            the editMode to set
	 */
	public void setEditMode(boolean editMode) {
		// A full rebind is needed so every visible row switches between the switch and the delete
		// icon.
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	public void setDeleteListener(OnAlarmDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}
}
