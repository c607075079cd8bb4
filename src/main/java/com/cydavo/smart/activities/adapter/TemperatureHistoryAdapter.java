/*
 * Lists past temperature readings, adding a month heading at the first reading and wherever the
 * month differs from the reading before it. getItemViewType compares the "MM-yyyy" strings of
 * neighbours, and createItemHolder inflates either the heading layout or the plain layout. The
 * unit is read from settings on every bind, so a settings change appears on the next rebind
 * without a setter.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.base.adapter.BaseRecyclerAdapter;
import com.cydavo.smart.base.adapter.ItemViewHolder;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.TemperatureUtils;

import java.text.DecimalFormat;
import java.util.List;

public class TemperatureHistoryAdapter extends BaseRecyclerAdapter {
    private Context context;
    private List<TemperatureEntity> data;
    private int monthType = 10;

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return createItemHolder(parent, viewType);
    }

    public TemperatureHistoryAdapter(Context context, List<TemperatureEntity> data) {
        super(context);
        this.context = context;
        // A null list leaves data null. getItemCount then returns 0, so the methods that read data
        // are never reached.
        if (null != data) {
            this.data = data;
        }
    }

    public ItemViewHolder createItemHolder(ViewGroup parent,
                                           int viewType) {
        ItemViewHolder holder = null;
        View itemView = null;
        if (viewType == monthType) {
            itemView = inflater.inflate(
                    R.layout.item_history_temperature_timetyp, parent, false);
            holder = new ItemViewHolder(itemView);
        } else {
            itemView = inflater
                    .inflate(R.layout.item_history_temperature, parent, false);
            holder = new ItemViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder,
                                 int position) {
        super.onBindViewHolder(holder, position);
        // Heading rows get the month label in "MMM yyyy" form, and the time and value below are
        // also bound on them.
        if (holder.getItemViewType() == monthType) {
            String date = DateUtils.formatLocalizedDate(context, data.get(position).getCreatetime(), "MMM yyyy");
            TextView textView = holder.findView(R.id.tv_time_temperature_timetype);
            textView.setText(date);
        }
        String date = DateUtils.formatLocalizedDate(context, data.get(position).getCreatetime(), "HH:mm dd MMM");
        TextView tvTime = holder.findView(R.id.tv_history_temperature_time);
        TextView tvTemperature = holder.findView(R.id.tv_history_temperature);
        TextView tvUnit = holder.findView(R.id.tv_temperature_unit_detail);
        tvTime.setText(date);
        //保留一位小数
        new DecimalFormat(".0").format(data.get(position).getTemperature()); //返回的是String类型
        //单位选择
        int temperatureUnit = AppSettings.getInstance().getUnits().getTemperatureUnit();
        // The value and the unit symbol come from the same unit setting, so they always agree.
        tvTemperature.setText(TemperatureUtils.formatTemperature(data.get(position).getTemperature(), temperatureUnit));
        tvUnit.setText(TemperatureUtils.getUnitSymbol(temperatureUnit));
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // The first reading always opens a month section.
            return monthType;
        }
        // A reading whose month and year differ from the previous reading's gets the heading
        // layout.
        String monthCurrent = DateUtils.formatDateWithPattern(data.get(position).getCreatetime(), "MM-yyyy");
        String monthNext = DateUtils.formatDateWithPattern(data.get(position - 1).getCreatetime(), "MM-yyyy");
        if (!monthCurrent.equals(monthNext)) {
            return monthType;
        }
        return super.getItemViewType(position);
    }

}
