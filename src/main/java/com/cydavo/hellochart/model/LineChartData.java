package com.cydavo.hellochart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's line chart data plus the colour of the select line.
 */
public class LineChartData extends lecho.lib.hellocharts.model.LineChartData {

    /**
     * 0 draws the select line in the first line's colour.
     */
    private int selectLineColor;

    public LineChartData() {
        super();
    }

    public LineChartData(List<? extends lecho.lib.hellocharts.model.Line> lines) {
        super(new ArrayList<lecho.lib.hellocharts.model.Line>(lines));
    }

    public LineChartData(lecho.lib.hellocharts.model.LineChartData data) {
        super(data);
        if (data instanceof LineChartData) {
            selectLineColor = ((LineChartData) data).selectLineColor;
        }
    }

    public int getSelectLineColor() {
        return selectLineColor;
    }

    public LineChartData setSelectLineColor(int selectLineColor) {
        this.selectLineColor = selectLineColor;
        return this;
    }
}
