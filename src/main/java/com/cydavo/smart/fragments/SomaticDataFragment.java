/*
 * Shows one member's stored measurements, oldest first, as a line chart of one metric chosen by
 * the view-type argument, with text views for the selected entry. onCreateView binds the views,
 * loads the member and list, fills chartValues, sets the y range, draws the chart, then selects an
 * entry. The selection is the host WeightTrackingActivity's selectedIndex field, which every
 * handler here reads and writes. Chart x positions are list indices plus POSITION_OFFSET.
 * shareCurrent hands the selected entry to SomaticDataUploadPresenter. showMessage then broadcasts
 * change intents and removes that entry from the list and the chart lines, while showVolleyError
 * only shows a toast.
 */
package com.cydavo.smart.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cydavo.hellochart.model.Viewport;
import com.cydavo.hellochart.view.LineChartView;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.TestReportListActivityForNew;
import com.cydavo.smart.activities.WeightTrackingActivity;
import com.cydavo.smart.chart.ChartBuilder;
import com.cydavo.smart.chart.ChartPreset;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.presenter.SomaticDataUploadPresenter;
import com.cydavo.smart.presenter.view.MessageErrorView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.BodyIndexCalculator;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.FloatFormatUtils;
import com.cydavo.smart.utils.LevelInfo;
import com.cydavo.smart.utils.WeightUtils;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The type Somatic data fragment.
 */
public class SomaticDataFragment extends BaseProgressFragment implements View.OnClickListener, MessageErrorView {
    /**
     * Passed as the request tag to uploadSomaticData in shareCurrent.
     */
    private static final String TAG = SomaticDataFragment.class.getSimpleName();

    /**
     * Copied from AppSettings in loadData. showEntity does not use this field and reads the unit
     * from AppSettings again each time.
     */
    private int weightUnit;
    /**
     * Read from the arguments with a default of 1. It picks the metric in loadChartValues and
     * setupChart, the label colours in loadData and the secondary text in showSecondaryValue. A
     * value outside 1–8 leaves chartValues empty and falls to the default draw branch.
     */
    int viewType;
    private int userId;
    /**
     * Set in onAttach. Its selectedIndex field holds the selection, so the selection outlives this
     * fragment's view and is shared with anything else using that field.
     */
    private WeightTrackingActivity activity;
    private MemberEntity member;

    /**
     * Entries for userId in the order listByAccountAsc returns them. List index i is drawn at
     * chart x = i + POSITION_OFFSET.
     */
    private List<SomaticDataEntity> somaticDataList;
    /**
     * One float per entry of somaticDataList, in the same order, holding the metric for viewType.
     */
    private List<Float> chartValues;

    /**
     * Number of empty chart slots before the first entry.
     */
    int POSITION_OFFSET = 3;
    /**
     * The Chart view.
     */
    LineChartView chartView;
    /**
     * The Value touch listener.
     */
    com.cydavo.hellochart.listener.LineChartOnValueSelectListener valueTouchListener = new ValueTouchListener(this);
    private TextView weightView;
    private TextView bmiView;
    private TextView unitView;
    private TextView bodyFatView;
    private TextView dateView;
    private TextView emptyTextView;
    private LinearLayout historyLayout;
    private RelativeLayout chartContainer;
    private LinearLayout infoContainer;
    private LinearLayout emptyContainer;
    /**
     * Obtained in onCreate and used both to register and to unregister dataChangeReceiver.
     */
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Built with this fragment at construction. It is registered for the DATA_CHANGE action only
     * while a view exists.
     */
    private BroadcastReceiver dataChangeReceiver = new SomaticDataChangeReceiver(this);


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a WeightTrackingActivity; any other host throws
        // ClassCastException here.
        activity = (WeightTrackingActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so activity is already set when the manager is fetched
        // from it.
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
    }


    /**
     * New instance  fragment.
     *
     * @param userId   the user id
     * @param position the position
     * @return the  fragment
     */
    public static SomaticDataFragment newInstance(int userId, int position, int viewType) {
        SomaticDataFragment fragment = new SomaticDataFragment();
        // These keys are read back in loadData. The position counts back from the newest entry, as
        // traced there.
        Bundle bundle = new Bundle();
        bundle.putInt("user_id", userId);
        bundle.putInt("key_pos", position);
        bundle.putInt("key_view_type", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_somatic_data, container, false);
        // Order matters. bindViews must run first because loadData recolours unitView and
        // bodyFatView and may call setEmptyState. loadData must precede setupChart, which needs
        // member, chartValues and a valid selectedIndex.
        bindViews(view);
        loadData();
        setupChart();
        setupListeners();

        // Registered once per view. onDestroyView unregisters it, so each created view adds
        // exactly one registration.
        registerReceiver();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerReceiver in onCreateView. Without it a destroyed view's fragment
        // would keep receiving broadcasts.
        localBroadcastManager.unregisterReceiver(dataChangeReceiver);
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // This is the same action that sendDataChanged broadcasts, so this fragment's own
        // broadcast also reaches its own receiver.
        filter.addAction("koogeek.intent.action.DATA_CHANGE");

        localBroadcastManager.registerReceiver(dataChangeReceiver, filter);
    }

