/*
 * Dismisses the fragment's popup on each tap, reading the fragment's popup field at click time, so
 * a null popup is simply skipped.
 */
package com.cydavo.smart.fragments;

import android.view.View;

/**
 * The close button of AMapGoogleFragment's address search popup.
 */
class CloseClickListener implements View.OnClickListener {

    final AMapGoogleFragment fragment;

    CloseClickListener(AMapGoogleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.popup != null) {
            fragment.popup.dismiss();
        }
    }
}
