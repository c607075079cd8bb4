package com.cydavo.smart.widget;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Once the anchor is laid out, places the guide circle of GuideRippleView over it, its radius
 * widened by paddingSpace pixels.
 */
class RippleFixedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GuideRippleView rippleView;
    final View anchorView;
    final float paddingSpace;

    RippleFixedLayoutListener(GuideRippleView rippleView, View anchorView, float paddingSpace) {
        this.rippleView = rippleView;
        this.anchorView = anchorView;
        this.paddingSpace = paddingSpace;
    }

    @Override
    public void onGlobalLayout() {
        anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RippleAnchorLayoutListener.placeGuide(rippleView, anchorView, paddingSpace);
    }
}
