/*
 * Binder that lets bound clients control MusicService by reading and writing its fields directly
 * (playPosition, playing, started, forward, playlist, notification, mediaPlayer). Each playback
 * control also switches the notification's notif_button_2 icon between play and pause. The icon
 * changes only when the notification and its content view exist.
 */
package com.cydavo.smart.services;

import android.os.Binder;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.R;
import com.cydavo.smart.measure.device.BleDevice;
import com.cydavo.ttutil.CollectionUtils;

import java.util.List;

/**
 * Music service binder
 */
public class MusicBinder extends Binder {

    final MusicService service;

    public MusicBinder(MusicService service) {
        this.service = service;
    }

    /**
     * set fit mode
     */
    public void changeMode(int fitMode) {
        // Mode 1 restarts from index 0 before playing. Any other mode keeps the current
        // playPosition.
        if (1 == fitMode) {
            service.playPosition = 0;
        }
        service.play();
        if (service.notification != null && service.notification.contentView != null) {
            service.notification.contentView.setImageViewResource(R.id.notif_button_2, R.drawable.notification_music_pause);
            service.updateNotification();
        }
    }

    /**
     * stop playback
     */
    public void stopPlayback() {
        // While a device is pending, the local player keeps going and only the icon switches to
        // play.
        if (!DeviceManager.getInstance().hasPendingDevice()) {
            service.pause();
        }
        if (service.notification != null && service.notification.contentView != null) {
            service.notification.contentView.setImageViewResource(R.id.notif_button_2, R.drawable.notification_music_play);
            // Here the notification is re-posted directly under id 200 instead of through
            // updateNotification.
            service.notificationManager.notify(200, service.notification);
        }
    }

    public int getPosition() {
        // Returns 0 until the service marks playback as started, so callers can poll before
        // playback begins.
        if (service.started) {
            return service.mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        if (null != service.mediaPlayer && service.started) {
            return service.mediaPlayer.getDuration();
        }
        return 0;
    }

    public void setMode(int mode) {
        // Unlike changeMode, the given value is stored directly as playPosition. The icon switches
        // to pause only when the service was not already playing.
        service.playPosition = mode;
        if (service.notification != null && service.notification.contentView != null && !service.playing) {
            service.notification.contentView.setImageViewResource(R.id.notif_button_2, R.drawable.notification_music_pause);
            service.notificationManager.notify(200, service.notification);
        }
        service.play();
    }

    public void startPlaying() {
        // Advances with next(), marks forward as true, and tells listeners through the
        // next/previous broadcast.
        service.next();
        service.forward = true;
        if (service.notification != null && service.notification.contentView != null) {
            service.notification.contentView.setImageViewResource(R.id.notif_button_2, R.drawable.notification_music_pause);
            service.updateNotification();
        }
        service.sendMusicControlBroadcast("cydavo.intent.action.PLAYER_NEXT_PRE");
    }

    public void pausePlaying() {
        // Steps back with previous() and sets forward to false, then sends the same broadcast as
        // startPlaying.
        service.previous();
        service.forward = false;
        if (service.notification != null && service.notification.contentView != null) {
            service.notification.contentView.setImageViewResource(R.id.notif_button_2, R.drawable.notification_music_pause);
            service.updateNotification();
        }
        service.sendMusicControlBroadcast("cydavo.intent.action.PLAYER_NEXT_PRE");
    }

    public boolean isPlaying() {
        return service.playing;
    }

    public int getAudioSessionId() {
        return service.mediaPlayer.getAudioSessionId();
    }

    public void setPlaylist(List<ConnectionApi> list) {
        // The playlist is cleared first, so a null or empty list leaves it empty. Each entry is
        // cast to BleDevice, and any other ConnectionApi type throws ClassCastException.
        service.playlist.clear();
        if (!CollectionUtils.isEmpty(list)) {
            for (ConnectionApi api : list) {
                service.playlist.add((BleDevice) api);
            }
        }
    }
}