    private void bindViews(View view) {
        chartView = view.findViewById(R.id.weight_track_chart);

        weightView = view.findViewById(R.id.weight_value_txt);
        bmiView = view.findViewById(R.id.bmi_value_txt);
        bodyFatView = view.findViewById(R.id.body_fat_value_txt);
        unitView = view.findViewById(R.id.bmi_unit_txt);

        historyLayout = view.findViewById(R.id.weight_track_speed_layout);

        dateView = view.findViewById(R.id.weight_track_time_txt);

        chartContainer = view.findViewById(R.id.chart_container);
        infoContainer = view.findViewById(R.id.weight_info_container);
        emptyContainer = view.findViewById(R.id.empty_view_container);

        emptyTextView = view.findViewById(R.id.empty_view_txt);

        View calcBtn = view.findViewById(R.id.weight_track_calc_btn);
        // The history layout gets its listener later, in setupListeners. Both clicks go to
        // onClick.
        calcBtn.setOnClickListener(this);
    }

    private void loadData() {
        // Missing keys fall back to the getInt defaults: user id 0, position 0, view type 1.
        Bundle arg = getArguments();
        // 用户id
        userId = arg.getInt("user_id");
        // 当前位置
        int index = arg.getInt("key_pos", 0);
        // 显示类型
        viewType = arg.getInt("key_view_type", 1);

        //形体单位
        AppSettings appSettings = AppSettings.getInstance();
        weightUnit = appSettings.getUnits().getWeightUnit();

        SomaticDataDao somaticDataDao = new SomaticDataDao();
        MemberDao memberDao = new MemberDao();

        //获取用户
        member = memberDao.getByMemberId(userId);
        // Only the list is fetched here; chartValues starts empty and is filled by loadChartValues
        // below.
        somaticDataList = somaticDataDao.listByAccountAsc(userId);
        chartValues = new ArrayList<>();

        // A key_pos outside [0, size) selects the newest entry and resets index to 0. Example:
        // with 5 entries and key_pos 7, selectedIndex becomes 4.
        if (index >= somaticDataList.size() || index < 0) {
            activity.selectedIndex = somaticDataList.size() - 0 - 1;
            index = 0;
        }

        // A selection already in range is kept. Otherwise it becomes size - index - 1, counting
        // back from the newest entry: with 5 entries, key_pos 0 gives 4 and key_pos 2 gives 2. For
        // a non-empty list both branches leave selectedIndex in [0, size). For an empty list it
        // ends at -1.
        if (activity.selectedIndex < 0 || activity.selectedIndex >= somaticDataList.size()) {
            activity.selectedIndex = somaticDataList.size() - index - 1;
        }

        // View types 1 and 2 use orange and gray for the labels; every other type uses the green
        // pair.
        if (viewType == 1 || viewType == 2) {
            unitView.setTextColor(getResources().getColor(R.color.color_orange));
            bodyFatView.setTextColor(getResources().getColor(R.color.color_gray99));
        } else {
            unitView.setTextColor(getResources().getColor(R.color.mf_green));
            bodyFatView.setTextColor(getResources().getColor(R.color.color_spot_green));
        }

        if (somaticDataList != null) {
            // chartValues must be filled before setupChart reads it.
            loadChartValues(viewType);
        }

        if (null == somaticDataList || somaticDataList.isEmpty()) {
            // With no entries the chart and info areas are hidden and the generic empty message is
            // shown.
            setEmptyState(true);
        }
    }


