package com.cydavo.smart.chart;

import android.content.Context;

import com.cydavo.hellochart.gesture.ContainerScrollType;
import com.cydavo.hellochart.model.Axis;
import com.cydavo.hellochart.model.Line;
import com.cydavo.hellochart.model.LineChartData;
import com.cydavo.hellochart.model.PointValue;
import com.cydavo.hellochart.model.Viewport;
import com.cydavo.hellochart.view.LineChartView;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.utils.FloatFormatUtils;
import com.cydavo.smart.utils.PressureUnitUtils;
import com.cydavo.smart.utils.WeightUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every draw method fills the shared `values` field and then reads it back through buildLines, so
 * draw calls on the single instance must not interleave.
 */
public class ChartBuilder {

    /**
     * Taken when the instance is created, so SmartApplication must already be initialised before
     * the first getInstance() call.
     */
    private Context context = SmartApplication.getInstance().getApplicationContext();

    public static ChartBuilder getInstance() {
        return ChartBuilderHolder.INSTANCE;
    }

    /**
     * Shape is [series][point]. It is reallocated on each draw and must be filled before
     * setChartData/buildLines reads it.
     */
    float[][] values;
    /**
     * 一般折线图
     */
    public void drawLineChart(List<Float> data, LineChartView lineChartView, ChartPreset preset, boolean isReverse) {
        if (data == null || data.size() == 0)
            return;
        float top = preset.maxValue;
        float bottom = preset.minValue;
        applySettings(lineChartView, preset);
        lineChartView.setBackGroundColor(preset.accentColor);
        values = new float[1][data.size()];
        if (isReverse) {
            fillReversed(1, data);
        } else {
            fillForward(1, data);
        }
        setChartData(0, 1, data.size(), lineChartView, preset);

        if (data.size() == 1) {
            // A lone point sits at x = 0, so a -1..1 window centres it.
            setViewport(-1, top, 1, bottom, lineChartView);
        } else {
            // This is read after setChartData. Only its left and right are kept; the vertical
            // range comes from the preset.
            Viewport viewport = new Viewport(lineChartView.getMaximumViewport());
            setViewport(viewport.left, top, viewport.right, bottom, lineChartView);
        }
    }

    /**
     * 一般折线图（自适应）
     */
    public void drawRangedLineChart(List<Float> data, LineChartView lineChartView, ChartPreset preset, boolean isReverse) {
        if (data == null || data.size() == 0)
            return;
        // This writes into the caller's preset, padding the data range by 10 on each side. For
        // example, data spanning 60..80 gives 50..90.
        preset.minValue = Collections.min(data) - 10;
        preset.maxValue = Collections.max(data) + 10;
        preset.seriesStyles.get(0).axisConfig = com.cydavo.hellochart.g.c.a(preset.minValue, preset.maxValue, 4);
        applySettings(lineChartView, preset);
        lineChartView.setBackGroundColor(preset.accentColor);
        values = new float[1][data.size()];
        if (isReverse) {
            fillReversed(1, data);
        } else {
            fillForward(1, data);
        }
        setChartData(0, 1, data.size(), lineChartView, preset);

        if (data.size() == 1) {
            setViewport(-1, preset.maxValue, 1, preset.minValue, lineChartView);
        } else {
            Viewport viewport = new Viewport(lineChartView.getMaximumViewport());
            setViewport(viewport.left, preset.maxValue, viewport.right, preset.minValue, lineChartView);
        }
    }

    /**
     * 可横向滚动的折线图
     */
    public void drawScrollChart(List<Float> data, int columnWidth, int sepalWidth, LineChartView lineChartView, ChartPreset preset, boolean isReverse) {
        if (data == null || data.size() == 0)
            return;
        SeriesStyle seriesStyle = preset.seriesStyles.get(0);
        // These overrides stay in the preset after the call.
        seriesStyle.visibleCount = 5;
        seriesStyle.chartType = 4097;
        seriesStyle.axisConfig = com.cydavo.hellochart.g.c.a(preset.minValue, preset.maxValue, seriesStyle.visibleCount);
        // Axis labels are formatted with no decimal places.
        seriesStyle.axisConfig.d = FloatFormatUtils.formatAllWithDigits(seriesStyle.axisConfig.a, 0);
        applySettings(lineChartView, preset);
        lineChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChartView.setBackGroundColor(preset.accentColor);
        values = new float[1][data.size()];
        if (isReverse) {
            fillReversed(1, data);
        } else {
            fillForward(1, data);
        }
        setChartData(columnWidth, 1, data.size(), lineChartView, preset);
        setScrollViewport(preset.maxValue, preset.minValue, data.size(), columnWidth, sepalWidth, lineChartView);
    }

