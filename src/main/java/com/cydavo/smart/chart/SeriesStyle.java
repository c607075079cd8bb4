/*
 * A mutable set of public style options for one chart series. The defaults give one value, an
 * axis, filled drawing and a stroke width of 12.
 */
package com.cydavo.smart.chart;

public class SeriesStyle {

    public int chartType;
    public int valueCount = 1;

    public int colorPrimary;
    public int colorSecondary;
    public com.cydavo.hellochart.util.AxisAutoValues axisConfig;
    public boolean hasAxis = true;
    public int visibleCount = 0;
    public int strokeWidth = 12;
    public boolean filled = true;
}
