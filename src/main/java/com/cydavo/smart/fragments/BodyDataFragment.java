/*
 * Shows one body-composition reading as eight metric cards (weight, BMI, body fat, muscle, body
 * water, bone mass, visceral fat, basal metabolism) in a scrolling layout. newInstance packs the
 * reading and its member into the arguments bundle. onViewCreated finds every card container,
 * reads both entities back and, only when both are present, runs bindViews on each card. bindViews
 * picks the metric from the container's id, fills the title, value and tip, and uses the LevelInfo
 * from BodyIndexCalculator to set up the progress bar. Each card's check box and whole-card click
 * go to listeners that expand or collapse its detail section.
 */
package com.cydavo.smart.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.utils.BodyIndexCalculator;
import com.cydavo.smart.utils.FloatFormatUtils;
import com.cydavo.smart.utils.LevelInfo;
import com.cydavo.smart.utils.WeightUtils;
import com.cydavo.smart.widget.CustomProgressView;

/**
 * 包含脂肪率、肌肉率、骨量、内脏脂肪率、基础代谢、BMI的基础信息Fragment
 */
public class BodyDataFragment extends BaseProgressFragment {

    /**
     * The reading and its owner stay null until they are restored from the arguments; bindViews
     * dereferences both without checks, so it must only run once both are set.
     */
    private SomaticDataEntity somaticData;
    private MemberEntity member;

    private ScrollView scrollView;
    /**
     * One container per card; each holds the same child ids (item_title, item_value, item_tip and
     * so on), which is why bindViews can look them up relative to the container.
     */
    private LinearLayout weightContainer;
    private LinearLayout bmiContainer;
    private LinearLayout bfContainer;
    private LinearLayout muscleContainer;
    private LinearLayout bwContainer;
    private LinearLayout vfContainer;
    private LinearLayout boneContainer;
    private LinearLayout bmrContainer;

