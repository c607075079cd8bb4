/*
 * Starts the first page load of a record list after its first layout pass, with the refresh
 * spinner showing.
 */
package com.cydavo.smart.fragments;

import android.view.ViewTreeObserver;

import com.cydavo.ttutil.log.Logger;

class LoadOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BaseRecordListFragment fragment;

    LoadOnLayoutListener(BaseRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters itself first so that later layouts don't reload.
        fragment.refreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.refreshLayout.setRefreshing(true);
        fragment.loader.loadPage();
        Logger.info(BaseRecordListFragment.logTag, "加载数据开始");
    }

}
