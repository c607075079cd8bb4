/*
 * Sets the viewports of a ColumnChartView so that a chosen column sits in the middle of a
 * fixed-width window, and marks that column as selected in the renderer. setupChart widens the
 * maximum viewport, sets the current viewport from it, and then attaches the touch listener. This
 * order matters because the current viewport copies its top and bottom from the maximum viewport.
 * Callers get a single shared instance through a holder class.
 */
package com.cydavo.smart.chart;

import com.cydavo.hellochart.model.Viewport;
import com.cydavo.hellochart.view.ColumnChartView;

public class ColumnChartHelper {

    /**
     * Package-private, so code outside the package reaches the shared instance through
     * getInstance.
     */
    ColumnChartHelper() {
    }

    public static ColumnChartHelper getInstance() {
        return ColumnChartHelperHolder.instance;
    }

    public void setupChart(float minValue, float maxValue, int visibleCount, int data, int dataCount,
                           ColumnChartView chartView, lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener onValueLongTouchListener) {
        setMaxViewport(minValue, maxValue, visibleCount, data, chartView);
        setCurrentViewportAt(data, dataCount, chartView);
        chartView.setOnValueTouchListener(onValueLongTouchListener);
    }

    public void setMaxViewport(float minValue,
                               float maxValue,
                               int visibleCount,
                               int data,
                               ColumnChartView chartView) {
        Viewport v = new Viewport(chartView.getMaximumViewport());
        v.top = maxValue;
        v.bottom = minValue;
        // With visibleCount 5 and data 2, left becomes -2.5 and right becomes 6.5, a span of
        // visibleCount + 2 * data.
        v.left = -0.5f - data;
        v.right = visibleCount + data - 0.5f;
        chartView.setMaximumViewport(v);
    }

    public void setCurrentViewportAt(int visibleCount, int dataCount, ColumnChartView chartView) {
        // Copying the maximum viewport keeps its top and bottom, so the vertical range from
        // setMaxViewport carries over and only left and right change.
        Viewport v = new Viewport(chartView.getMaximumViewport());
        // The span is 2 * visibleCount + 1. With dataCount 10 and visibleCount 3, left is 6.5 and
        // right is 13.5.
        v.left = dataCount - visibleCount - 0.5f;
        v.right = dataCount + visibleCount + 0.5f;

        // The midpoint of left and right is exactly dataCount, so the selected column is the
        // centre of the window.
        chartView.getColumnChartRenderer().setSelectedX((float) dataCount);
        chartView.setCurrentViewport(v);
    }

    /**
     * Builds the same window as setCurrentViewportAt, but moves the chart there through
     * setCurrentViewportWithAnimation and passes delay through.
     */
    public void setCurrentViewportAnimated(int visibleCount, int dataCount, ColumnChartView chartView, int delay) {
        Viewport v = new Viewport(chartView.getMaximumViewport());
        v.left = dataCount - visibleCount - 0.5f;
        v.right = dataCount + visibleCount + 0.5f;

        // The selection is set at once, before the animation reaches the new window.
        chartView.getColumnChartRenderer().setSelectedX((float) dataCount);

        chartView.setCurrentViewportWithAnimation(v, delay);
    }
}
