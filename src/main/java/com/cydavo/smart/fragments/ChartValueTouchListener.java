package com.cydavo.smart.fragments;

import com.cydavo.hellochart.model.k;

/**
 * Selects the touched point of the chart and scrolls the chart to it.
 */
class ChartValueTouchListener implements com.cydavo.hellochart.d.g {
    final TemperatureDetailFragment fragment;

    ChartValueTouchListener(TemperatureDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int lineIndex, int pointIndex, k value) {
        // The point's x value is used as its chart index, so the cast drops any fraction. The
        // chart then scrolls there with a 7-point width at radius 3, over 300 ms.
        this.fragment.selectPoint((int) value.b());
        this.fragment.chartView.setCurrentViewportWithAnimation(value.b(),
                (this.fragment.windowRadius * 2) + 1, 300L);
    }

    @Override
    public void a(int lineIndex, int pointIndex, k value, int i) {
        // These callbacks pass the chart index directly. Only b also scrolls the chart to it.
        this.fragment.selectPoint(i);
    }

    @Override
    public void b(int lineIndex, int pointIndex, k value, int i) {
        this.fragment.selectPoint(i);
        this.fragment.chartView.setCurrentViewportWithAnimation(i, (this.fragment.windowRadius * 2) + 1, 300L);
    }

    @Override
    public void c(int lineIndex, int pointIndex, k value, int i) {
        this.fragment.selectPoint(i);
    }

    @Override
    public void a() {
    }
}
