package com.cydavo.smart.activities;

import com.cydavo.hellochart.view.LineChartView;

import java.util.List;

import lecho.lib.hellocharts.model.PointValue;

/**
 * Centres a scrolling line chart on one of its points, animated, keeping a fixed number of points
 * in view.
 */
class PointScroller {

    private final int visiblePoints;

    PointScroller(int visiblePoints) {
        this.visiblePoints = visiblePoints;
    }

    /**
     * An index outside the data is ignored.
     */
    void scrollToPoint(List<PointValue> data, int index, LineChartView chart, long duration) {
        if (data == null || index < 0 || index >= data.size()) {
            return;
        }
        chart.setCurrentViewportWithAnimation(data.get(index).getX(), visiblePoints, duration);
    }
}
