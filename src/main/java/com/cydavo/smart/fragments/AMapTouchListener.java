/*
 * Moves a bottom sheet on AMapGoogleFragment in response to map touches. Every event stops the
 * map's parent from intercepting the gesture. A long upward swipe expands a collapsed sheet to
 * full screen height, and a touch release sets the sheet to a third of that height.
 */
package com.cydavo.smart.fragments;

import android.view.MotionEvent;

import com.cydavo.smart.activities.TouchCallback;

class AMapTouchListener implements TouchCallback {

    final AMapGoogleFragment fragment;

    AMapTouchListener(AMapGoogleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        fragment.mapFragment.getView().getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.touchDownY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // With screenHeight 2000 the threshold is 400: a down at 1500 and an up at 1000
                // give 500, so the sheet expands.
                int y = (int) event.getY();
                // 上滑超过屏幕高度的五分之一时展开
                if (fragment.touchDownY - y > fragment.screenHeight / 5 && fragment.sheetCollapsed) {
                    fragment.setSheetHeight(fragment.screenHeight, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTouchRelease() {
        fragment.setSheetHeight(fragment.screenHeight / 3, false);
    }
}