    private void loadChartValues(int viewType) {
        if (somaticDataList != null) {
            // Appends one value per entry. Types 1 and 2 copy weight or bmi as they are. Types 3–8
            // first set the metric to 0 on any entity whose verifyResistance() is false, and types
            // 4–8 also set the unit label. Any other type adds nothing.
            switch (viewType) {
                case 1:
                    for (SomaticDataEntity entity : somaticDataList) {
                        float weight = (float) entity.getWeight();
                        chartValues.add(weight);
                    }
                    break;

                case 2:
                    for (SomaticDataEntity entity : somaticDataList) {
                        float bmi = (float) entity.getBmi();
                        chartValues.add(bmi);
                    }
                    break;

                case 3:
                    for (SomaticDataEntity entity : somaticDataList) {
                        // This changes the entity held in somaticDataList itself. The zero is
                        // therefore drawn on the chart, shown as "--" by showSecondaryValue, and
                        // carried into openReportList and uploads.
                        if (!entity.verifyResistance()) {
                            entity.setBf(0);
                        }
                        chartValues.add((float) entity.getBf());
                    }
                    break;
                case 4:
                    // For types 1–3 the unit label keeps whatever text the layout gave it.
                    unitView.setText(R.string.message_test_report_unit_muscle);
                    for (SomaticDataEntity entity : somaticDataList) {
                        if (!entity.verifyResistance()) {
                            entity.setMuscle(0);
                        }
                        chartValues.add((float) entity.getMuscle());
                    }
                    break;
                case 5:
                    unitView.setText(R.string.message_test_report_unit_water);
                    for (SomaticDataEntity entity : somaticDataList) {
                        if (!entity.verifyResistance()) {
                            entity.setBw(0);
                        }
                        chartValues.add((float) entity.getBw());
                    }
                    break;
                case 6:
                    unitView.setText(R.string.message_test_report_unit_bone);
                    for (SomaticDataEntity entity : somaticDataList) {
                        if (!entity.verifyResistance()) {
                            entity.setBone(0);
                        }
                        chartValues.add((float) entity.getBone());
                    }
                    break;
                case 7:
                    unitView.setText(R.string.message_test_report_unit_visceral_fat);
                    for (SomaticDataEntity entity : somaticDataList) {
                        if (!entity.verifyResistance()) {
                            entity.setVf(0);
                        }
                        chartValues.add((float) entity.getVf());
                    }
                    break;
                case 8:
                    unitView.setText(R.string.message_test_report_unit_DCI);
                    for (SomaticDataEntity entity : somaticDataList) {
                        if (!entity.verifyResistance()) {
                            entity.setBmr(0);
                        }
                        chartValues.add((float) entity.getBmr());
                    }
                    break;
            }
        }
    }