    /**
     * 用于体重图标
     */
    public void drawWeightChart(List<Float> data, int columnWidth, int sepalWidth, LineChartView lineChartView, ChartPreset preset, boolean isReverse) {
        if (data == null || data.size() == 0)
            return;
        SeriesStyle seriesStyle = preset.seriesStyles.get(0);
        seriesStyle.axisConfig = computeAxis(preset.minValue, preset.maxValue, seriesStyle.visibleCount);
        // Label text follows the user's current weight unit.
        seriesStyle.axisConfig.d = WeightUtils.formatWeights(seriesStyle.axisConfig.a, AppSettings.getInstance().getUnits().getWeightUnit());
        applySettings(lineChartView, preset);
        lineChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChartView.setBackGroundColor(preset.accentColor);
        values = new float[1][data.size()];
        if (isReverse) {
            fillReversed(1, data);
        } else {
            fillForward(1, data);
        }
        setChartData(columnWidth, 1, data.size(), lineChartView, preset);
        setScrollViewport(preset.maxValue, preset.minValue, data.size(), columnWidth, sepalWidth, lineChartView);
    }

    /**
     * 可横向滚动的折线图，坐标标签保留一位小数
     */
    public void drawStepChart(List<Float> data, int columnWidth, int sepalWidth, LineChartView lineChartView, ChartPreset preset, boolean isReverse) {
        if (data == null || data.size() == 0)
            return;

        float stepEachInterval = (Collections.max(data) - 0F);
        SeriesStyle seriesStyle = preset.seriesStyles.get(0);
        seriesStyle.axisConfig = computeAxis(preset.minValue, preset.maxValue, seriesStyle.visibleCount);
        seriesStyle.axisConfig.d = FloatFormatUtils.formatAllWithDigits(seriesStyle.axisConfig.a, 1);
        int yAxisStringCount = seriesStyle.axisConfig.d.length;
        applySettings(lineChartView, preset);
        lineChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChartView.setBackGroundColor(preset.accentColor);
        values = new float[1][data.size()];
        if (isReverse) {
            fillReversed(1, data);
        } else {
            fillForward(1, data);
        }
        setChartData(columnWidth, 1, data.size(), lineChartView, preset);
        setScrollViewport(preset.maxValue, preset.minValue, data.size(), columnWidth, sepalWidth, lineChartView);
    }

    /**
     * 可横向滚动的折线图，坐标标签保留一位小数
     */
    public void drawPlainChart(List<Float> data, int columnWidth, int sepalWidth, LineChartView lineChartView, ChartPreset preset, boolean isReverse) {
        if (data == null || data.size() == 0)
            return;

        float stepEachInterval = (Collections.max(data) - 0F);
        SeriesStyle seriesStyle = preset.seriesStyles.get(0);
        seriesStyle.axisConfig = computeAxis(preset.minValue, preset.maxValue, seriesStyle.visibleCount);
        seriesStyle.axisConfig.d = FloatFormatUtils.formatAllWithDigits(seriesStyle.axisConfig.a, 1);
        applySettings(lineChartView, preset);
        lineChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChartView.setBackGroundColor(preset.accentColor);
        values = new float[1][data.size()];
        if (isReverse) {
            fillReversed(1, data);
        } else {
            fillForward(1, data);
        }
        setChartData(columnWidth, 1, data.size(), lineChartView, preset);
        setScrollViewport(preset.maxValue, preset.minValue, data.size(), columnWidth, sepalWidth, lineChartView);
    }

    /**
     * 用于血压图标
     */
    public void drawBloodChart(List<float[]> data, int columnWidth, int sepalWidth, LineChartView lineChartView, ChartPreset preset, boolean isReverse) {
        if (data == null || data.size() == 0)
            return;

        SeriesStyle seriesStyle = preset.seriesStyles.get(0);
        // These overrides stay in the preset after the call.
        seriesStyle.visibleCount = 5;
        seriesStyle.chartType = 4097;
        seriesStyle.axisConfig = com.cydavo.hellochart.g.c.a(preset.minValue, preset.maxValue, seriesStyle.visibleCount);
        seriesStyle.axisConfig.d = PressureUnitUtils.formatPressures(seriesStyle.axisConfig.a, AppSettings.getInstance().getUnits().getBloodUnit());
        applySettings(lineChartView, preset);
        lineChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChartView.setBackGroundColor(preset.accentColor);

        int valueCount = 1;
        if (data.size() > 0) {
            // The series count comes from the first sample. Every later array needs at least this
            // many entries, or fillMulti throws.
            valueCount = data.get(0).length;
        }
        values = new float[valueCount][data.size()];

        if (isReverse) {
            fillMultiReversed(valueCount, data);
        } else {
            fillMulti(valueCount, data);
        }
        setChartData(columnWidth, valueCount, data.size(), lineChartView, preset);
        //set special color
        LineChartData lineChartData = lineChartView.getLineChartData();
        // The second series, if present, gets its own colours after the shared style from
        // buildLines.
        if (lineChartData != null && lineChartData.m().size() > 1) {
            Line seriesData = (Line) lineChartData.m().get(1);
            seriesData.c(context.getResources().getColor(R.color.line_dot_blood));
            seriesData.a(context.getResources().getColor(R.color.border_blood));
            seriesData.b(context.getResources().getColor(R.color.border_blood));
        }
        setScrollViewport(preset.maxValue, preset.minValue, data.size(), columnWidth, sepalWidth, lineChartView);
    }

