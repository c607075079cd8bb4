package com.cydavo.smart.services;

import android.media.audiofx.Visualizer;

import com.cydavo.smart.measure.device.BleDevice;

/**
 * Audio visualizer listener
 */
class VisualizerListener implements Visualizer.OnDataCaptureListener {

    final MusicService service;

    VisualizerListener(MusicService service) {
        this.service = service;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int i) {
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int i) {
        service.lastPlayTime = System.currentTimeMillis();
        for (BleDevice device : service.playlist) {
            if (device.getState().getRecord().getCode() == -1) {
                // Data is pushed only to devices in state -1 (connected), and only when more than 100 ms has
                // passed since the previous update.
                if ((service.lastPlayTime - service.lastUpdateTime) > 100) {
                    service.pushVisualizerData(bytes, device);
                }
            }
        }
        // This is updated only once more than 100 ms has passed, so the gap is measured
        // from the previous update rather than the previous frame.
        if ((service.lastPlayTime - service.lastUpdateTime) > 100) {
            service.lastUpdateTime = service.lastPlayTime;
        }
    }
}
