/*
 * Places a full-screen GuideRippleView over an activity's window to highlight one target view.
 * Tapping the guide runs GuideDismissListener, which removes the overlay again. Nothing is shown
 * if the decor view is not a FrameLayout.
 */
package com.cydavo.smart.utils;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.cydavo.smart.R;
import com.cydavo.smart.widget.GuideRippleView;

/**
 * 引导层工具类
 */
public class GuideOverlayHelper {

    public static void showGuide(Activity activity, View target1, boolean isNeedClick) {
        final View decorView = activity.getWindow().getDecorView();
        if (decorView != null && decorView instanceof FrameLayout) {
            final FrameLayout layout = (FrameLayout) decorView;
            final GuideRippleView guideRippleView = new GuideRippleView(activity);
            guideRippleView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            guideRippleView.setBackgroundColor(activity.getResources().getColor(R.color.black_w));
            guideRippleView.setCircleRectf(target1);
            guideRippleView.setIsPenetrateClick(isNeedClick);
            guideRippleView.setCanClickBelow(true);
            // The listener holds the same layout and view that are added next, so dismissal
            // removes exactly this overlay; each call adds a new one.
            guideRippleView.setOnGuideClickListener(new GuideDismissListener(layout, guideRippleView));
            layout.addView(guideRippleView);
        }
    }


}
