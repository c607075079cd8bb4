/*
 * Dashboard card for weight, body fat or BMI, chosen by dashboardType. It shows a line chart, the
 * date of the first record, and that record's value as enlarged text. The list constructor fills
 * three parallel float lists, then initViews inflates the layout and updateView fills it; the XML
 * constructors only inflate. When the chosen list is empty, the data area is hidden and an empty
 * hint is shown instead. Taps on the title row go to WeightDashboardClickListener.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavo.hellochart.view.LineChartView;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.chart.ChartBuilder;
import com.cydavo.smart.chart.ChartPreset;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.FloatFormatUtils;
import com.cydavo.smart.utils.WeightUtils;
import com.cydavo.ttutil.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class WeightDashboardView extends LinearLayout {

    /**
     * weights, bmis and bodyFats are filled in the same loop, so index i in each list comes from
     * the same record; index 0 is the one shown as text.
     */
    private List<Float> weights = new ArrayList<Float>();
    private List<Float> bmis = new ArrayList<Float>();
    private List<Float> bodyFats = new ArrayList<Float>();

    private TextView titleText;

    private TextView dateText;

    private LineChartView chartView;

    private TextView valueText;

    private TextView emptyHint;

    private LinearLayout dataLayout;

    /**
     * Stays 0 when no records are given; it is formatted only when the chosen list is non-empty.
     */
    private long createTime = 0;

    private int weightUnit;

    private int dashboardType;

    int rangeType;

    public WeightDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public WeightDashboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    public WeightDashboardView(Context context, List<SomaticDataEntity> somaticDataEntities,
                               int rangeType, int dashboardType) {
        super(context);

        this.dashboardType = dashboardType;
        this.rangeType = rangeType;
        // The unit is read once from AppSettings at construction, so later changes of the setting
        // appear only in a newly built view.
        weightUnit = AppSettings.getInstance().getUnits().getWeightUnit();

        // With no records the three lists stay empty, and updateView shows the empty hint instead
        // of failing.
        if (!CollectionUtils.isEmpty(somaticDataEntities)) {
            createTime = somaticDataEntities.get(0).getCreatetime();
            for (SomaticDataEntity entity : somaticDataEntities) {
                // Each value is cast to float so it fits the Float lists used by the chart and the
                // formatters.
                weights.add(Float.valueOf((float) entity.getWeight()));
                bmis.add(Float.valueOf((float) entity.getBmi()));
                bodyFats.add(Float.valueOf((float) entity.getBf()));
            }
        }

        initViews();

        updateView();
    }

    private void initViews() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_weight_dashboard, this, true);

        titleText = view.findViewById(R.id.tv_title);
        dateText = view.findViewById(R.id.tv_date);
        chartView = view.findViewById(R.id.linechartview);
        dataLayout = view.findViewById(R.id.log_layout);
        valueText = view.findViewById(R.id.tv_value);
        emptyHint = view.findViewById(R.id.tv_empty_hint);

        RelativeLayout titleLayout = view.findViewById(R.id.rl_title);

        titleLayout.setOnClickListener(new WeightDashboardClickListener(this));
    }

    private void updateView() {

        // Values other than 1, 2 and 3 leave the title, date, chart and visibility as inflated.
        switch (dashboardType) {
            case 1:
                titleText.setText(R.string.weight);
                if (weights != null && weights.size() > 0) {
                    dateText.setText(DateUtils.formatDateStyle(createTime, 2));

                    dataLayout.setVisibility(View.VISIBLE);
                    emptyHint.setVisibility(View.GONE);

                    // setupWeight builds the preset, then each case overwrites the first primary
                    // style's line and point colours: chart_weight here, chart_body_fat for body
                    // fat, and Color.RED for BMI.
                    ChartPreset chartPreset = new ChartPreset(getContext()).setupWeight();

                    // 数据点颜色
                    chartPreset.primaryStyles.get(0).lineColor = getContext().getResources().getColor(R.color.chart_weight);
                    chartPreset.primaryStyles.get(0).pointColor = getContext().getResources().getColor(R.color.chart_weight);

                    dataLayout.setVisibility(View.VISIBLE);
                    emptyHint.setVisibility(View.GONE);
                    // Only weight uses drawRangedLineChart; body fat and BMI use drawLineChart
                    // with the same kind of preset.
                    ChartBuilder.getInstance().drawRangedLineChart(weights, chartView, chartPreset, true);

                    // Set data text
                    String weightStr = WeightUtils.formatWeightWithUnit(weights.get(0), weightUnit);
                    // The unit text comes from formatWeightWithUnit, so the enlarged part is the
                    // whole number before the decimal separator.
                    setSpannableText(valueText, weightStr);


                } else {
                    // In the empty case the date is blanked and the data area is replaced by the
                    // hint.
                    dateText.setText("");

                    dataLayout.setVisibility(View.GONE);
                    emptyHint.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                titleText.setText(R.string.body_fats);
                if (bodyFats != null && bodyFats.size() > 0) {
                    dateText.setText(DateUtils.formatDateStyle(createTime, 2));

                    dataLayout.setVisibility(View.VISIBLE);
                    emptyHint.setVisibility(View.GONE);

                    ChartPreset chartPreset = new ChartPreset(getContext()).setupWeight();
                    // 数据点颜色
                    chartPreset.primaryStyles.get(0).lineColor = getContext().getResources().getColor(R.color.chart_body_fat);
                    chartPreset.primaryStyles.get(0).pointColor = getContext().getResources().getColor(R.color.chart_body_fat);

                    ChartBuilder.getInstance().drawLineChart(bodyFats, chartView, chartPreset, true);

                    String strbodyfat = FloatFormatUtils.formatOneDecimal(bodyFats.get(0));
                    // Body fat is shown with one decimal and " %" appended, for example "18.3 %".
                    String bodyfatStr = strbodyfat + " %";
                    setSpannableText(valueText, bodyfatStr);

                } else {
                    dateText.setText("");

                    dataLayout.setVisibility(View.GONE);
                    emptyHint.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                titleText.setText(R.string.bmi_name);
                if (bmis != null && bmis.size() > 0) {
                    dateText.setText(DateUtils.formatDateStyle(createTime, 2));

                    dataLayout.setVisibility(View.VISIBLE);
                    emptyHint.setVisibility(View.GONE);

                    ChartPreset chartPreset = new ChartPreset(getContext()).setupWeight();
                    // 数据点颜色
                    chartPreset.primaryStyles.get(0).lineColor = Color.RED;
                    chartPreset.primaryStyles.get(0).pointColor = Color.RED;
                    ChartBuilder.getInstance().drawLineChart(bmis, chartView, chartPreset, true);

                    String strbmi = FloatFormatUtils.formatOneDecimal(bmis.get(0));
                    // BMI is shown with one decimal and no unit suffix.
                    String text = strbmi;
                    setSpannableText(valueText, text);


                } else {
                    dateText.setText("");

                    dataLayout.setVisibility(View.GONE);
                    emptyHint.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Enlarges the text before the decimal separator: the dot if there is one, otherwise the
     * comma. Example: "65.3 kg" gives "65" at 1.2x and ".3 kg" at 0.9x; "65,3 kg" splits the same
     * way at the comma. With neither separator, dataArray[0] is the whole text and all of it is
     * enlarged.
     */
    private void setSpannableText(TextView textView, String data) {

        String[] dataArray;
        if (data.contains(".")) {
            dataArray = data.split("\\.");
        } else {
            dataArray = data.split("\\,");
        }

        SpannableString spannableString = new SpannableString(data);

        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, dataArray[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.9f), dataArray[0].length(), data.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }
}
