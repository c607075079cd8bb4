package com.cydavo.smart.widget;

import android.animation.ValueAnimator;

/**
 * Drives the gauge of InstrumentPanelView from the animated "custom" value (0 to 60 percent).
 */
class PanelAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final InstrumentPanelView panelView;

    PanelAnimationUpdateListener(InstrumentPanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        panelView.setPercent((Integer) animation.getAnimatedValue());
        panelView.invalidate();
    }
}
