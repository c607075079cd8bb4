/*
 * Callback that removes one guide overlay from the FrameLayout it was added to; GuideOverlayHelper
 * creates one per overlay and registers it as the overlay's click listener.
 */
package com.cydavo.smart.utils;

import android.widget.FrameLayout;

import com.cydavo.smart.widget.ActionCallback;
import com.cydavo.smart.widget.GuideRippleView;

/**
 * 引导层移除监听器
 */
final class GuideDismissListener implements ActionCallback {
    final FrameLayout layout;
    final GuideRippleView guideRippleView;

    GuideDismissListener(FrameLayout layout, GuideRippleView guideRippleView) {
        this.layout = layout;
        this.guideRippleView = guideRippleView;
    }

    @Override
    public void onAction() {
        layout.removeView(guideRippleView);
    }
}
