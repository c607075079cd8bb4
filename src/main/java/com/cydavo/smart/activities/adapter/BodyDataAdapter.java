/*
 * Lists body-measurement records with weight, body fat and BMI. A month-heading layout is used for
 * the first record and wherever a record's month differs from the one before it. getItemViewType
 * picks the heading by comparing the "MM-yyyy" strings of neighbouring records, and
 * createItemHolder inflates the matching layout. onBindViewHolder sets the month label only on
 * heading rows, then fills the record fields on every row. For younger members, body fat and BMI
 * show "--" instead of numbers.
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
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.FloatFormatUtils;
import com.cydavo.smart.utils.WeightUtils;

import java.util.List;

public class BodyDataAdapter extends BaseRecyclerAdapter {

    private Context context;
    /**
     * View type for rows that start a month. Both createItemHolder and onBindViewHolder test
     * against it, and other rows use the base adapter's type.
     */
    private int monthType = 10;
    private String placeholder;

    @Override
    public ItemViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        return createItemHolder(parent, viewType);
    }
    private List<SomaticDataEntity> data;
    private MemberEntity member;
    private int weightUnit;

    public BodyDataAdapter(Context context, List<SomaticDataEntity> data, MemberEntity member) {
        super(context);
        this.context = context;
        placeholder = context.getResources().getString(R.string.waiting);
        this.data = data;
        this.member = member;
        // The unit is read once here, so a later settings change is not shown by this adapter.
        weightUnit = AppSettings.getInstance().getUnits().getWeightUnit();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder,
                                 int position) {
        super.onBindViewHolder(holder, position);
        // A null entry returns early and sets no text on the reused row.
        if (null == data.get(position)) {
            return;
        }
        SomaticDataEntity entity = data.get(position);
        // Only heading rows get the month label, but the record fields below are bound on heading
        // rows as well.
        if (holder.getItemViewType() == monthType) {
            String date = DateUtils.formatLocalizedDate(context, entity.getCreatetime(), "MMM yyyy");
            TextView textView = holder.findView(R.id.tv_body_data_timetype);
            textView.setText(date);
        }
        String date = DateUtils.formatDateTimeStyle(entity.getCreatetime(), 2, 3);
        TextView tvDate = holder.findView(R.id.tv_date_bodydata);
        TextView tvWeight = holder.findView(R.id.tv_weight_bodydata);
        TextView tvBF = holder.findView(R.id.tv_bf_bodydata);
        TextView tvBMI = holder.findView(R.id.tv_bmi_bodydata);
        tvDate.setText(date);
        // Makes the last two characters of the weight text smaller. For a 6-character text, that
        // covers indices 4 and 5.
        String weight = WeightUtils.formatWeightWithUnit((float) entity.getWeight(), weightUnit);
        int length = weight.length();
        applySmallSpan(tvWeight, weight, length - 2, length);
        // Body fat is shown to one decimal with a "%" added, and only the "%" is made smaller.
        String bf = FloatFormatUtils.formatOneDecimal((float) entity.getBf()) + "%";
        length = bf.length();

        // Uses the member's age at the record's time: 10 or under shows "--". A null member always
        // shows the value.
        if (member != null && member.getAge(entity.getCreatetime()) <= 10) {
            tvBF.setText("--");
        } else {
            applySmallSpan(tvBF, bf, length - 1, length);
        }
        // BMI shows "--" below 18. A member aged 10 therefore gets "--" for both body fat and BMI.
        if (member != null && member.getAge(entity.getCreatetime()) < 18) {
            tvBMI.setText("--");
        } else {
            tvBMI.setText(FloatFormatUtils.formatOneDecimal((float) entity.getBmi()));
        }
    }

    /**
     * Sets 12dp text on the span from "length" up to, but not including, "length1". When
     * weightUnit is 2, it also shrinks the first "st" found in a lowercase copy of the text.
     */
    private void applySmallSpan(TextView tvWeight, String weight, int length, int length1) {
        SpannableString span = new SpannableString(weight);
        if (weightUnit == 2) {
            String strLowW = weight.toLowerCase();
            int index = strLowW.indexOf("st");
            // A match at index 0 is not shrunk.
            if (index > 0) {
                AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(12, true);
                span.setSpan(spanSize, index, index + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(12, true);
        span.setSpan(spanSize, length, length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWeight.setText(span);
    }

    public ItemViewHolder createItemHolder(ViewGroup parent,
                                           int viewType) {
        ItemViewHolder holder = null;
        View itemView = null;
        if (viewType == monthType) {
            itemView = inflater.inflate(
                    R.layout.item_body_data_type, parent, false);
            holder = new ItemViewHolder(itemView);
        } else {
            itemView = inflater
                    .inflate(R.layout.item_body_data, parent, false);
            holder = new ItemViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The first record always starts a month section.
        if (position == 0) {
            return monthType;
        }
        // If this record's month and year differ from the previous record's, this row gets a
        // heading. For example, a record in month 05 after one in month 06 gets a heading.
        String monthCurrent = DateUtils.formatDateWithPattern(data.get(position).getCreatetime(), "MM-yyyy");
        String monthNext = DateUtils.formatDateWithPattern(data.get(position - 1).getCreatetime(), "MM-yyyy");
        if (!monthCurrent.equals(monthNext)) {
            return monthType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
