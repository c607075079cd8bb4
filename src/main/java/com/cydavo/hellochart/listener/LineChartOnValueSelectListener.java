package com.cydavo.hellochart.listener;

import lecho.lib.hellocharts.model.PointValue;

/**
 * Selection callbacks of a scrolling line chart. Besides a tapped value (onValueSelected) and a
 * cleared one (onValueDeselected), the chart reports the point under its centre while it is moved:
 * index is that point's x rounded to a whole number.
 */
public interface LineChartOnValueSelectListener extends lecho.lib.hellocharts.listener.LineChartOnValueSelectListener {

    /**
     * The finger drags the chart and another point came under the centre.
     */
    void onPointScrolled(int lineIndex, int pointIndex, PointValue value, int index);

    /**
     * The chart came to rest after a drag or a fling, with this point nearest the centre.
     */
    void onPointSettled(int lineIndex, int pointIndex, PointValue value, int index);

    /**
     * The chart moves on by itself after a fling and another point came under the centre.
     */
    void onPointFlung(int lineIndex, int pointIndex, PointValue value, int index);
}
