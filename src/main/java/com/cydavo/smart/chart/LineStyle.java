package com.cydavo.smart.chart;

import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.util.ChartUtils;

/**
 * Style of the chart's lines and points. These defaults (the library's own line defaults) hold until
 * a ChartPreset setup method assigns a field; ChartBuilder.buildLines applies them to every line.
 */
public class LineStyle {

    public int lineColor = ChartUtils.DEFAULT_COLOR;
    /**
     * In dp.
     */
    public int lineWidth = 3;
    public int pointColor = ChartUtils.DEFAULT_COLOR;
    /**
     * In dp.
     */
    public int pointRadius = 6;
    public ValueShape pointShape = ValueShape.CIRCLE;
    public boolean cubic = false;
    public boolean filled = false;
    public boolean hasPoints = true;
    public boolean hasLines = true;
    public boolean hasLabels = false;
    public boolean linked = false;
    /**
     * 0 keeps the library's value labels; otherwise the label bubble colour, or the text colour when
     * labelFilled is false.
     */
    public int labelColor = 0;
    public boolean labelFilled = true;

    public boolean valueTouchEnabled = true;
    public boolean valueSelectionEnabled = false;
    /**
     * Draws the points as rings.
     */
    public boolean stroke = false;
}