    /**
     * The two keys must match the ones read in onViewCreated. If either entity is null, the cards
     * are left unbound.
     */
    public static BodyDataFragment newInstance(SomaticDataEntity somaticDataEntity, MemberEntity memberEntity) {
        BodyDataFragment fragment = new BodyDataFragment();
        Bundle args = new Bundle();
        args.putParcelable("SomaticDataEntity", somaticDataEntity);
        args.putParcelable("MemberEntity", memberEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_body_data, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = view.findViewById(R.id.body_data_scroll);
        weightContainer = view.findViewById(R.id.weight_container);
        bmiContainer = view.findViewById(R.id.bmi_container);
        bfContainer = view.findViewById(R.id.bf_container);
        muscleContainer = view.findViewById(R.id.muscle_container);
        bwContainer = view.findViewById(R.id.bw_container);
        boneContainer = view.findViewById(R.id.bone_container);
        vfContainer = view.findViewById(R.id.vf_container);
        bmrContainer = view.findViewById(R.id.bmr_container);
        // Arguments are absent if the fragment was not built through newInstance; the fields then
        // stay null and no card is bound.
        if (getArguments() != null) {
            somaticData = getArguments().getParcelable("SomaticDataEntity");
            member = getArguments().getParcelable("MemberEntity");
        }
        // Every card needs both the reading (values, creation time) and the member (gender, age,
        // height); with either missing, all eight cards keep their layout defaults.
        if (somaticData != null && member != null) {
            bindViews(weightContainer);
            bindViews(bmiContainer);
            bindViews(bfContainer);
            bindViews(muscleContainer);
            bindViews(bwContainer);
            bindViews(boneContainer);
            bindViews(vfContainer);
            bindViews(bmrContainer);
        }
    }

    /**
     * 根据data和member设置每一个item的不同指标数据
     */
    private void bindViews(View view) {
        // Lookups are relative to the card container, so the same ids resolve to that card's own
        // children.
        TextView titleView = view.findViewById(R.id.item_title);
        TextView valueView = view.findViewById(R.id.item_value);
        TextView tipView = view.findViewById(R.id.item_tip);
        CheckBox checkBox = view.findViewById(R.id.item_check_box);
        LinearLayout detailLayout = view.findViewById(R.id.item_detail_layout);
        CustomProgressView barView = view.findViewById(R.id.custom_chart);
        // Only gender code 1 counts as male; any other value is passed to the calculators as not
        // male.
        boolean isMale = false;
        if (member.getGender() == 1) {
            isMale = true;
        }
        //用户年龄
        int age = member.getAge(somaticData.getCreatetime());
        // levelInfo stays null if no case matches, which later hides the bar and check box and
        // shows the detail section.
        LevelInfo levelInfo = null;
        // The metric is chosen only by the container's id, so every view passed in must be one of
        // the eight containers handled here.
        switch (view.getId()) {
            case R.id.weight_container:
                //体重的范围是动态计算出来的，也不是百分比
                levelInfo = BodyIndexCalculator.getStandardWeightRange(member.getHeight(), isMale, age);
                titleView.setText(R.string.weight);
                tipView.setText(R.string.ideal_body_weight);
                barView.setCurrentValue((float) somaticData.getWeight());
                // The label is converted to the weight unit from AppSettings. Unlike the other
                // cards, weight has no null-level fallback to "--".
                valueView.setText(WeightUtils.formatWeightWithUnit((float) somaticData.getWeight(), AppSettings.getInstance().getUnits().getWeightUnit()));
                break;
            case R.id.bmi_container:
                titleView.setText(R.string.bmi);
                double bmi = somaticData.getBmi();
                // A null level is treated as an invalid BMI: the tip switches to the BMI error
                // text and the value to "--", but the bar still receives the raw number.
                levelInfo = BodyIndexCalculator.getBmiLevel(age,bmi);
                if (levelInfo != null) {
                    tipView.setText(R.string.body_normal);
                    valueView.setText(FloatFormatUtils.formatOneDecimal((float) bmi));
                } else {
                    tipView.setText(R.string.state_error_bmi);
                    valueView.setText("--");
                }
                barView.setCurrentValue((float) bmi);
                break;
            case R.id.bf_container:
                double bf = somaticData.getBf();
                //没有阻抗值，把bf置为0
                if (!somaticData.verifyResistance()) {
                    bf = 0;
                }
                levelInfo = BodyIndexCalculator.getBodyFatLevel(age, bf, isMale);
                titleView.setText(R.string.body_fat_rate);
                if (levelInfo != null) {
                    tipView.setText(R.string.low);
                    // The value keeps one decimal and gets a "%" suffix only when it is above
                    // zero.
                    setPercentValue(valueView, bf);
                } else {
                    tipView.setText(R.string.state_error);
                    valueView.setText("--");
                }
                barView.setCurrentValue((float) bf);
                break;
            case R.id.muscle_container:
                double muscle = somaticData.getMuscle();
                //没有阻抗值，把muscle置为0
                if (!somaticData.verifyResistance()) {
                    muscle = 0;
                }
                levelInfo = BodyIndexCalculator.getMuscleRateLevel(age, muscle, isMale);
                titleView.setText(R.string.muscle_rate);
                if (levelInfo != null) {
                    tipView.setText(R.string.muscle_rate_low);
                    setPercentValue(valueView, muscle);
                } else {
                    tipView.setText(R.string.state_error);
                    valueView.setText("--");
                }
                barView.setCurrentValue((float) muscle);
                break;
            case R.id.bw_container:
                double bw = somaticData.getBw();
                //没有阻抗值，把bw置为0
                if (!somaticData.verifyResistance()) {
                    bw = 0;
                }
                levelInfo = BodyIndexCalculator.getWaterRateLevel(bw, isMale, age);
                titleView.setText(R.string.body_water_rate);
                if (levelInfo != null) {
                    tipView.setText(R.string.body_water_rate_normal);
                    setPercentValue(valueView, bw);
                } else {
                    tipView.setText(R.string.state_error);
                    valueView.setText("--");
                }
                barView.setCurrentValue((float) bw);
                break;
            case R.id.bone_container:
                double boneMass = somaticData.getBone();
                //没有阻抗值，把boneMass置为0
                if (!somaticData.verifyResistance()) {
                    boneMass = 0;
                }
                levelInfo = BodyIndexCalculator.getVisceralFatLevel(somaticData.getWeight(), boneMass, isMale, age);
                titleView.setText(R.string.bone_mass);
                if (levelInfo != null) {
                    tipView.setText(R.string.normal);
                    setPercentValue(valueView, boneMass);
                } else {
                    tipView.setText(R.string.state_error);
                    valueView.setText("--");
                }
                barView.setCurrentValue((float) boneMass);
                break;
            case R.id.vf_container:
                double vf = somaticData.getVf();
                //没有阻抗值，把vf置为0
                if (!somaticData.verifyResistance()) {
                    vf = 0;
                }
                levelInfo = BodyIndexCalculator.getBoneMassLevel(vf, age);
                titleView.setText(R.string.visceral_fat);
                if (levelInfo != null) {
                    tipView.setText(R.string.visceral_fat_normal);
                    // Visceral fat has no unit: the empty suffix leaves only the formatted number.
                    setValueWithUnit(valueView, vf, "");
                } else {
                    tipView.setText(R.string.state_error);
                    valueView.setText("--");
                }
                barView.setCurrentValue((float) vf);
                break;
            case R.id.bmr_container:
                double bmr = somaticData.getBmr();
                //没有阻抗值，把bmr置为0
                if (!somaticData.verifyResistance()) {
                    bmr = 0;
                }
                levelInfo = BodyIndexCalculator.getBasalMetabolismLevel(age, bmr, isMale);
                titleView.setText(R.string.bmr);
                if (levelInfo != null) {
                    tipView.setText(R.string.bmr_normal);
                    // Basal metabolism gets a "Kcal" suffix; zero, including the forced zero for
                    // readings without impedance, shows "--".
                    setValueWithUnit(valueView, bmr, "Kcal");
                } else {
                    tipView.setText(R.string.state_error);
                    valueView.setText("--");
                }
                barView.setCurrentValue((float) bmr);
                break;
        }

        // 是否展示理想体重范围
        if (view.getId() == R.id.weight_container) {
            // Only the weight card puts the bar into weight mode and leaves its tip's visibility
            // as the layout set it; every other card forces its tip visible.
            barView.setIsWeight(true);
        } else {
            tipView.setVisibility(View.VISIBLE);
        }
        // The bar is set up only when the level supplies a first range of at least two values,
        // read as start [0] and end [1]; extra values are ignored, and an optional second range
        // becomes the highlighted normal area.
        if (levelInfo != null && levelInfo.getFirstRange() != null && levelInfo.getFirstRange().length >= 2) {
            barView.setStartValue(levelInfo.getFirstRange()[0]);
            barView.setEndValue(levelInfo.getFirstRange()[1]);
            if (levelInfo.getSecondRange() != null && levelInfo.getSecondRange().length > 0) {
                barView.setNormalArea(levelInfo.getSecondRange());
            }
            barView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
        } else {
            // Without a bar there is no check box to collapse the details, so the detail section
            // is shown for good.
            barView.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);
        }
        // Both listeners are attached even when the check box is hidden; ItemClickListener checks
        // its visibility, so cards without a bar ignore taps.
        checkBox.setOnCheckedChangeListener(new ItemCheckChangeListener(this, checkBox, view,detailLayout));
        view.setOnClickListener(new ItemClickListener(this,checkBox));
    }

    /**
     * Any value at or below zero is shown as "--" rather than a 0 reading.
     */
    private void setPercentValue(TextView valueView, double percentValue) {
        if(percentValue > 0){
            valueView.setText(FloatFormatUtils.formatOneDecimal((float) percentValue) + "%");
        }else{
            valueView.setText("--");
        }
    }

    /**
     * Same rule as setPercentValue, but the caller's suffix is appended straight after the number
     * with no space.
     */
    private void setValueWithUnit(TextView valueView, double percentValue,String unit){
        if(percentValue > 0){
            valueView.setText(FloatFormatUtils.formatOneDecimal((float) percentValue) + unit);
        }else{
            valueView.setText("--");
        }
    }
}