    private void setupChart() {

        // Passed unchanged to every ChartBuilder draw call below.
        int maxNumberOfLines = 3;
        boolean isMale = false;
        // Only a gender code of 1 counts as male for the level lookups.
        if (member.getGender() == 1) {
            isMale = true;
        }

        // Age at the current time feeds every BodyIndexCalculator lookup below.
        int age = member.getAge(System.currentTimeMillis());
        double height = member.getHeight();
        double bmi;

        LevelInfo levelInfo;
        ChartPreset chartPreset = new ChartPreset(activity);
        // Type 3 gets the low preset and every other type the standard one. The switch then writes
        // minValue and maxValue into the preset before drawing.
        if (viewType == 3) {
            chartPreset = chartPreset.setupPulseLow();
        } else {
            chartPreset = chartPreset.setupPulse();
        }

        // Each metric case follows one pattern. Empty chartValues gives a fixed axis and the empty
        // state. Missing level info gives a fallback. Otherwise the axis spans both the data,
        // rounded out to tens, and the reference range widened by its own width on each side.
        switch (viewType) {
            case 1:
                levelInfo = BodyIndexCalculator.getStandardWeightRange(height, isMale, age);
                float maxValue, minValue;
                if (CollectionUtils.isEmpty(chartValues)) {
                    // An empty weight series gets a 0–150 axis and the empty state.
                    maxValue = 150;
                    minValue = 0;

                    setEmptyState(true);

                } else {
                    // Without level info the data spread is added on both sides, then rounded out
                    // to tens. Example: values 60–72 give an offset of 12, so max = ceil(84/10)*10
                    // = 90 and min = floor(48/10)*10 = 40. A single value of 65 gives 60–70.
                    if (null == levelInfo) {
                        maxValue = Collections.max(chartValues);
                        minValue = Collections.min(chartValues);
                        float offset = maxValue - minValue;
                        maxValue = (int) (Math.ceil((maxValue + offset) / 10) * 10);
                        minValue = (int) (Math.floor((minValue - offset) / 10) * 10);
                    } else {
                        // Example: a second range of [55, 70] has a margin of 15. That gives
                        // rangeMax = ceil(85/10)*10 = 90 and rangeMin = floor(40/10)*10 = 40. Data
                        // of 62.3–74.8 rounds to 60–80, so the axis ends up 40–90.
                        float[] limits = levelInfo.getSecondRange();
                        float range = rangeMargin(levelInfo);
                        int rangeMaxValue = (int) (Math.ceil((limits[1] + range) / 10) * 10);
                        int rangeMinValue = (int) (Math.floor((limits[0] - range) / 10) * 10);

                        float dataMaxValue = Collections.max(chartValues).floatValue();
                        float dataMinValue = Collections.min(chartValues).floatValue();

                        maxValue = (int) (Math.ceil(dataMaxValue / 10) * 10);
                        minValue = (int) (Math.floor(dataMinValue / 10) * 10);
                        // Keeps the larger upper bound and the smaller lower bound, so both the
                        // data and the widened range fit on the axis.
                        maxValue = (maxValue > rangeMaxValue) ? maxValue : rangeMaxValue;
                        minValue = (minValue < rangeMinValue) ? minValue : rangeMinValue;
                    }
                }

                chartPreset.maxValue = maxValue;
                chartPreset.minValue = minValue;

                // Only the weight view uses drawWeightChart. The current selectedIndex is passed
                // so the chart can mark it.
                ChartBuilder.getInstance().drawWeightChart(chartValues, maxNumberOfLines, activity.selectedIndex, chartView, chartPreset, false);
                break;

            case 2:
                bmi = 0;
                // 0 is passed as the measured value; only the returned ranges are used here.
                levelInfo = BodyIndexCalculator.getBmiLevel(age, bmi);

                if (CollectionUtils.isEmpty(chartValues)) {
                    maxValue = 90;
                    minValue = 0;
                    setEmptyState(true);

                } else {
                    if (null == levelInfo) {
                        maxValue = 90;
                        minValue = 0;
                        // The chart is still drawn below with 0–90, but showEmptyMessage hides its
                        // container and shows the single-data message.
                        showEmptyMessage(0);
                    } else {
                        float[] limits = levelInfo.getSecondRange();
                        float range = rangeMargin(levelInfo);
                        // Example: with limits [18.5, 24] the margin is 5.5. That gives rangeMax =
                        // ceil(29.5/10)*10 = 30 and rangeMin = floor(13/10)*10 = 10.
                        int rangeMaxValue = (int) (Math.ceil((limits[1] + range) / 10) * 10);
                        int rangeMinValue = (int) (Math.floor((limits[0] - range) / 10) * 10);

                        float dataMaxValue = (float) Collections.max(chartValues).floatValue();
                        float dataMinValue = (float) Collections.min(chartValues).floatValue();

                        maxValue = (int) (Math.ceil(dataMaxValue / 10) * 10);
                        minValue = (int) (Math.floor(dataMinValue / 10) * 10);
                        maxValue = (maxValue > rangeMaxValue) ? maxValue : rangeMaxValue;
                        minValue = (minValue < rangeMinValue) ? minValue : rangeMinValue;
                    }
                }
                chartPreset.maxValue = maxValue;
                chartPreset.minValue = minValue;
                ChartBuilder.getInstance().drawPlainChart(chartValues, maxNumberOfLines, activity.selectedIndex, chartView, chartPreset, false);
                break;

            case 3:
                // Looked up by age and gender only; no measured value is passed.
                levelInfo = BodyIndexCalculator.getFatRangeByAge(age, isMale);
                if (CollectionUtils.isEmpty(chartValues)) {
                    maxValue = 60;
                    minValue = 0;
                    setEmptyState(true);

                } else {
                    // Types 3 and 6 also fall back when the level info exists but has no second
                    // range.
                    if (null == levelInfo || null == levelInfo.getSecondRange()) {
                        maxValue = 60;
                        minValue = 0;
                        showEmptyMessage(1);
                    } else {
                        float[] limits = levelInfo.getSecondRange();
                        float range = rangeMargin(levelInfo);
                        int rangeMaxValue = (int) (Math.ceil((limits[1] + range) / 10) * 10);
                        int rangeMinValue = (int) (Math.floor((limits[0] - range) / 10) * 10);

                        float dataMaxValue = Collections.max(chartValues).floatValue();
                        float dataMinValue = Collections.min(chartValues).floatValue();

                        maxValue = (int) (Math.ceil(dataMaxValue / 10) * 10);
                        minValue = (int) (Math.floor(dataMinValue / 10) * 10);
                        maxValue = (maxValue > rangeMaxValue) ? maxValue : rangeMaxValue;
                        minValue = (minValue < rangeMinValue) ? minValue : rangeMinValue;
                    }
                }
                chartPreset.maxValue = maxValue;
                chartPreset.minValue = minValue;

                // Types 3 to 6 are drawn with drawStepChart.
                ChartBuilder.getInstance().drawStepChart(chartValues, maxNumberOfLines, activity.selectedIndex, chartView, chartPreset, false);

                break;

            case 4:
                double muscleValue = 0;
                // As with BMI, 0 is passed in place of a measured value.
                levelInfo = BodyIndexCalculator.getMuscleRateLevel(age, muscleValue, isMale);
                if (CollectionUtils.isEmpty(chartValues)) {
                    maxValue = 85;
                    minValue = 0;
                    setEmptyState(true);

                } else {
                    if (null == levelInfo) {
                        maxValue = 85;
                        minValue = 0;
                        showEmptyMessage(1);

                    } else {
                        float[] limits = levelInfo.getSecondRange();
                        float range = rangeMargin(levelInfo);
                        int rangeMaxValue = (int) (Math.ceil((limits[1] + range) / 10) * 10);
                        int rangeMinValue = (int) (Math.floor((limits[0] - range) / 10) * 10);

                        float dataMaxValue = Collections.max(chartValues).floatValue();
                        float dataMinValue = Collections.min(chartValues).floatValue();

                        maxValue = (int) (Math.ceil(dataMaxValue / 10) * 10);
                        minValue = (int) (Math.floor(dataMinValue / 10) * 10);
                        maxValue = (maxValue > rangeMaxValue) ? maxValue : rangeMaxValue;
                        minValue = (minValue < rangeMinValue) ? minValue : rangeMinValue;
                    }
                }

                chartPreset.maxValue = maxValue;
                chartPreset.minValue = minValue;

                ChartBuilder.getInstance().drawStepChart(chartValues, maxNumberOfLines, activity.selectedIndex, chartView, chartPreset, false);
                break;

            case 5:
                double water = 0;
                // 0 is passed as the measured value.
                levelInfo = BodyIndexCalculator.getWaterRateLevel(water, isMale, age);

                if (CollectionUtils.isEmpty(chartValues)) {
                    maxValue = 75;
                    minValue = 0;
                    setEmptyState(true);

                } else {

                    if (null == levelInfo) {
                        maxValue = 75;
                        minValue = 0;
                        showEmptyMessage(1);

                    } else {
                        float[] limits = levelInfo.getSecondRange();
                        float range = rangeMargin(levelInfo);
                        int rangeMaxValue = (int) (Math.ceil((limits[1] + range) / 10) * 10);
                        int rangeMinValue = (int) (Math.floor((limits[0] - range) / 10) * 10);

                        float dataMaxValue = Collections.max(chartValues).floatValue();
                        float dataMinValue = Collections.min(chartValues).floatValue();

                        maxValue = (int) (Math.ceil(dataMaxValue / 10) * 10);
                        minValue = (int) (Math.floor(dataMinValue / 10) * 10);
                        maxValue = (maxValue > rangeMaxValue) ? maxValue : rangeMaxValue;
                        minValue = (minValue < rangeMinValue) ? minValue : rangeMinValue;
                    }
                }

                chartPreset.maxValue = maxValue;
                chartPreset.minValue = minValue;

                ChartBuilder.getInstance().drawStepChart(chartValues, maxNumberOfLines, activity.selectedIndex, chartView, chartPreset, false);
                break;

            case 6:
                double vFat = 0;
                // Both numeric arguments are 0; only the returned range is used.
                levelInfo = BodyIndexCalculator.getVisceralFatLevel(vFat, 0, isMale, age);

                if (CollectionUtils.isEmpty(chartValues)) {
                    maxValue = 15;
                    minValue = 0;
                    setEmptyState(true);

                } else {

                    if (null == levelInfo || null == levelInfo.getSecondRange()) {
                        maxValue = 15;
                        minValue = 0;
                        showEmptyMessage(1);

                    } else {
                        float[] limits = levelInfo.getSecondRange();
                        float range = rangeMargin(levelInfo);
                        int rangeMaxValue = (int) (Math.ceil((limits[1] + range) / 10) * 10);
                        int rangeMinValue = (int) (Math.floor((limits[0] - range) / 10) * 10);

                        float dataMaxValue = Collections.max(chartValues).floatValue();
                        float dataMinValue = Collections.min(chartValues).floatValue();

                        maxValue = (int) (Math.ceil(dataMaxValue / 10) * 10);
                        minValue = (int) (Math.floor(dataMinValue / 10) * 10);
                        maxValue = (maxValue > rangeMaxValue) ? maxValue : rangeMaxValue;
                        minValue = (minValue < rangeMinValue) ? minValue : rangeMinValue;
                    }
                }

                chartPreset.maxValue = maxValue;
                chartPreset.minValue = minValue;

                ChartBuilder.getInstance().drawStepChart(chartValues, maxNumberOfLines, activity.selectedIndex, chartView, chartPreset, false);
                break;

            case 7:
                double bone = 0;
                // 0 is passed as the measured value.
                levelInfo = BodyIndexCalculator.getBoneMassLevel(bone, age);

                if (CollectionUtils.isEmpty(chartValues)) {
                    maxValue = 50;
                    minValue = 0;
                    setEmptyState(true);

                } else {
                    if (null == levelInfo) {
                        maxValue = 50;
                        minValue = 0;
                        showEmptyMessage(1);

                    } else {
                        float[] limits = levelInfo.getSecondRange();
                        float range = rangeMargin(levelInfo);
                        int rangeMaxValue = (int) (Math.ceil((limits[1] + range) / 10) * 10);
                        int rangeMinValue = (int) (Math.floor((limits[0] - range) / 10) * 10);

                        float dataMaxValue = Collections.max(chartValues).floatValue();
                        float dataMinValue = Collections.min(chartValues).floatValue();

                        maxValue = (int) (Math.ceil(dataMaxValue / 10) * 10);
                        minValue = (int) (Math.floor(dataMinValue / 10) * 10);
                        maxValue = (maxValue > rangeMaxValue) ? maxValue : rangeMaxValue;
                        minValue = (minValue < rangeMinValue) ? minValue : rangeMinValue;
                    }
                }

                chartPreset.maxValue = maxValue;
                chartPreset.minValue = minValue;

                // Types 2, 7, 8 and the default branch are drawn with drawPlainChart.
                ChartBuilder.getInstance().drawPlainChart(chartValues, maxNumberOfLines, activity.selectedIndex, chartView, chartPreset, false);
                break;

            case 8:
                double dci = 0;
                // 0 is passed as the measured value. The fallback axis for this metric is 0–4500.
                levelInfo = BodyIndexCalculator.getBasalMetabolismLevel(age, dci, isMale);

                if (CollectionUtils.isEmpty(chartValues)) {
                    maxValue = 4500;
                    minValue = 0;
                    setEmptyState(true);

                } else {
                    if (null == levelInfo) {
                        maxValue = 4500;
                        minValue = 0;
                        showEmptyMessage(1);

                    } else {
                        float[] limits = levelInfo.getSecondRange();
                        float range = rangeMargin(levelInfo);
                        int rangeMaxValue = (int) (Math.ceil((limits[1] + range) / 10) * 10);
                        int rangeMinValue = (int) (Math.floor((limits[0] - range) / 10) * 10);

                        float dataMaxValue = Collections.max(chartValues).floatValue();
                        float dataMinValue = Collections.min(chartValues).floatValue();

                        maxValue = (int) (Math.ceil(dataMaxValue / 10) * 10);
                        minValue = (int) (Math.floor(dataMinValue / 10) * 10);
                        maxValue = (maxValue > rangeMaxValue) ? maxValue : rangeMaxValue;
                        minValue = (minValue < rangeMinValue) ? minValue : rangeMinValue;
                    }
                }

                chartPreset.maxValue = maxValue;
                chartPreset.minValue = minValue;

                ChartBuilder.getInstance().drawPlainChart(chartValues, maxNumberOfLines, activity.selectedIndex, chartView, chartPreset, false);
                break;

            default:
                // For unknown view types chartValues is empty, and the preset keeps whatever
                // bounds its setup method gave it.
                ChartBuilder.getInstance().drawPlainChart(chartValues, maxNumberOfLines, activity.selectedIndex, chartView, chartPreset, false);
                break;

        }
        // Converts the selection to a chart x position; selectPosition converts it back and shows
        // that entity. On an empty list selectPosition returns at once.
        selectPosition(activity.selectedIndex + POSITION_OFFSET);
        refreshChart();
    }

