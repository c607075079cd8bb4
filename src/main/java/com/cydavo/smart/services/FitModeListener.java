/*
 * Acts on device sync results for the fit session and drives the shared SyncMachine singleton from
 * them. A failed result resets the machine and halts the device sequence. A successful one, while
 * the machine is running, stops it, hands the machine's mode to the device and announces fit mode
 * through a local broadcast sent with the service as context.
 */
package com.cydavo.smart.services;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cydavo.koogeek.ble.callback.SyncCallback;
import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.koogeek.ble.session.SessionListener;
import com.cydavo.smart.sync.machine.SyncMachine;

/**
 * Fit mode listener
 */
class FitModeListener implements SyncCallback {

    final FitTimeService service;

    FitModeListener(FitTimeService service) {
        this.service = service;
    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo, boolean success) {
        // Only results with code 5 are handled; every other code is ignored. The device is looked
        // up under type 5.
        if (deviceInfo.getCode() == 5) {
            ConnectionApi connection = DeviceManager.getInstance().getRegistry().findByType(5);
            SessionListener device = null;
            if (connection != null) {
                // The cast assumes type 5 holds a fit device session; any other type throws
                // ClassCastException.
                device = (SessionListener) connection;
            }
            if (!success) {
                // The retry count is taken from the service's currentTime before the reset. On
                // failure the machine is reset even when no device was found.
                SyncMachine.getInstance().setRetryCount(service.currentTime);
                SyncMachine.getInstance().reset();
                if (device != null) {
                    device.stopSequence();
                }
            } else if (device != null) {
                // A successful result changes nothing when the machine is not running or no device
                // was found.
                if (SyncMachine.getInstance().isRunning()) {
                    SyncMachine.getInstance().stop();
                    device.setMode(SyncMachine.getInstance().getMode());
                    LocalBroadcastManager.getInstance(service)
                            .sendBroadcast(new Intent("com.cydavo.koogeek.fit.mode.start"));
                }
            }
        }
    }

    /**
     * Completion of the whole sync is ignored; only per-result callbacks act.
     */
    @Override
    public void onSyncFinished(boolean success) {

    }
}