    /**
     * The arguments are absolute left, top, right and bottom, not deltas. Setting both the maximum
     * and current viewport leaves no zoomed sub-window.
     */
    private void setViewport(float x, float y, float dx, float dy, LineChartView lineChartView) {
        Viewport v = new Viewport(lineChartView.getMaximumViewport());
        v.left = x;
        v.top = y;
        v.right = dx;
        v.bottom = dy;
        lineChartView.setMaximumViewport(v);
        lineChartView.setCurrentViewport(v);
    }

    private void applySettings(LineChartView lineChartView, ChartPreset preset) {
        lineChartView.setInteractive(preset.useCustomRange);
        lineChartView.setViewportCalculationEnabled(preset.showLabels);
        lineChartView.setZoomEnabled(preset.showGrid);
        // primaryStyles must be non-empty.
        lineChartView.setValueTouchEnabled(preset.primaryStyles.get(0).valueTouchEnabled);
        lineChartView.setIsStroke(preset.primaryStyles.get(0).stroke);
        lineChartView.setValueSelectionEnabled(preset.primaryStyles.get(0).valueSelectionEnabled);
        lineChartView.setIsSelectLine(preset.bloodEnabled);
    }

    private void setScrollViewport(float top, float bottom, int dataCount, int columnCount, int range, LineChartView lineChartView) {
        Viewport v = new Viewport(lineChartView.getMaximumViewport());
        v.bottom = bottom;
        v.top = top;
        v.left = 0;
        // Points run from x = columnCount to columnCount + dataCount - 1, and another columnCount
        // is added on the right. With 3 and 10 points, points sit at x = 3..12 and the right edge
        // is 15.
        v.right = columnCount * 2 + dataCount - 1;
        lineChartView.setMaximumViewport(v);
        Viewport vp = new Viewport(lineChartView.getMaximumViewport());
        vp.left = range;
        // The visible window is always 2 * columnCount wide, starting at `range`. For example,
        // range 2 with columnCount 3 shows x = 2..8.
        vp.right = columnCount * 2 + range;
        lineChartView.getLineChartRenderer().c((float) (range + columnCount));
        lineChartView.setCurrentViewport(vp);
    }

    /**
     * The list is reversed into each row, so [a, b, c] becomes [c, b, a]. Every row gets the same
     * data.
     */
    private void fillReversed(int valueCount, List<Float> data) {
        int dataCount = data.size();
        for (int i = 0; i < valueCount; i++) {
            for (int j = dataCount - 1; j >= 0; j--) {
                values[i][dataCount - j - 1] = data.get(j);
            }
        }
    }

    private void fillForward(int valueCount, List<Float> data) {
        int dataCount = data.size();
        for (int i = 0; i < valueCount; i++) {
            for (int j = 0; j < dataCount; j++) {
                values[i][j] = data.get(j);
            }
        }
    }

    /**
     * Each list element is one sample across all series. Element i goes to row i, and the point
     * order is reversed.
     */
    private void fillMultiReversed(int valueCount, List<float[]> data) {
        int dataCount = data.size();
        for (int i = 0; i < valueCount; i++) {
            for (int j = dataCount - 1; j >= 0; j--) {
                values[i][dataCount - j - 1] = data.get(j)[i];
            }
        }
    }

    private void fillMulti(int valueCount, List<float[]> data) {
        int dataCount = data.size();
        for (int i = 0; i < valueCount; i++) {
            for (int j = 0; j < dataCount; j++) {
                values[i][j] = data.get(j)[i];
            }
        }
    }

