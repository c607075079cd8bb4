package com.cydavo.smart.fragments;

import android.util.Log;

/**
 * Incoming x values are chart positions that include the windowRadius offset. selectIndex removes
 * that offset.
 */
class ChartTouchListener implements com.cydavo.hellochart.d.g {

    final BloodPressureFragment fragment;

    ChartTouchListener(BloodPressureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(int index1, int index2, com.cydavo.hellochart.model.k point) {
        // The position is truncated to int for selection but passed unrounded to the viewport.
        fragment.selectIndex((int) point.b());
        fragment.chartView.setCurrentViewportWithAnimation(point.b(), 2 * fragment.windowRadius + 1, 500);
    }

    @Override
    public void a(int index1, int index2, com.cydavo.hellochart.model.k point, int i1) {
        Log.d("onMove", "------:" + i1);
        // Reselects while moving without scrolling. The other callbacks below either recenter or
        // only reselect.
        fragment.selectIndex(i1);
    }

    @Override
    public void b(int index0, int index1, com.cydavo.hellochart.model.k point, int i1) {
        fragment.selectIndex(i1);
        fragment.chartView.setCurrentViewportWithAnimation(i1, 2 * fragment.windowRadius + 1, 500);
    }

    @Override
    public void c(int index0, int index1, com.cydavo.hellochart.model.k point, int i1) {
        fragment.selectIndex(i1);
    }
}
