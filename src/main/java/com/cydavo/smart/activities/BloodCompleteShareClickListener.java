package com.cydavo.smart.activities;

import android.graphics.Bitmap;
import android.view.View;

import com.cydavo.smart.R;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.ttutil.StorageUtils;
import com.cydavo.umeng.Analytics;

import java.io.File;

/**
 * Shares a snapshot of the blood-results screen. It closes the menu, captures the top scene view
 * as a bitmap, saves it as a JPEG named by the current time in milliseconds in the app image
 * directory, and passes it to shareImage with the share title and a fixed caption.
 */
class BloodCompleteShareClickListener implements View.OnClickListener {

    final BloodCompleteActivity activity;

    BloodCompleteShareClickListener(BloodCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(activity.getContext(), "blood_pop_share");
        activity.menuPopup.dismiss();
        Bitmap bitmap = SystemUtils.captureView(activity.sceneTopView);
        // If the capture returns null or the save fails, the click ends with no message to the
        // user.
        if (bitmap != null) {
            File file = new File(StorageUtils.getImageDir(activity.getContext()),
                    System.currentTimeMillis() + ".jpg");
            if (SystemUtils.saveBitmap(file, bitmap)) {
                SystemUtils.shareImage(activity.getContext(), activity.getString(R.string.share)
                        , file, "--\n#SmartHealth\nhttp://www.vendor.example/download.html");
            }
        }
    }
}
