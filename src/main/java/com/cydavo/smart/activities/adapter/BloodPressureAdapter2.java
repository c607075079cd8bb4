/*
 * Shows blood pressure records in a RecyclerView, one row per record, with a month header row
 * wherever the month changes. getItemViewType compares each record's month with the previous
 * record's month, and buildViewHolder picks the matching layout. onBindViewHolder fills the month
 * text on header rows only, then the date, both pressures and the pulse on every row. Pressures
 * are formatted in the unit read from AppSettings in the constructor, and the trailing unit suffix
 * is drawn smaller with a span.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.base.adapter.BaseRecyclerAdapter;
import com.cydavo.smart.base.adapter.ItemViewHolder;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.PressureUnitUtils;

import java.text.DateFormat;
import java.util.List;

public class BloodPressureAdapter2 extends BaseRecyclerAdapter {
    private List<BloodPressureEntity> records;
    /**
     * View type returned for rows that open a new month; every other row gets the base class's
     * type.
     */
    private int headerType = 10;
    /**
     * Read once when the adapter is built, so a unit change made later shows only in a new
     * adapter.
     */
    private  int bloodUnit;

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent,viewType);
    }

    public BloodPressureAdapter2(Context context, List<BloodPressureEntity> records) {
        super(context);
        this.context = context;
        this.records = records;
        bloodUnit = AppSettings.getInstance().getUnits().getBloodUnit();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Header rows use a layout that also has the month view; every row, header or not, fills
        // the fields below.
        if (holder.getItemViewType() == headerType) {
            String monthHeader = DateUtils.formatLocalizedDate(context,records.get(position).getCreatetime(),"MMM yyyy");
            TextView month = holder.findView(R.id.month);
            month.setText(monthHeader);
        }
        String date = DateUtils.formatDateTimeStyle(records.get(position).getCreatetime(),DateFormat.MEDIUM,  DateFormat.SHORT);

        TextView tv_Date = holder.findView(R.id.tv_date);
        TextView tvSys = holder.findView(R.id.tvSys);
        TextView tvPluse = holder.findView(R.id.tvPluse);
        TextView tvDiy = holder.findView(R.id.tvDiy);

        tv_Date.setText(date);
        String sys=PressureUnitUtils.formatPressureWithUnit(records.get(position).getSys(),bloodUnit);
        String diy=PressureUnitUtils.formatPressureWithUnit(records.get(position).getDiy(), bloodUnit);
        // the unit suffix is four characters long for unit 0 and three otherwise
        if(bloodUnit== 0){
            // Worked example: a 10-character string gets a small span over indices 6 to 10, which
            // are the last four characters.
            setSmallSpan(tvSys,sys,sys.length()-4,sys.length());
            setSmallSpan(tvDiy,diy,diy.length()-4,diy.length());
        }
        else{
            setSmallSpan(tvSys,sys,sys.length()-3,sys.length());
            setSmallSpan(tvDiy,diy,diy.length()-3,diy.length());
        }
        tvPluse.setText(records.get(position).getPluse() + "");
    }

    private void setSmallSpan(TextView textView,String string,int start,int end){
        SpannableString spannableString;
        spannableString = new SpannableString(string);
        // AbsoluteSizeSpan with dip set to true makes the size 12 dp, so the suffix scales with
        // screen density.
        spannableString.setSpan(new AbsoluteSizeSpan(12,true),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }


    public ItemViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder;
        View view;
        if (viewType == headerType) {
            view = inflater.inflate(R.layout.item_blood_record_with_header, parent, false);
            holder = new ItemViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_blood_record, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerType;
        } else {
            // Only month and year are compared, so records from different days of one month share
            // a header. For example, three records where only the third falls in another month get
            // the types header, normal, header.
            String tp1 = DateUtils.formatDateWithPattern(records.get(position).getCreatetime(), "MM-yyyy");
            String tp2 = DateUtils.formatDateWithPattern(records.get(position - 1).getCreatetime(), "MM-yyyy");
            return tp1.equals(tp2) ? super.getItemViewType(position) : headerType;
        }
    }



    @Override
    public int getItemCount() {
        // The count follows the list reference kept from the constructor, so changes made to that
        // list show after a notify call.
        return records.size();
    }
}
