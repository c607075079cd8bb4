/*
 * Weight summary card showing the current weight, the change since the oldest record, and the
 * weekly rate needed to reach the member's goal weight by the goal date. Each setter stores its
 * input and calls refreshView, which redraws everything from the stored newest record, oldest
 * record and member, so the setters can run in any order. Missing inputs give zero text or skip a
 * section. setMemberEntity also caches weightUnit, which the numbers use, while unit labels are
 * read from AppSettings on each refresh. Clicks log an analytics event and open goal setting or
 * weight tracking for the member.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.WeightGoalActivity;
import com.cydavo.smart.activities.WeightTrackingActivity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.FloatFormatUtils;
import com.cydavo.smart.utils.WeightUtils;
import com.cydavo.umeng.Analytics;

public class WeightTrendView extends LinearLayout implements View.OnClickListener {

    private TextView currentUnitText;

    private TextView startUnitText;

    private TextView goalUnitText;

    private TextView currentWeightText;

    private TextView targetDiffText;

    private TextView dateText;

    private SomaticDataEntity newestData;

    private SomaticDataEntity oldestData;

    private MemberEntity member;

    /**
     * Stays 0 until setMemberEntity runs; refreshView formats every weight with this cached value.
     */
    private int weightUnit;

    private TextView changeText;

    private Context context;

    /**
     * Label shown with the change value; it is hidden when either record is missing.
     */
    private TextView changeLayout;

    public WeightTrendView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WeightTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public WeightTrendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_trends_weight, this, true);

        currentWeightText = view.findViewById(R.id.tv_weigth_value);
        startUnitText = (TextView) view
                .findViewById(R.id.tv_weight_start_unit);
        goalUnitText = view.findViewById(R.id.tv_weight_goal_unit);
        currentUnitText = (TextView) view
                .findViewById(R.id.tv_weight_current_unit);
        targetDiffText = (TextView) view
                .findViewById(R.id.tv_weight_target_value);
        changeText = view.findViewById(R.id.tv_weight_value_change);
        dateText = view.findViewById(R.id.tv_weigth_date);
        changeLayout = (TextView) view
                .findViewById(R.id.tv_weight_value_change_name);

        // Nav
        view.findViewById(R.id.iv_weight_nav).setOnClickListener(this);
        // The navigation icon opens weight tracking; this target row and the goal label open goal
        // setting.
        view.findViewById(R.id.ll_weight_target_value).setOnClickListener(this);
        view.findViewById(R.id.tv_weight_goal_name).setOnClickListener(this);
    }

    public void setMemberEntity(MemberEntity member) {
        this.member = member;

        weightUnit = AppSettings.getInstance().getUnits().getWeightUnit();

        refreshView();
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing until a member is set, since both destinations need its member id.
        if (member == null) {
            return;
        }
        // Nav
        switch (view.getId()) {
            case R.id.ll_nav:
            case R.id.ll_weight_target_value:
            case R.id.tv_weight_goal_name:
                // Goal-setting views log "set_target_weight" before opening the goal screen.
                Analytics.onEvent(context, "set_target_weight");
                WeightGoalActivity.start(context, member.getMemberId());
                break;
            case R.id.iv_weight_nav:
                Analytics.onEvent(context, "review_weight_tracking");
                WeightTrackingActivity.start(context, member.getMemberId(), 0);
                break;
        }

    }

    public void setOldestSomaticDataEntity(SomaticDataEntity somaticDataEntity) {
        this.oldestData = somaticDataEntity;

        // Refresh the view
        refreshView();
    }

    public void setNewestSomaticDataEntity(SomaticDataEntity somaticDataEntity) {
        this.newestData = somaticDataEntity;

        // Refresh the view
        refreshView();
    }

    public void refreshView() {
        // Set the unit
        String unitLabel = WeightUtils.getUnitLabel(AppSettings.getInstance().getUnits().getWeightUnit());
        startUnitText.setText(unitLabel);
        currentUnitText.setText(unitLabel);
        goalUnitText.setText(unitLabel);

        // The change needs both records. Example: newest 70.5 and oldest 72.0 give -1.5, shown as
        // "- " plus the formatted 1.5. A positive change gets "+ ", and zero shows 0 with one
        // digit. The date shown is the oldest record's time, with a leading space.
        if (newestData != null && oldestData != null) {

            changeLayout.setVisibility(View.VISIBLE);

            // Set current weight text
            currentWeightText.setText(WeightUtils.getWeightValue(
                    (float) newestData.getWeight(), weightUnit));

            // Set date text
            dateText.setText(String.format(" %s", DateUtils.formatDateStyle(oldestData.getCreatetime(), 2)));

            // Calculate weight change
            double weightChange = newestData.getWeight()
                    - oldestData.getWeight();
            if (weightChange > 0) {
                // Show as "increase"
                String changeStr = String.format("+ %s",
                        WeightUtils.getWeightValue((float) weightChange, weightUnit));
                changeText.setText(changeStr);

            } else if (weightChange < 0) {
                // Show as "decrease"
                String changeStr = String.format("- %s", WeightUtils
                        .getWeightValue((float) -weightChange, weightUnit));
                changeText.setText(changeStr);

            } else {
                // The same value, no change
                changeText.setText(FloatFormatUtils.formatWithDigits(0f, 1));
            }
        } else {
            // Without both records, the current weight and the change read as zero, the date shows
            // the none string, and the change label is hidden.
            currentWeightText.setText(FloatFormatUtils.formatWithDigits(0f, 1));
            dateText.setText(R.string.none);
            changeLayout.setVisibility(View.GONE);
            changeText.setText(FloatFormatUtils.formatWithDigits(0f, 1));
        }

        // Set target
        if (member != null) {
            // The target section runs only when a member is set. A goal time already passed shows
            // goal_expired and skips the rate.
            long targetTime = member.getTagTime();
            long currentTime = System.currentTimeMillis();
            if (currentTime > targetTime) {
                targetDiffText.setText(R.string.goal_expired);
            } else {

                double currentWeight;
                double targetWeight;
                if (newestData != null) {
                    currentWeight = newestData.getWeight();
                } else {
                    // With no newest record, the member's stored weight serves as the current
                    // weight.
                    currentWeight = member.getWeight();
                }
                targetWeight = member.getTagWeight();
                float weeklyGoal;
                double weightDiff = targetWeight - currentWeight;
                // Days left are rounded up from milliseconds: 2.1 days becomes 3.
                long distanceDays = (int) Math.ceil((targetTime - currentTime) / 1000.0 / 3600.0 / 24.0);

                // The floor of 7 days makes a goal due within a week show the whole remaining
                // difference as this week's rate. Example: 3 days left and 2 to gain gives 2 × 7 /
                // 7 = 2 rather than 2 × 7 / 3 ≈ 4.67.
                if (distanceDays < 7) {
                    distanceDays = 7;
                }

                if (weightDiff > 0) {
                    // Weekly rate = difference × 7 / days. Example: target 65, current 70 and 35
                    // days left give a difference of -5, so the negative branch computes 5 × 7 /
                    // 35 = 1.0, shown as "- " plus 1.0 formatted.
                    weeklyGoal = (float) weightDiff * 7.0F / distanceDays;

                    // Show as "+targetValue"
                    String targetStr = String.format("+ %s",
                            WeightUtils.getWeightValue(weeklyGoal, weightUnit));
                    targetDiffText.setText(targetStr);

                } else if (weightDiff < 0) {
                    weeklyGoal = (float) -weightDiff * 7.0F / distanceDays;

                    // Show as "-targetValue"
                    String targetStr = String.format("- %s",
                            WeightUtils.getWeightValue(weeklyGoal, weightUnit));
                    targetDiffText.setText(targetStr);

                } else {
                    // The same value, no goal
                    targetDiffText.setText(FloatFormatUtils
                            .formatWithDigits(0f, 1));
                }
            }
        }
    }
}
