package com.cydavo.smart.activities;

import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.ThresholdData;
import com.cydavo.koogeek.ble.listener.pair.PairCompositeListener;

/**
 * The band's reports on MusicPlayerActivity. A running report in mode 3 (music) starts local
 * playback, a stopped report stops it, and the band's level (1 to 10) is shown as the volume.
 * As on FitActivity, the band's session follows those reports (start puts it in the music state
 * -1, stopSequence takes it out), so the play button and the music service read what the band
 * does. Connection changes reach the screen through its own onDataReceived.
 */
class PlayerStateListener implements PairCompositeListener {

    final MusicPlayerActivity activity;

    PlayerStateListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPairData(DeviceInfo device, ThresholdData data) {
        if (activity.musicPlayer != null) {
            if (data.getTarget() == 1 && data.getHigh() == 3) {
                activity.device.start();
                if (!activity.musicPlayer.isPlaying()) {
                    activity.musicPlayer.changeMode(0);
                    activity.progressBar.setMaxProgress(activity.musicPlayer.getDuration());
                }
                activity.updatePlayState(true, true, true);
            } else if (data.getTarget() == 0) {
                activity.device.stopSequence();
                if (activity.musicPlayer.isPlaying()) {
                    activity.musicPlayer.stopPlayback();
                }
                activity.updatePlayState(false, false, false);
            }
        }
        if (data.getLow() != 0) {
            activity.volumeBar.setSelectProgress(data.getLow() * 10, true);
        }
    }

    @Override
    public void onDataReceived(DeviceInfo device) {
    }

    @Override
    public void onDataReceived(DeviceInfo device, boolean result) {
    }

    @Override
    public void onStatus(int status) {
    }
}
