/*
 * Keeps the chart's selected point and the activity's selection in step. Taps and settles also
 * scroll the chart to the point over 300. Scroll and fling updates only change the selection.
 */
package com.cydavo.smart.activities;

import com.cydavo.hellochart.listener.LineChartOnValueSelectListener;

import lecho.lib.hellocharts.model.PointValue;

/**
 * 步数图表的选中点回调
 */
class DailyStepsChartListener implements LineChartOnValueSelectListener {
    final DailyStepsActivity activity;

    DailyStepsChartListener(DailyStepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
        activity.selectPoint(pointIndex);
        activity.pointScroller.scrollToPoint(activity.stepsData, pointIndex, activity.stepsChart, 300);
    }

    /**
     * Deselection does nothing, so the last selected point stays selected.
     */
    @Override
    public void onValueDeselected() {
        // Empty
    }

    @Override
    public void onPointScrolled(int lineIndex, int pointIndex, PointValue value, int index) {
        activity.selectPoint(pointIndex);
    }

    @Override
    public void onPointSettled(int lineIndex, int pointIndex, PointValue value, int index) {
        activity.pointScroller.scrollToPoint(activity.stepsData, pointIndex, activity.stepsChart, 300);
        activity.selectPoint(pointIndex);
    }

    @Override
    public void onPointFlung(int lineIndex, int pointIndex, PointValue value, int index) {
        activity.selectPoint(pointIndex);
    }
}