    /**
     * Returns the width of the second range, hi minus lo. It returns 0 when the level info or its
     * range is null or has fewer than two elements.
     */
    private float rangeMargin(LevelInfo levelInfo) {
        float rangeMargin = 0;
        if (null != levelInfo) {
            float[] limits = levelInfo.getSecondRange();
            if (limits != null && limits.length >= 2) {
                rangeMargin = limits[1] - limits[0];
            }
        }
        return rangeMargin;
    }

    private void refreshChart() {
        // The follow-up refresh runs 300 ms later. The Handler binds to the calling thread's
        // Looper, which is the main thread when this runs from onCreateView.
        chartView.resetProportionForItem();
        new Handler().postDelayed(new ChartRefreshRunnable(this), 300);
    }

    /**
     * Setup listeners.
     */
    protected void setupListeners() {
        // valueTouchListener was built with this fragment when the field was initialised.
        chartView.setOnValueTouchListener(valueTouchListener);
        historyLayout.setOnClickListener(this);
    }

    /**
     * Selects the entry at the given chart position and shows its values.
     */
    private void selectPosition(int position) {
        // The empty-list guard. Otherwise position - POSITION_OFFSET must be a valid list index,
        // or get throws.
        if (somaticDataList.size() == 0) {
            return;
        }
        activity.selectedIndex = position - POSITION_OFFSET;
        SomaticDataEntity somaticDataEntity = somaticDataList.get(activity.selectedIndex);
        showEntity(somaticDataEntity);
    }

