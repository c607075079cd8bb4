/*
 * Helper service that StepService starts on older Android versions: it enters the foreground under
 * StepService's notification id and then stops itself at once.
 */
package com.cydavo.smart.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class StepService$WorkNotificationService extends Service {

    @Override
    public IBinder onBind(Intent inent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(StepService.notificationId, new Notification());
        stopSelf();
        return START_STICKY;
    }
}
