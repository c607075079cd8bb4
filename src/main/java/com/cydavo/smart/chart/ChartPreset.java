package com.cydavo.smart.chart;

import android.content.Context;

import com.cydavo.hellochart.g.a;
import com.cydavo.hellochart.g.c;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.utils.PressureUnitUtils;
import com.cydavo.smart.utils.TemperatureUtils;
import com.cydavo.smart.utils.WeightUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart preset holding the line and axis styles together with the display options of a chart.
 */
public class ChartPreset {

    /**
     * Holds exactly one style, and every setup method works on index 0. Setups never reset fields
     * they don't assign, so values from an earlier setup on the same instance remain.
     */
    public List<LineStyle> primaryStyles;
    public List<SeriesStyle> seriesStyles;

    /**
     * Stays null with the private constructor. Every setup method reads resources through it, and
     * the style lists are also null then.
     */
    private Context context;

    public int accentColor;
    public int gridColor;

    public boolean bloodEnabled = false;
    public boolean useCustomRange = false;
    public boolean showLabels = true;
    public boolean showGrid = false;
    public boolean interactive = true;
    public boolean zoomEnabled = false;
    public boolean autoFit = true;
    /**
     * Used until a setup assigns a range; setupPulse never does, so it keeps -10 and 110 unless
     * set earlier.
     */
    public float minValue = -10;
    public float maxValue = 110;

    /**
     * 私有化
     */
    private ChartPreset() {
    }

    /**
     * 构建配置
     */
    public ChartPreset(Context context) {
        this.context = context;

        // 显示的线条种类
        primaryStyles = new ArrayList<>();
        seriesStyles = new ArrayList<>();
        primaryStyles.add(new LineStyle());
        seriesStyles.add(new SeriesStyle());

        LineStyle primary = primaryStyles.get(0);
        SeriesStyle series = seriesStyles.get(0);

        primary.lineColor = context.getResources().getColor(2131427390);
        primary.pointColor = primary.lineColor;
        series.colorPrimary = context.getResources().getColor(2131427465);
        series.colorSecondary = context.getResources().getColor(2131427602);

        accentColor = context.getResources().getColor(2131427594); // 默认强调色
        gridColor = context.getResources().getColor(2131427488);
    }

    public ChartPreset setupBasic() {
        LineStyle primary = primaryStyles.get(0);
        SeriesStyle series = seriesStyles.get(0);

        primary.lineWidth = 4;
        primary.hasPoints = true;
        primary.cubic = true;
        primary.lineColor = context.getResources().getColor(2131427390);
        primary.pointColor = primary.lineColor;

        series.hasAxis = false;
        series.chartType = 4098;
        series.colorPrimary = context.getResources().getColor(2131427465);
        series.colorSecondary = context.getResources().getColor(2131427602);

        this.autoFit = true;

        return this;
    }

    public ChartPreset setupWeight() {
        LineStyle primary = primaryStyles.get(0);
        SeriesStyle series = seriesStyles.get(0);

        primary.lineWidth = 4;
        primary.hasPoints = true;
        primary.cubic = true;
        primary.lineColor = context.getResources().getColor(2131427390);
        primary.pointColor = primary.lineColor;

        series.hasAxis = true;
        series.axisConfig = new a();
        // The labels are formatted from these same values using the weight unit read at call time.
        // A later unit change needs this setup to run again.
        series.axisConfig.a = new float[]{50, 100};
        series.axisConfig.d = WeightUtils.formatWeights(
                series.axisConfig.a,
                AppSettings.getInstance().getUnits().getWeightUnit());
        series.axisConfig.b = 2;
        series.chartType = 4098;
        series.colorPrimary = context.getResources().getColor(2131427465);
        series.colorSecondary = context.getResources().getColor(2131427455);
        series.strokeWidth = 8;

        this.minValue = 0;
        this.maxValue = 150;
        this.autoFit = true;

        return this;
    }

    public ChartPreset setupRange255() {
        LineStyle primary = primaryStyles.get(0);
        SeriesStyle series = seriesStyles.get(0);

        primary.lineWidth = 4;
        primary.hasPoints = true;
        primary.cubic = true;
        primary.lineColor = context.getResources().getColor(2131427368);
        primary.pointColor = primary.lineColor;
        primary.filled = true;

        this.autoFit = true;

        series.hasAxis = false;
        // minValue and maxValue must be assigned before c.a reads them below.
        minValue = 0;
        maxValue = 255;

        series.axisConfig = c.a(minValue, maxValue, 4);
        series.chartType = 4098;

        return this;
    }

    public ChartPreset setupRangeWithLabels() {
        LineStyle primary = primaryStyles.get(0);
        SeriesStyle series = seriesStyles.get(0);

        primary.lineWidth = 4;
        primary.filled = true;
        primary.hasPoints = true;
        primary.cubic = true;
        primary.lineColor = context.getResources().getColor(2131427368);
        primary.pointColor = primary.lineColor;

        series.hasAxis = true;
        series.axisConfig = new a();
        series.axisConfig.a = new float[]{85, 170};
        // Fixed strings that match the values above, with no unit formatting.
        series.axisConfig.d = new String[]{"85", "170"};
        series.axisConfig.b = 2;
        series.chartType = 4098;
        series.colorPrimary = context.getResources().getColor(2131427465);
        series.colorSecondary = context.getResources().getColor(2131427455);
        series.strokeWidth = 8;

        this.minValue = 0;
        this.maxValue = 255;
        this.autoFit = true;

        return this;
    }

