/*
 * Mirrors WebView load progress into the browser activity's progress bar. The bar is hidden at 100
 * and shown again for any lower value.
 */
package com.cydavo.smart.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 自定义进度事件
 */
class ProgressWebChromeClient extends WebChromeClient {
    final BrowserActivity activity;

    ProgressWebChromeClient(BrowserActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            // 网页加载完毕，隐藏进度条
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // This visibility check lets a new page load reveal a bar that the previous load hid
            // at 100.
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            // 更新进度
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
