/*
 * Receives the feedback service's unread count. When the result is a single Integer, it posts
 * UnreadCountUpdater to the UI thread via runOnUiThread. Other results, errors and progress
 * reports leave the badge unchanged.
 */
package com.cydavo.smart.fragments;

import com.alibaba.sdk.android.feedback.util.IWxCallback;

/**
 * 反馈消息数量查询结果回调。
 */

class UnreadCountCallback implements IWxCallback {
    final NavigationDrawerFragment fragment;

    UnreadCountCallback(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object... result) {
        if (result != null && result.length == 1 && result[0] instanceof Integer) {
            fragment.activity.runOnUiThread(new UnreadCountUpdater(this, result));
        }
    }

    @Override
    public void onError(int code, String info) {

    }

    @Override
    public void onProgress(int progress) {

    }
}