    public ChartPreset setupTemperatureRange() {
        LineStyle primary = primaryStyles.get(0);
        SeriesStyle series = seriesStyles.get(0);

        primary.lineWidth = 4;
        primary.hasPoints = true;
        primary.filled = true;
        primary.cubic = false;
        primary.pointColor = context.getResources().getColor(2131427483);
        primary.lineColor = primary.pointColor;

        this.autoFit = true;

        // Assigned before c.a reads them for the axis.
        minValue = 18;
        maxValue = 45;

        series.hasAxis = false;
        series.axisConfig = c.a(minValue, maxValue, 4);
        series.chartType = 4098;

        return this;
    }

    public ChartPreset setupTemperatureUnit() {
        LineStyle primary = primaryStyles.get(0);
        SeriesStyle series = seriesStyles.get(0);

        primary.lineWidth = 4;
        primary.hasPoints = true;
        primary.filled = true;
        primary.cubic = false;
        primary.pointColor = context.getResources().getColor(2131427483);
        primary.lineColor = primary.pointColor;

        series.hasAxis = true;
        series.axisConfig = new a();
        series.axisConfig.a = new float[]{25, 37};
        series.axisConfig.d = TemperatureUtils.formatTemperatures(
                series.axisConfig.a,
                AppSettings.getInstance().getUnits().getTemperatureUnit());
        series.axisConfig.b = 2;
        series.chartType = 4098;
        series.colorPrimary = context.getResources().getColor(2131427465);
        series.colorSecondary = context.getResources().getColor(2131427455);
        series.strokeWidth = 8;

        minValue = 18;
        maxValue = 45;
        this.autoFit = true;

        return this;
    }

    public ChartPreset setupPulse() {
        LineStyle primary = primaryStyles.get(0);
        SeriesStyle series = seriesStyles.get(0);

        primary.lineWidth = 5;
        primary.cubic = true;
        primary.hasLabels = true;
        primary.hasPoints = true;
        primary.lineColor = context.getResources().getColor(2131427594); // 强调色
        primary.pointColor = primary.lineColor;

        // Leaves axisConfig, minValue and maxValue as they were, so their values depend on what
        // ran before on this instance.
        series.visibleCount = 5;
        series.chartType = 4097;
        series.colorSecondary = context.getResources().getColor(2131427602);

        showLabels = false;
        useCustomRange = true;
        accentColor = context.getResources().getColor(2131427390); // 运动配色

        return this;
    }

    public ChartPreset setupPulseLow() {
        setupPulse();

        // Only the lower bound changes. maxValue keeps its prior value, 110 on a fresh preset.
        minValue = -5;

        return this;
    }

    public ChartPreset setupBloodPressure() {
        LineStyle primary = primaryStyles.get(0);
        SeriesStyle series = seriesStyles.get(0);

        primary.lineWidth = 5;
        primary.cubic = true;
        primary.linked = true;
        primary.hasLabels = true;
        primary.hasPoints = true;
        primary.pointColor = context.getResources().getColor(2131427368);
        primary.lineColor = primary.pointColor;

        // The range and visibleCount must be set before c.a uses them, and the labels it generates
        // are then replaced by pressure-unit text built from its own values.
        minValue = 0;
        maxValue = 255;
        bloodEnabled = true;
        showLabels = false;
        useCustomRange = true;
        accentColor = context.getResources().getColor(2131427594); // 强调色

        series.visibleCount = 5;
        series.chartType = 4097;
        series.axisConfig = c.a(minValue, maxValue, series.visibleCount);
        series.axisConfig.d = PressureUnitUtils.formatPressures(
                series.axisConfig.a,
                AppSettings.getInstance().getUnits().getBloodUnit());
        series.colorSecondary = context.getResources().getColor(2131427349);

        return this;
    }

    public ChartPreset setupBloodOxygen() {
        LineStyle primary = primaryStyles.get(0);
        SeriesStyle series = seriesStyles.get(0);

        primary.lineWidth = 5;
        primary.cubic = true;
        primary.filled = true;
        primary.hasLabels = true;
        primary.hasPoints = true;
        primary.pointColor = context.getResources().getColor(2131427368);
        primary.lineColor = primary.pointColor;

        // Unlike setupBloodPressure, this sets no visibleCount, chartType or axisConfig, so those
        // keep earlier or default values.
        bloodEnabled = true;
        showLabels = false;
        useCustomRange = true;
        minValue = 0;
        maxValue = 255;
        accentColor = context.getResources().getColor(2131427594); // 强调色

        series.colorSecondary = context.getResources().getColor(2131427349);

        return this;
    }

    public ChartPreset setupTemperature() {
        LineStyle primary = primaryStyles.get(0);
        SeriesStyle series = seriesStyles.get(0);

        primary.pointRadius = 2;
        primary.lineWidth = 5;
        primary.cubic = false;
        primary.linked = false;
        primary.hasLabels = true;
        primary.hasPoints = true;
        primary.pointColor = context.getResources().getColor(2131427483);
        primary.lineColor = primary.pointColor;

        bloodEnabled = false;
        showLabels = false;
        useCustomRange = true;

        minValue = 18;
        maxValue = 45;
        accentColor = context.getResources().getColor(2131427594); // 强调色

        series.visibleCount = 5;
        series.chartType = 4097;
        // Reads the 18–45 range and visibleCount 5 assigned above. The labels then follow the
        // temperature unit read at call time.
        series.axisConfig = c.a(minValue, maxValue, series.visibleCount);
        series.axisConfig.d = TemperatureUtils.formatTemperatures(
                series.axisConfig.a,
                AppSettings.getInstance().getUnits().getTemperatureUnit());
        series.colorSecondary = context.getResources().getColor(2131427349);

        return this;
    }

}
