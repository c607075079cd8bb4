/*
 * Opens the browser activity for the boot-page ad, using a title and URL read from the settings
 * preferences. It then cancels the ad activity's progress animation if one exists.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.view.View;

import com.cydavo.ttutil.PrefsUtils;

/**
 * 开机页面广告按钮的点击事件
 */
class BootPageClickListener implements View.OnClickListener {
    final AdBitmapCallback owner;

    BootPageClickListener(AdBitmapCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Missing keys return empty strings, so the browser still starts, with empty title and url
        // extras.
        String title = PrefsUtils.getString(owner.activity, "settings", "key_title_boot_page", "");
        String url = PrefsUtils.getString(owner.activity, "settings", "key_url_boot_page", "");
        Intent intent = new Intent();
        intent.putExtra("click_action", "ad");
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.setClass(owner.activity, BrowserActivity.class);
        // Request code 1001 tags the browser's result when it returns to the ad activity.
        owner.activity.startActivityForResult(intent, 1001);
        if (owner.activity.progressAnimator != null) {
            owner.activity.progressAnimator.cancel();
        }
    }
}
