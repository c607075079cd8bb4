/*
 * Keeps MusicService's playlist in step with the connections registered under type 5. When a
 * device reports a failed result, it also pauses local playback. It writes the service's playlist,
 * notification and player directly.
 */
package com.cydavo.smart.services;

import com.cydavo.koogeek.ble.callback.SyncCallback;
import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.R;
import com.cydavo.smart.measure.device.BleDevice;

import java.util.List;

/**
 * Music device listener, check the connected device
 */
class MusicDeviceListener implements SyncCallback {

    final MusicService service;

    MusicDeviceListener(MusicService service) {
        this.service = service;
    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo, boolean success) {
        if (deviceInfo.getCode() == 5) {
            // For code 5 the playlist is rebuilt from the registry on every result, successful or
            // not. Each entry is cast to BleDevice.
            service.playlist.clear();
            List<ConnectionApi> list = DeviceManager.getInstance().getRegistry().listByType(5);
            for (ConnectionApi api : list) {
                service.playlist.add((BleDevice) api);
            }
            if (!success) {
                // On failure the icon switches to play and the player pauses, but only when no
                // device is pending.
                if (!DeviceManager.getInstance().hasPendingDevice()) {
                    if (service.notification != null && service.notification.contentView != null) {
                        service.notification.contentView.setImageViewResource(R.id.notif_button_2, R.drawable.notification_music_play);
                        service.notificationManager.notify(200, service.notification);
                    }
                    service.pause();
                }
            }
        }
    }

    @Override
    public void onSyncFinished(boolean success) {

    }
}
