/*
 * Saves the text in the fragment's address field as the address and closes the popup; an empty
 * field does nothing and leaves the popup open.
 */
package com.cydavo.smart.fragments;

import android.text.TextUtils;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final AMapGoogleFragment fragment;
    SearchClickListener(AMapGoogleFragment aMapGoogleFragment) {
        this.fragment = aMapGoogleFragment;
    }
    @Override
    public void onClick(View v) {
        String address = fragment.addressEdit.getText().toString();
        if (!TextUtils.isEmpty(address)) {
            fragment.saveAddress(address);
            fragment.popup.dismiss();
        }
    }
}
