/*
 * Dashboard card that shows a temperature series as a line chart, with a title, the date of the
 * first reading, and that first reading as enlarged text. The list constructor copies the
 * readings, creation time and unit settings into fields, then initViews inflates the layout and
 * updateView fills it. The XML constructors only inflate, so they show the layout as designed.
 * Taps on the title row go to TemperatureTrackClickListener.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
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
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.TemperatureUtils;

import java.util.ArrayList;
import java.util.List;

public class TemperatureDashboardView extends LinearLayout {

    /**
     * Readings in list order; the chart draws all of them and index 0 is the one shown as text.
     */
    private List<Float> temperatures = new ArrayList<Float>();

    private TextView titleText;

    private TextView dateText;

    private LineChartView chartView;

    private TextView valueText;

    private long createTime;

    private String unit;

    private int temperatureUnit;

    private String unitSymbol;

    /**
     * The values 1, 2 and 3 select the title string; any other value leaves the title, chart and
     * value text as inflated.
     */
    int dashboardType;

    int rangeType;

    public TemperatureDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public TemperatureDashboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }


    /**
     * The list must hold at least one entity, since its first element supplies createTime and
     * unit; an empty list throws IndexOutOfBoundsException here.
     */
    public TemperatureDashboardView(Context context, List<TemperatureEntity> temperatureEntities,
                                    int rangeType, int dashboardType) {
        super(context);

        this.dashboardType = dashboardType;

        this.rangeType = rangeType;

        createTime = temperatureEntities.get(0).getCreatetime();

        unit = temperatureEntities.get(0).getUnit();

        // The display unit is read once from AppSettings, so a later change of the setting appears
        // only in a newly built view.
        temperatureUnit = AppSettings.getInstance().getUnits().getTemperatureUnit();
        unitSymbol = TemperatureUtils.getUnitSymbol(temperatureUnit);

        for (TemperatureEntity entity : temperatureEntities) {
            temperatures.add(entity.getTemperature());
        }


        initViews();

        updateView();
    }

    private void initViews() {

        // Inflating with attachToRoot true puts the layout's views inside this LinearLayout, so
        // the findViewById calls below find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_temperature_dashboard, this, true);

        titleText = view.findViewById(R.id.tv_title);
        dateText = view.findViewById(R.id.tv_date);
        chartView = view.findViewById(R.id.lcv_temperature);
        valueText = view.findViewById(R.id.tv_temperature_value);

        LinearLayout titleLayout = view.findViewById(R.id.ll_title);
        titleLayout.setOnClickListener(new TemperatureTrackClickListener(this));
    }

    private void updateView() {
        // Set the dateText
        dateText.setText(DateUtils.formatDateStyle(createTime, 2));

        // All three cases draw the same series with the same temperature-range preset and the same
        // value format; only the title string differs.
        switch (dashboardType) {
            case 1:
                titleText.setText(getResources().getString(R.string.core_temperature));
                if (temperatures != null && temperatures.size() > 0) {
                    ChartPreset chartPreset = new ChartPreset(getContext()).setupTemperatureRange();
                    ChartBuilder.getInstance().drawLineChart(temperatures, chartView, chartPreset, true);
                    // Set data text
                    String temperatureStr = TemperatureUtils.formatTemperature(temperatures.get(0), temperatureUnit) + unitSymbol;
                    setSpannableText(valueText, temperatureStr);

                }
                break;
            case 2:
                titleText.setText(getResources().getString(R.string.humidity));
                if (temperatures != null && temperatures.size() > 0) {
                    ChartPreset chartPreset = new ChartPreset(getContext()).setupTemperatureRange();
                    ChartBuilder.getInstance().drawLineChart(temperatures, chartView, chartPreset, true);

                    // Set data text
                    String temperatureStr = TemperatureUtils.formatTemperature(temperatures.get(0), temperatureUnit) + unitSymbol;
                    setSpannableText(valueText, temperatureStr);
                }
                break;
            case 3:
                titleText.setText(getResources().getString(R.string.surface_temperature));
                if (temperatures != null && temperatures.size() > 0) {
                    ChartPreset chartPreset = new ChartPreset(getContext()).setupTemperatureRange();
                    ChartBuilder.getInstance().drawLineChart(temperatures, chartView, chartPreset, true);

                    // Set data text
                    String temperatureStr = TemperatureUtils.formatTemperature(temperatures.get(0), temperatureUnit) + unitSymbol;
                    setSpannableText(valueText, temperatureStr);

                }
                break;
        }
    }

    /**
     * Enlarges the text before the first dot and shrinks the rest. Example: for "36.5" followed by
     * the unit symbol, dataArray[0] is "36", so characters 0 to 2 get 1.2x size and the remainder
     * gets 0.9x. With no dot, dataArray[0] is the whole string, the second span covers an empty
     * range, and all of the text is enlarged.
     */
    private void setSpannableText(TextView textView, String data) {
        String[] dataArray = data.split("\\.");
        SpannableString spannableString = new SpannableString(data);

        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, dataArray[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.9f), dataArray[0].length(), data.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }
}
