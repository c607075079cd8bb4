/*
 * Lists timeline entries with a date header wherever the day changes. Every row's content is read
 * from a RecordDataSource by position, not from the list given to the base class. In blood
 * pressure mode, rows show two pressure readings in the current unit plus a third value; otherwise
 * they show a title. Each row has a delete icon whose RemoveClickListener asks the data source to
 * remove that position.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.PressureUnitUtils;
import com.cydavo.ttcom.view.adapter.BaseRecyclerAdapter;
import com.cydavo.ttcom.view.adapter.BaseViewHolder;

import java.util.List;

public class TimeLineAdapter<T> extends BaseRecyclerAdapter {
    /**
     * Package-visible so RemoveClickListener can call removeItem. It must stay index-aligned with
     * the base list.
     */
    RecordDataSource dataSource;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent,viewType);
    }

    public TimeLineAdapter(Context context, List<T> data, RecordDataSource dataSource) {
        super(context, data);
        this.dataSource = dataSource;
    }


    public BaseViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        int resId;
        BaseViewHolder holder = null;
        View view;
        if (dataSource == null) {
            return holder;
        }
        // Blood pressure mode is read when a holder is created, so holders built before a mode
        // change keep their old layout.
        if (viewType == headerType) {
            resId = dataSource.isBloodPressureMode() ? R.layout.item_timeline_blood_pressure_header : R.layout.item_timeline_header;
        } else {
            resId = dataSource.isBloodPressureMode() ? R.layout.item_timeline_blood_pressure : R.layout.item_timeline;
        }
        view = LayoutInflater.from(getContext()).inflate(resId, parent, false);
        holder = new BaseViewHolder(view);
        return holder;
    }

    /**
     * View type for rows that start a new day; every other row gets the base class's type.
     */
    private int headerType = 1;

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerType;
        } else {
            String tp1 = "";
            String tp2 = "";
            if (dataSource != null) {
                // Days are compared as formatDateMdy strings. With no data source, both strings
                // stay empty and equal, so only row 0 is a header.
                tp1 = DateUtils.formatDateMdy(dataSource.getTimestampAt(position));
                tp2 = DateUtils.formatDateMdy(dataSource.getTimestampAt(position - 1));
            }
            return tp1.equals(tp2) ? super.getItemViewType(position) : headerType;
        }
    }



    @Override
    protected void bindItem(BaseViewHolder holder, Object model, int position) {
        if (dataSource == null) {
            return;
        }
        long timestamp = dataSource.getTimestampAt(position);
        // Only header layouts have the date view; every row sets its time as HH:mm:ss.
        if (holder.getItemViewType() == headerType) {
            String dateHeader = DateUtils.formatDateLong(timestamp);
            TextView date = holder.findView(R.id.date);
            date.setText(dateHeader);
        }
        TextView time = holder.findView(R.id.time);
        ImageView delete = holder.findView(R.id.iv_delete);
        time.setText(DateUtils.formatDateWithPattern(timestamp, "HH:mm:ss"));
        if (dataSource.isBloodPressureMode()) {
            bindMeasurement(holder, position);
        } else {
            bindNote(holder, position);
        }
        // A fresh listener is set on each bind, so a recycled row never deletes the position it
        // showed before.
        delete.setOnClickListener(new RemoveClickListener(this, position));
    }

    private void bindNote(BaseViewHolder holder, int position) {
        TextView title = holder.findView(R.id.title);
        title.setText(dataSource.getTitleAt(position));
    }

    private void bindMeasurement(BaseViewHolder holder, int position) {
        // The unit is read from AppSettings on every bind, so a unit change shows on the next
        // redraw.
        int id = AppSettings.getInstance().getUnits().getBloodUnit();
        String unit=PressureUnitUtils.getUnitName(id);
        // At least three values are needed. The first two are formatted as pressures in the chosen
        // unit, and the third is shown as given.
        List<String> values = dataSource.getValuesAt(position);
        TextView mesurement1 = holder.findView(R.id.measurement1);
        TextView mesurement2 = holder.findView(R.id.measurement2);
        TextView mesurement3 = holder.findView(R.id.measurement3);
        TextView mesurement1_unit = holder.findView(R.id.measurement1_unit);
        TextView mesurement2_unit = holder.findView(R.id.measurement2_unit);
        mesurement1.setText(PressureUnitUtils.formatPressureString(values.get(0),id));
        mesurement2.setText(PressureUnitUtils.formatPressureString(values.get(1),id));
        mesurement3.setText(values.get(2));
        mesurement1_unit.setText(unit);
        mesurement2_unit.setText(unit);
    }
}
