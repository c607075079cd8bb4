package com.cydavo.smart.fragments;

import com.cydavo.hellochart.listener.ChartListener;
import com.cydavo.hellochart.model.ChartValue;

class ValueTouchListener implements ChartListener{
    final SomaticDataFragment fragment;
    ValueTouchListener(SomaticDataFragment somaticDataFragment) {
        fragment = somaticDataFragment;
    }
    @Override
    public void onPointClicked(int index, int index2, ChartValue value) {
        // A clicked point's x value is used as the list position. The other callbacks use the
        // position argument instead.
        fragment.jumpToPosition((int) value.getX());
        // The visible width is POSITION_OFFSET points on each side plus the point itself. For
        // example, an offset of 3 shows 7 points, animated over 500 ms.
        fragment.chartView.setCurrentViewportWithAnimation(value.getX(), fragment.POSITION_OFFSET * 2 + 1, 500);
    }
    @Override
    public void onViewportChanged() {
    }

    @Override
    public void onPointTouched(int i, int i2, ChartValue value, int position) {
        fragment.jumpToPosition(position);
    }
    @Override
    public void onPointSelected(int i, int i2, ChartValue value, int position) {
        fragment.jumpToPosition(position);
        fragment.chartView.setCurrentViewportWithAnimation(position, fragment.POSITION_OFFSET * 2 + 1, 500);
    }

    @Override
    public void onPointReleased(int i, int i2, ChartValue value, int position) {
        fragment.jumpToPosition(position);
    }
}
