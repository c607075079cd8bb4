package com.cydavo.smart.activities;

import com.a.a.m;
import com.a.a.t;

/**
 * 动画更新时设置图表项的比例
 */
class ProportionUpdateListener implements t {
    final DailyStepsActivity activity;

    ProportionUpdateListener(DailyStepsActivity activity) {
        this.activity = activity;
    }

    /**
     * The value from f() must be a Float, or the cast throws ClassCastException.
     */
    @Override
    public void a(m animation) {
        final float ratio = (Float) animation.f();
        activity.stepsChart.setProportionForItem(ratio);
    }
}
