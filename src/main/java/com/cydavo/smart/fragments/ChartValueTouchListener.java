package com.cydavo.smart.fragments;

import com.cydavo.hellochart.listener.LineChartOnValueSelectListener;

import lecho.lib.hellocharts.model.PointValue;

/**
 * Selects the touched point of the chart and scrolls the chart to it.
 */
class ChartValueTouchListener implements LineChartOnValueSelectListener {
    final TemperatureDetailFragment fragment;

    ChartValueTouchListener(TemperatureDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
        // The point's x value is used as its chart index, so the cast drops any fraction. The
        // chart then scrolls there with a 7-point width at radius 3, over 300 ms.
        this.fragment.selectPoint((int) value.getX());
        this.fragment.chartView.setCurrentViewportWithAnimation(value.getX(),
                (this.fragment.windowRadius * 2) + 1, 300L);
    }

    @Override
    public void onPointScrolled(int lineIndex, int pointIndex, PointValue value, int i) {
        // These callbacks pass the chart index directly. Only onPointSettled also scrolls the chart
        // to it.
        this.fragment.selectPoint(i);
    }

    @Override
    public void onPointSettled(int lineIndex, int pointIndex, PointValue value, int i) {
        this.fragment.selectPoint(i);
        this.fragment.chartView.setCurrentViewportWithAnimation(i, (this.fragment.windowRadius * 2) + 1, 300L);
    }

    @Override
    public void onPointFlung(int lineIndex, int pointIndex, PointValue value, int i) {
        this.fragment.selectPoint(i);
    }

    @Override
    public void onValueDeselected() {
    }
}