    private void showEntity(SomaticDataEntity entity) {

        // The unit is read fresh on each call, so a changed unit setting shows up the next time an
        // entry is displayed.
        int weightUnit = AppSettings.getInstance().getUnits().getWeightUnit();
        String weightStr = WeightUtils.formatWeightWithUnit((float) entity.getWeight(), weightUnit);
        String bmiStr = FloatFormatUtils.formatOneDecimal((float) entity.getBmi());

        weightView.setText(weightStr);

        // BMI text appears only for a known member aged 18 or over; otherwise it shows "--".
        if (null != member && member.getAge() >= 18) {
            bmiView.setText(bmiStr);
        } else {
            bmiView.setText("--");
        }


        showSecondaryValue(entity);

        // The creation time is formatted with style arguments 2 and 2.
        dateView.setText(DateUtils.formatDateTimeStyle(entity.getCreatetime(), 2, 2));

    }

    private void showSecondaryValue(SomaticDataEntity entity) {
        // If viewType is outside 1–8 no case matches and bodyFatView keeps its previous text.
        String value = "--";

        switch (viewType) {
            case 1:
            case 2:
            case 3:
                // Values of 0 or below, including those zeroed in loadChartValues, show "--".
                if (entity.getBf() <= 0) {
                    value = "--";
                } else {
                    value = FloatFormatUtils.formatOneDecimal((float) entity.getBf()) + "%";
                }

                // Body fat shows only for a known member aged 10 or over.
                if (null != member && member.getAge() >= 10) {
                    bodyFatView.setText(value);
                } else {
                    bodyFatView.setText("--");
                }
                break;

            case 4:
                if (entity.getMuscle() <= 0) {
                    value = "--";
                } else {
                    value = FloatFormatUtils.formatOneDecimal((float) entity.getMuscle()) + "%";
                }

                bodyFatView.setText(value);

                break;

            case 5:
                if (entity.getBw() <= 0) {
                    value = "--";
                } else {
                    value = FloatFormatUtils.formatOneDecimal((float) entity.getBw()) + "%";
                }

                bodyFatView.setText(value);

                break;

            case 6:
                if (entity.getBone() <= 0) {
                    value = "--";
                } else {
                    value = FloatFormatUtils.formatOneDecimal((float) entity.getBone()) + "%";
                }

                bodyFatView.setText(value);

                break;

            case 7:
                if (entity.getVf() <= 0) {
                    value = "--";
                } else {
                    // The vf value is shown without a percent sign.
                    value = FloatFormatUtils.formatOneDecimal((float) entity.getVf());
                }

                bodyFatView.setText(value);

                break;

            case 8:
                if (entity.getBmr() <= 0) {
                    value = "--";

                } else {
                    // The bmr value gets a "Kcal" suffix rather than a percent sign.
                    value = FloatFormatUtils.formatOneDecimal((float) entity.getBmr()) + "Kcal";
                }

                bodyFatView.setText(value);

                break;
        }
    }

