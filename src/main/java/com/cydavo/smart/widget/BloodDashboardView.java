/*
 * A card that shows blood pressure records in one of two modes set by displayType. Mode 4 shows
 * the first record's systolic and diastolic values in the user's pressure unit, plus a point view
 * of all readings. Mode 5 shows a line chart of pulse values, with the first pulse as a number.
 * Only the list constructor copies the entities into bloodValues and pulseValues and reads the
 * date and unit; it must call initViews before updateView, because updateView writes into the
 * views that initViews looks up. The XML constructors only inflate and look up views, so nothing
 * is filled in.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavo.hellochart.view.LineChartView;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.chart.ChartBuilder;
import com.cydavo.smart.chart.ChartPreset;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.PressureUnitUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 血压仪表图。
 * 包含2中显示方式：
 * 1、显示最后测量的血压，脉搏。
 * 2、周、月、年数据总计
 */

public class BloodDashboardView extends LinearLayout {

    private TextView titleView;
    private LinearLayout normalLayout;
    private CustomLinePointView linePointView;
    private LineChartView chartView;
    private TextView systolicView, diastolicView, unitView, unitView2, chartValueView;
    private TextView dateView;
    private int displayType;
    private int bloodUnit;

    private LinearLayout chartLayout;
    /**
     * Each record gets a new two-element array, so the entries in bloodValues stay separate; after
     * construction this field holds the last record's pair.
     */
    private float[] currentValues;
    private List<float[]> bloodValues;
    private List<Float> pulseValues = new ArrayList<>();
    private Context context;
    private long createTime;
    int recordIndex;


    public BloodDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BloodDashboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public BloodDashboardView(Context context, List<BloodPressureEntity> bloodPressureEntityList, int recordIndex, int displayType) {
        super(context);
        this.context = context;
        this.displayType = displayType;
        this.recordIndex = recordIndex;
        bloodUnit = AppSettings.getInstance().getUnits().getBloodUnit();

        bloodValues = new ArrayList<>();
        // The list must not be empty, since get(0) throws on an empty list; the displayed date
        // comes from the first entity.
        createTime = bloodPressureEntityList.get(0).getCreatetime();

        for (BloodPressureEntity bloodPressureEntity1 : bloodPressureEntityList) {
            currentValues = new float[2];
            // Each pair is stored as [systolic, diastolic], the order updateView reads with
            // indices 0 and 1.
            currentValues[0] = bloodPressureEntity1.getSys();
            currentValues[1] = bloodPressureEntity1.getDiy();
            bloodValues.add(currentValues);
            // Pulse values are widened to float so they can go straight to the line chart.
            pulseValues.add((float) bloodPressureEntity1.getPluse());
        }

        initViews();
        updateView();
    }

    private void initViews() {
        // Uses getContext() because the XML constructors never set the context field.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_blood_dashboard_view, this, true);
        titleView = view.findViewById(R.id.text_title);
        //日期和控件
        dateView = view.findViewById(R.id.text_date);

        //显示最后测量的血压，脉搏
        normalLayout = view.findViewById(R.id.layout_blood_dashboard_normal);
        linePointView = view.findViewById(R.id.view_blood_point);
        systolicView = view.findViewById(R.id.text_last_systolic);
        diastolicView = view.findViewById(R.id.text_last_diastolic);
        unitView = view.findViewById(R.id.text_last_unit);
        unitView2 = view.findViewById(R.id.text_last_unit2);

        //总计数据
        chartLayout = view.findViewById(R.id.layout_blood_chart);
        chartView = view.findViewById(R.id.view_lineChart);
        chartValueView = view.findViewById(R.id.text_chart_value);

        // Both listeners receive this view; the two layouts take turns being visible, so only the
        // one matching displayType can be tapped.
        normalLayout.setOnClickListener(new BloodDashboardClickListener(this));
        chartLayout.setOnClickListener(new BloodHistoryClickListener(this));

    }

    private void updateView() {
        String lastSystolic;
        String lastDiastolic;
        String unitStr;

        // createTime is formatted in DateFormat.MEDIUM style.
        dateView.setText(DateUtils.formatDateStyle(createTime, DateFormat.MEDIUM));

        // Any displayType other than 4 or 5 sets no title and leaves both layouts at the
        // visibility given in the layout file.
        switch (displayType) {

            case 4:
                normalLayout.setVisibility(VISIBLE);
                chartLayout.setVisibility(GONE);
                titleView.setText(R.string.result_last_result);

                if (bloodValues != null && bloodValues.size() > 0) {
                    linePointView.setData(bloodValues);

                    // Index 0 is the first entity in the list; a first record of 120/80 shows
                    // those two numbers formatted in bloodUnit.
                    lastSystolic = PressureUnitUtils.formatPressure(bloodValues.get(0)[0], bloodUnit);
                    lastDiastolic = PressureUnitUtils.formatPressure(bloodValues.get(0)[1], bloodUnit);

                    systolicView.setText(lastSystolic);
                    diastolicView.setText(lastDiastolic);
                    unitView.setText(PressureUnitUtils.getUnitName(bloodUnit));
                    unitView2.setText(PressureUnitUtils.getUnitName(bloodUnit));
                }
                break;

            case 5:
                normalLayout.setVisibility(GONE);
                chartLayout.setVisibility(VISIBLE);
                titleView.setText(R.string.result_monthly);
                if (pulseValues != null && pulseValues.size() > 0) {
                    // The pulse chart uses a ChartPreset set up by setupRange255 and draws every
                    // pulse value.
                    ChartPreset pulsePreset = new ChartPreset(getContext()).setupRange255();
                    ChartBuilder.getInstance().drawLineChart(pulseValues, chartView, pulsePreset, true);
                    // Math.round turns the first pulse float into an int, so 72.0f is shown as
                    // "72".
                    unitStr = String.valueOf(Math.round(pulseValues.get(0)));
                    chartValueView.setText(unitStr);
                }
                break;
        }
    }

}
