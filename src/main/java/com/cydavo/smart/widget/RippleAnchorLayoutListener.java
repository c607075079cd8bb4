package com.cydavo.smart.widget;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Once the anchor is laid out, places the guide circle of GuideRippleView over it: centred on the
 * anchor, radius half its larger side.
 */
class RippleAnchorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GuideRippleView rippleView;
    final View anchorView;

    RippleAnchorLayoutListener(GuideRippleView rippleView, View anchorView) {
        this.rippleView = rippleView;
        this.anchorView = anchorView;
    }

    @Override
    public void onGlobalLayout() {
        anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        placeGuide(rippleView, anchorView, 0);
    }

    /**
     * The anchor's position is taken relative to the ripple view, both read on screen.
     */
    static void placeGuide(GuideRippleView rippleView, View anchorView, float paddingSpace) {
        int[] anchorLocation = new int[2];
        int[] viewLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        rippleView.getLocationOnScreen(viewLocation);
        float left = anchorLocation[0] - viewLocation[0];
        float top = anchorLocation[1] - viewLocation[1];
        rippleView.guideCenterX = left + anchorView.getWidth() / 2f;
        rippleView.guideCenterY = top + anchorView.getHeight() / 2f;
        rippleView.guideRadius = Math.max(anchorView.getWidth(), anchorView.getHeight()) / 2f + paddingSpace;
        rippleView.guideRect.set(rippleView.guideCenterX - rippleView.guideRadius,
                rippleView.guideCenterY - rippleView.guideRadius,
                rippleView.guideCenterX + rippleView.guideRadius,
                rippleView.guideCenterY + rippleView.guideRadius);
        rippleView.invalidate();
    }
}