    /**
     * Does the same work as selectPosition. It is package-visible and final so helper classes in
     * this package can move the selection.
     */
    final void jumpToPosition(int position) {
        if (somaticDataList.size() == 0) {
            return;
        }
        activity.selectedIndex = position - POSITION_OFFSET;
        SomaticDataEntity somaticDataEntity = somaticDataList.get(activity.selectedIndex);
        showEntity(somaticDataEntity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weight_track_speed_layout:
                // The dialog opens only when there is data; otherwise a toast reports that nothing
                // is stored.
                if (somaticDataList != null && somaticDataList.size() != 0) {
                    showActionDialog();
                } else {
                    ToastUtils.show(getResources().getString(R.string.message_empty_data));
                }
                break;

            case R.id.weight_track_calc_btn:
                openReportList();
                break;
        }
    }

    private void openReportList() {
        Bundle bundle = new Bundle();
        // The empty case shows the toast and starts nothing.
        if (somaticDataList.size() == 0) {
            ToastUtils.show(activity.getStringRes(R.string.message_empty_data));
        } else {
            List<SomaticDataEntity> list = new ArrayList<>();
            // Builds a reversed copy, newest first; somaticDataList itself stays ascending.
            for (int i = somaticDataList.size() - 1; i >= 0; i--) {
                list.add(somaticDataList.get(i));
            }
            // selectedIndex indexes the ascending list, not the reversed copy. The report screen
            // instead gets the entity's iid under "data_iid".
            SomaticDataEntity data = somaticDataList.get(activity.selectedIndex);
            if (data != null) {
                // The cast works because list is an ArrayList; it also requires SomaticDataEntity
                // to be Parcelable.
                bundle.putParcelableArrayList("somatic_data_entity", (ArrayList<? extends Parcelable>) list);
                bundle.putParcelable("member_entity", member);
                bundle.putInt("data_iid", data.getIid());
                activity.startActivityWithExtras(TestReportListActivityForNew.class, bundle);
            }

        }
    }

    private void showActionDialog() {
        TwoButtonDialogFragment dialog = new TwoButtonDialogFragment();
        dialog.setTitle(getResources().getString(R.string.weight_track_wind_title));
        // DialogActionListener receives both this fragment and the dialog.
        dialog.setOnButtonClickListener(new DialogActionListener(this, dialog));

        // Shown through the activity's framework FragmentManager, with the cancel label string as
        // the fragment tag.
        dialog.show(activity.getFragmentManager(), getResources().getString(R.string.label_cancel));
    }

    final void shareCurrent() {
        if (somaticDataList != null && somaticDataList.size() != 0) {

            // Progress is shown before the request. showMessage and showVolleyError each end by
            // hiding it.
            showProgress();

            SomaticDataUploadPresenter presenter = new SomaticDataUploadPresenter(this);
            // The fragment is this presenter's MessageErrorView. The currently selected entry is
            // the one uploaded.
            presenter.uploadSomaticData(TAG, somaticDataList.get(activity.selectedIndex));
        } else {
            ToastUtils.show(getResources().getString(R.string.message_empty_data));
        }
    }

