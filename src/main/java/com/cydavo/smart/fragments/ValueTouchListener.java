/*
 * Keeps SomaticDataFragment's shown record in step with its line chart. Selecting, scrolling,
 * settling or flinging a point jumps to that record; selecting and settling also move the chart
 * viewport.
 */
package com.cydavo.smart.fragments;

import com.cydavo.hellochart.listener.LineChartOnValueSelectListener;

import lecho.lib.hellocharts.model.PointValue;

class ValueTouchListener implements LineChartOnValueSelectListener{
    final SomaticDataFragment fragment;
    ValueTouchListener(SomaticDataFragment somaticDataFragment) {
        fragment = somaticDataFragment;
    }
    @Override
    public void onValueSelected(int index, int index2, PointValue value) {
        // Selection uses the point's x value as the record index. The viewport call gets
        // POSITION_OFFSET * 2 + 1 (7 for an offset of 3) and a 500 ms duration.
        fragment.jumpToPosition((int) value.getX());
        fragment.chartView.setCurrentViewportWithAnimation(value.getX(), fragment.POSITION_OFFSET * 2 + 1, 500);
    }
    @Override
    public void onValueDeselected() {
    }

    @Override
    public void onPointScrolled(int i, int i2, PointValue value, int position) {
        // Scrolling and flinging only change the shown record and leave the viewport alone.
        fragment.jumpToPosition(position);
    }
    @Override
    public void onPointSettled(int i, int i2, PointValue value, int position) {
        fragment.jumpToPosition(position);
        fragment.chartView.setCurrentViewportWithAnimation(position, fragment.POSITION_OFFSET * 2 + 1, 500);
    }

    @Override
    public void onPointFlung(int i, int i2, PointValue value, int position) {
        fragment.jumpToPosition(position);
    }
}
