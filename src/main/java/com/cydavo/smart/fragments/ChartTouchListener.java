/*
 * Turns chart gestures into record selections. Every callback passes a chart x to
 * BloodPressureFragment.selectIndex, which subtracts windowRadius to get the record index. Taps
 * and settled scrolls also animate the viewport to that x with a width of 2 * windowRadius + 1,
 * while scrolls and flings only update the shown values.
 */
package com.cydavo.smart.fragments;

import android.util.Log;

import com.cydavo.hellochart.listener.LineChartOnValueSelectListener;

import lecho.lib.hellocharts.model.PointValue;

class ChartTouchListener implements LineChartOnValueSelectListener {

    final BloodPressureFragment fragment;

    ChartTouchListener(BloodPressureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueDeselected() {

    }

    @Override
    public void onValueSelected(int index1, int index2, PointValue point) {
        fragment.selectIndex((int) point.getX());
        fragment.chartView.setCurrentViewportWithAnimation(point.getX(), 2 * fragment.windowRadius + 1, 500);
    }

    @Override
    public void onPointScrolled(int index1, int index2, PointValue point, int i1) {
        Log.d("onMove", "------:" + i1);
        fragment.selectIndex(i1);
    }

    @Override
    public void onPointSettled(int index0, int index1, PointValue point, int i1) {
        fragment.selectIndex(i1);
        fragment.chartView.setCurrentViewportWithAnimation(i1, 2 * fragment.windowRadius + 1, 500);
    }

    @Override
    public void onPointFlung(int index0, int index1, PointValue point, int i1) {
        fragment.selectIndex(i1);
    }
}