    /**
     * Remove entry.
     *
     * @param pos the pos
     */
    final void removeEntry(int pos) {
        // Out-of-range positions are ignored, such as -1 after the list has emptied.
        if (pos < 0 || pos >= somaticDataList.size()) {
            return;
        }

        // The data list changes once. Each chart line is then updated separately below.
        somaticDataList.remove(pos);

        // Each line's own value list is edited in place, so the chart keeps one point per
        // remaining entry.
        for (lecho.lib.hellocharts.model.Line line : chartView.getLineChartData().getLines()) {
            List<lecho.lib.hellocharts.model.PointValue> values = line.getValues();
            ((com.cydavo.hellochart.model.Line) line).offsetValuesAfter(pos, -1.0F);
            values.remove(pos);

            // Shrinks the scrollable range to the new point count.
            updateViewport(values, chartView);
            updateSelection(values);

            // By now updateSelection has pulled selectedIndex back inside the list, so get is in
            // range when values remain.
            if (values.size() > 0) {
                showEntity(somaticDataList.get(activity.selectedIndex));
            } else if (values.size() == 0) {
                setEmptyState(true);
            }
        }
    }

    private void updateViewport(List<lecho.lib.hellocharts.model.PointValue> values, LineChartView chart) {
        // Only left and right of a copy of the current maximum viewport change. Example: 4 values
        // give right = 4 + 6 - 1 = 9, with entries at x 3–6 and three empty slots on each side.
        Viewport maximumViewport = new Viewport(chart.getMaximumViewport());
        maximumViewport.left = 0;
        maximumViewport.right = values.size() + POSITION_OFFSET * 2 - 1;
        chart.setMaximumViewport(maximumViewport);
    }

    private void updateSelection(List<lecho.lib.hellocharts.model.PointValue> values) {
        // Keep the selection inside the list after the last item was removed
        if (activity.selectedIndex == values.size()) {
            activity.selectedIndex--;
        }
        // Marks the selected x and animates over 500 ms to a window POSITION_OFFSET * 2 + 1 (7)
        // slots wide.
        chartView.getLineChartRenderer().setSelectedX((float) (activity.selectedIndex + POSITION_OFFSET));
        chartView.setCurrentViewportWithAnimation(activity.selectedIndex + POSITION_OFFSET, POSITION_OFFSET * 2 + 1, 500);
    }

    /**
     * Scroll to position.
     *
     * @param position the position
     */
    public void scrollToPosition(int position) {
        if (somaticDataList == null || somaticDataList.size() == 0) {
            return;
        }
        // Only position == size is clamped to the last entry; other values are used as given.
        // activity.selectedIndex is not changed here.
        if (position == somaticDataList.size()) {
            position--;
        }

        chartView.getLineChartRenderer().setSelectedX((float) (position + POSITION_OFFSET));
        // Same window width as updateSelection, but it jumps there without animation.
        chartView.setCurrentViewportNoAnimation(position + POSITION_OFFSET, POSITION_OFFSET * 2 + 1, 0);

        if (somaticDataList.size() > 0) {
            showEntity(somaticDataList.get(position));
        } else if (somaticDataList.size() == 0) {
            setEmptyState(true);
        }

    }

    private void sendSomaticDataChanged() {
        Intent intent2 = new Intent("koogeek.intent.action.SOMATIC_DATA_CHANGE");
        // member_id is added only when the member was found.
        if (member != null) {
            intent2.putExtra("member_id", member.getMemberId());
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent2);
    }

    private void sendDataChanged() {
        Intent intent = new Intent("koogeek.intent.action.DATA_CHANGE");
        // The extras carry data type 1, the current selectedIndex as pos_del and viewType as
        // is_show.
        intent.putExtra("koogeek.intent.action.DATA_TYPE", 1);
        intent.putExtra("pos_del", activity.selectedIndex);
        intent.putExtra("is_show", viewType);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * true hides the chart and info and shows the generic empty text; false shows them again and
     * hides the empty view.
     */
    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            chartContainer.setVisibility(View.GONE);
            infoContainer.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);

            emptyTextView.setText(R.string.message_empty_data);

        } else {
            chartContainer.setVisibility(View.VISIBLE);
            infoContainer.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the chart like setEmptyState(true) but picks the text. 0 gives the single-data message
     * and 1 the lacking-data message; any other type leaves the text unchanged.
     */
    private void showEmptyMessage(int type) {
        chartContainer.setVisibility(View.GONE);
        infoContainer.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);

        switch (type) {
            case 0:
                emptyTextView.setText(R.string.message_empty_data_single);
                break;
            case 1:
                emptyTextView.setText(R.string.message_empty_data_lack);
                break;

        }
    }

    @Override
    public void showMessage(String message) {


        // The broadcasts go first while selectedIndex still points at the entry. removeEntry below
        // may then decrement it.
        sendDataChanged();

        if (null != member) {
            // sendSomaticDataChanged also checks member itself, so this outer check only skips the
            // call.
            sendSomaticDataChanged();
        }

        removeEntry(activity.selectedIndex);
        hideProgress();
    }

    @Override
    public void showVolleyError(int failedType, String errorCode, VolleyError error) {
        // The toast text comes from AppHelper for the failure type and code. The list and chart
        // are left unchanged.
        ToastUtils.show(AppHelper.getStringForType(activity, failedType, errorCode));
        hideProgress();
    }
}
