/*
 * Keeps the fragment's selected index in step with the line chart. Taps, scrolls, flings and
 * settles all select a point, while taps and settles also recenter the viewport on it.
 */
package com.cydavo.smart.fragments;

import com.cydavo.hellochart.listener.LineChartOnValueSelectListener;

import lecho.lib.hellocharts.model.PointValue;

class ChartViewportListener implements LineChartOnValueSelectListener {
    final BloodPressureFragment2 fragment;

    ChartViewportListener(final BloodPressureFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueSelected(int item, int idx, PointValue value) {
        final int select = (int) value.getX();
        fragment.selectIndex(select);
        // The window spans windowRadius points on each side plus the selected one. With a radius
        // of 3 it shows 7 points, animated over 500 ms.
        fragment.chartView.setCurrentViewportWithAnimation(value.getX(), fragment.windowRadius * 2 + 1, 500L);
    }

    @Override
    public void onPointScrolled(int item, int idx, PointValue value, int i) {
        fragment.selectIndex(i);
    }

    @Override
    public void onPointSettled(int item, int idx, PointValue value, int i) {
        fragment.selectIndex(i);
        fragment.chartView.setCurrentViewportWithAnimation(i, fragment.windowRadius * 2 + 1, 500L);
    }

    @Override
    public void onPointFlung(int item, int idx, PointValue value, int i) {
        fragment.selectIndex(i);
    }

    @Override
    public void onValueDeselected() {

    }
}
