/*
 * Handles system broadcasts for step counting, and only when both the current account's "steps"
 * preference and the step setting are on. A date change saves step counts to the database and
 * sends a local broadcast that body data changed. Any other action starts StepService.
 */
package com.cydavo.smart.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.cydavo.smart.services.StepService;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.ttutil.PrefsUtils;

public class WakeUpReceiver extends BroadcastReceiver {
    private static final String TAG = WakeUpReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d(TAG, "recevie boot completed : ");
        final AppSettings setting = AppSettings.getInstance();
        if (PrefsUtils.getBoolean(context, "steps", setting.getAccount().getAccount(), false)) {
            if (setting.isStepAllowed()) {
                if (intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
                    AppHelper.syncStepsToDb(context);
                    LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(new Intent("koogeek.intent.action.SOMATIC_DATA_CHANGE"));
                } else {
                    // From Android O a background start must go through startForegroundService,
                    // and the service must then call startForeground within a short time.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(new Intent(context, StepService.class));
                    } else {
                        context.startService(new Intent(context, StepService.class));
                    }
                }
            }
        }

    }
}
