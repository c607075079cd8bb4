/*
 * Routes broadcast intents to MusicService. Notification button clicks, identified by the ButtonId
 * extra 1 to 4, control playback and the device registered under FitnessActivity.deviceHandle. The
 * two stop actions end the service, and the fit-device-change action replaces the service's
 * currentDevice. It works directly on the service's player, its notification (re-posted under id
 * 200) and its broadcast helper. Each button branch sets the icon to match the new state.
 */
package com.cydavo.smart.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.R;
import com.cydavo.smart.activities.FitnessActivity;
import com.cydavo.smart.measure.device.BleDevice;

/**
 * Music control event receiver
 */
class MusicControlReceiver extends BroadcastReceiver {

    final MusicService service;

    MusicControlReceiver(MusicService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("cydavo.intent.action.NOTIF_BUTTON_CLICK".equals(action)) {
            // A missing ButtonId yields -1, which matches no branch, so the click is ignored.
            int buttonId = intent.getIntExtra("ButtonId", -1);
            if (2 == buttonId) {
                // Button 2 is play/pause. Nothing happens when no connection is registered under
                // the handle, and the cast assumes the registered connection is a BleDevice.
                ConnectionApi connection = DeviceManager.getInstance().getRegistry().findByType(FitnessActivity.deviceHandle);
                if (connection != null) {
                    BleDevice device = (BleDevice) connection;
                    // In state -1 the device is told to pause (stopSending, as MusicPlayerActivity
                    // does) and the icon shows play. The local player pauses only when no device is
                    // pending.
                    if (device.getState().getRecord().getCode() == -1) {
                        device.stopSending();
                        // Listeners receive PAUSE_ACTION before the icon and the local player are
                        // updated.
                        service.sendMusicControlBroadcast(MusicService.PAUSE_ACTION);
                        if (service.notification != null && service.notification.contentView != null) {
                            service.notification.contentView.setImageViewResource(R.id.notif_button_2, R.drawable.notification_music_play);
                            // The icon change is posted with notify(200, ...) rather than through
                            // updateNotification.
                            service.notificationManager.notify(200, service.notification);
                        }
                        if (!DeviceManager.getInstance().hasPendingDevice()) {
                            service.pause();
                        }
                    } else {
                        // In any other state, the device is told to play (start) in both cases. The
                        // local player resumes only when no device is pending.
                        service.sendMusicControlBroadcast("cydavo.intent.action.PLAYER_PLYER");
                        if (service.notification != null && service.notification.contentView != null) {
                            service.notification.contentView.setImageViewResource(R.id.notif_button_2, R.drawable.notification_music_pause);
                            service.notificationManager.notify(200, service.notification);
                        }
                        if (DeviceManager.getInstance().hasPendingDevice()) {
                            device.start();
                        } else {
                            device.start();
                            service.play();
                        }
                    }
                }
            } else if (1 == buttonId) {
                // Button 1 steps back a track. updateNotification runs even when the notification
                // or its content view is missing; only the icon change is guarded.
                service.previous();
                if (service.notification != null && service.notification.contentView != null) {
                    service.notification.contentView.setImageViewResource(R.id.notif_button_2, R.drawable.notification_music_pause);
                }
                service.updateNotification();
                service.sendMusicControlBroadcast("cydavo.intent.action.PLAYER_NEXT_PRE");
            } else if (3 == buttonId) {
                // Button 3 follows the same steps as button 1 but advances with next().
                service.next();
                if (service.notification != null && service.notification.contentView != null) {
                    service.notification.contentView.setImageViewResource(R.id.notif_button_2, R.drawable.notification_music_pause);
                }
                service.updateNotification();
                service.sendMusicControlBroadcast("cydavo.intent.action.PLAYER_NEXT_PRE");
            } else if (4 == buttonId) {
                // When playing, the local player pauses and the pause (stopSending) is sent to
                // currentDevice and to the device registered under FitnessActivity.deviceHandle.
                // In both branches all notifications are cancelled.
                if (service.playing) {
                    service.pause();
                    // A null currentDevice is skipped. Within this receiver it is set only by the
                    // fit-device-change branch.
                    if (service.currentDevice != null)
                        service.currentDevice.stopSending();
                    ConnectionApi connection = DeviceManager.getInstance().getRegistry().findByType(FitnessActivity.deviceHandle);
                    if (connection != null) {
                        BleDevice device = (BleDevice) connection;
                        device.stopSending();
                    }
                    service.sendMusicControlBroadcast(MusicService.PAUSE_ACTION);
                    if (service.notificationManager != null) {
                        service.notificationManager.cancelAll();
                    }
                } else {
                    // When nothing is playing, button 4 only clears notifications and leaves the
                    // player and devices alone.
                    if (service.notificationManager != null) {
                        service.notificationManager.cancelAll();
                    }
                }
            }
        } else if (MusicService.STOP_ACTION.equals(action)) {
            // STOP_ACTION and STOP_DESTROY_ACTION both end the service with stopSelf; only the
            // first logs the action.
            Log.i("PPPP", "onReportDeviceConnectionState action" + action);
            service.stopSelf();
        } else if (MusicService.STOP_DESTROY_ACTION.equals(action)) {
            service.stopSelf();
        } else if (MusicService.FIT_DEVICE_CHANGE_ACTION.equals(action)) {
            ConnectionApi connection = DeviceManager.getInstance().getRegistry().findByType(FitnessActivity.deviceHandle);
            // currentDevice is replaced only when a connection is registered under the handle;
            // otherwise the previous device stays.
            if (connection != null) {
                service.currentDevice = (BleDevice) connection;
            }
        }
    }
}
