/*
 * Tap handler on the empty view that retries the page load and shows the spinner.
 */
package com.cydavo.smart.fragments;

import android.view.View;

class RefreshOnClickListener implements View.OnClickListener {

    final BaseRecordListFragment fragment;

    RefreshOnClickListener(BaseRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // isLoading blocks repeated taps until a result callback clears it.
        if(!fragment.isLoading){
            fragment.isLoading = true;
            fragment.refreshLayout.setRefreshing(true);
            fragment.loader.loadPage();
        }
    }
}
