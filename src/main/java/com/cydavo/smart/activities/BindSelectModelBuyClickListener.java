package com.cydavo.smart.activities;

import android.view.View;

import com.cydavo.smart.R;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.umeng.Analytics;

/**
 * Acts on the buy hint. A value starting with "http" is treated as a link and opened in the in-app
 * browser under the retail title; any other value is shown as a toast.
 */
class BindSelectModelBuyClickListener implements View.OnClickListener {

    final BindSelectModelForWifiDeviceActivity activity;

    BindSelectModelBuyClickListener(BindSelectModelForWifiDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(activity, "buy_koogeek");
        if (activity.buyHint.startsWith("http")) {
            BrowserActivity.start(activity, activity.getResString(R.string.retail),
                    activity.buyHint);
        } else {
            ToastUtils.show(activity.buyHint);
        }
    }
}