    /**
     * 构建线
     *
     * @param initialLinesCount 点的起始横坐标
     * @param numberOfLines     总的线条数，即所有数据的类型数
     * @param numberOfPoints    绘制的点数
     */
    public List<Line> buildLines(int initialLinesCount, int numberOfLines, int numberOfPoints, ChartPreset preset) {
        List<Line> lines = new ArrayList<Line>();
        for (int i = 0; i < numberOfLines; ++i) {
            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = initialLinesCount; j < numberOfPoints + initialLinesCount; ++j) {
                values.add(new PointValue(j, this.values[i][j - initialLinesCount]));
            }
            Line line = new Line(values);
            SeriesStyle2 ps = preset.primaryStyles.get(0);
            line.d(ps.pointColor);
            line.a(ps.pointShape);
            line.b(ps.pointRadius);
            line.e(ps.cubic);
            line.a(ps.strokeWidth);
            line.e(ps.hasPoints);
            line.g(ps.hasLines);
            line.c(ps.hasArea);
            line.d(ps.hasLabels);
            line.b(ps.labelColor);
            line.a(ps.labelFilled);
            lines.add(line);
        }
        return lines;
    }

    /**
     * `values` must already hold numberOfLines rows of at least dataCount entries.
     */
    public void setChartData(int initialLinesCount, int valueCount, int dataCount, LineChartView lineChartView, ChartPreset preset) {
        lineChartView.getLineChartRenderer().c(initialLinesCount);
        List<Line> lines = buildLines(initialLinesCount, valueCount, dataCount, preset);

        LineChartData data = new LineChartData(lines);
        applyLineStyle(data, preset);
        if (preset.bloodEnabled) {
            data.o().a(preset.gridColor);
        }
        data.b(Float.NEGATIVE_INFINITY);
        lineChartView.setLineChartData(data);
    }

    private void applyLineStyle(LineChartData data, ChartPreset preset) {
        // Axes are attached only when the preset is interactive. An axis whose axisConfig is null
        // keeps its default.
        if (preset.interactive) {
            for (SeriesStyle seriesStyle : preset.seriesStyles) {
                Axis seriesStyle1 = new Axis();
                seriesStyle1.c(true);
                if (seriesStyle.axisConfig != null) {
                    seriesStyle1.a(seriesStyle.axisConfig);
                }
                seriesStyle1.d(seriesStyle.chartType);
                seriesStyle1.c(seriesStyle.strokeWidth);
                seriesStyle1.b(seriesStyle.colorPrimary);
                seriesStyle1.a(seriesStyle.colorSecondary);
                seriesStyle1.a(seriesStyle.hasAxis);
                seriesStyle1.b(preset.autoFit);
                seriesStyle1.e(preset.zoomEnabled);
                // Only valueCount values of 1, 2, 4 or 8 attach the axis; any other value drops
                // it.
                switch (seriesStyle.valueCount) {
                    case 2:
                        data.c(seriesStyle1);
                        break;
                    case 4:
                        data.d(seriesStyle1);
                        break;
                    case 8:
                        data.a(seriesStyle1);
                        break;
                    case 1:
                        data.b(seriesStyle1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * This is static and does not touch `values`. For example, from 0 to 100 with 5 labels gives
     * gap = 25.
     */
    public static com.cydavo.hellochart.g.a computeAxis(float from, float to, int numberOfVerticalLabels) {
        com.cydavo.hellochart.g.a retAxis = new com.cydavo.hellochart.g.a();

        // The negated comparison also rejects a NaN range, not just zero or negative spans.
        if (numberOfVerticalLabels == 0 || !((double) (to - from) > 0d)) {
            retAxis.a = new float[0];
            retAxis.b = 0;
            return retAxis;
        }
        // ensure proper gap
        double gap = (double) (to - from) / (numberOfVerticalLabels - 1);
        // Calculate number of axis
        int numberOfLabels = 1;
        // The 0.1 slack keeps the top value counted when the repeated addition of gap lands
        // slightly above `to`.
        for (double i = from; i <= to + 0.1; i += gap) {
            numberOfLabels++;
        }
        retAxis.b = numberOfLabels;

        // The existing array is reused when it is already long enough, so entries past the count
        // may remain.
        if (retAxis.a.length < numberOfLabels) {
            retAxis.a = new float[numberOfLabels];
        }

        double value = from;
        for (int p = 0; p < numberOfLabels; p++) {
            retAxis.a[p] = (float) value;
            value += gap;
        }

        // Decimal places are derived from the gap. A gap of 0.25 gives ceil(0.60) = 1, and gaps of
        // 1 or more give 0.
        if (gap < 1) {
            retAxis.c = (int) Math.ceil(-Math.log10(gap));
        } else {
            retAxis.c = 0;
        }

        return retAxis;
    }
}
