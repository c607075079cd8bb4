/*
 * Reacts to Bluetooth adapter state broadcasts and forwards only the final on and off states. The
 * intermediate turning-on and turning-off states are ignored. On off, every device is disconnected
 * before listeners hear about it.
 */
package com.cydavo.koogeek.ble.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydavo.koogeek.ble.config.TimeoutHandler;
import com.cydavo.koogeek.ble.manager.DeviceManager;

/**
 * 蓝牙状态变化通知接收类
 */
public class BluetoothStatusChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        // A missing extra yields -1, which matches no case and is ignored.
        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        switch (state) {
            case BluetoothAdapter.STATE_ON:
                dispatchState(true);
                break;
            case BluetoothAdapter.STATE_OFF:
                // Disconnecting first means listeners told Bluetooth is off no longer see live
                // connections.
                DeviceManager.getInstance().disconnectAll();
                dispatchState(false);
                break;
        }
    }

    /**
     * Hands the notification to TimeoutHandler rather than calling listeners inside onReceive.
     */
    private synchronized void dispatchState(final boolean enabled) {
        TimeoutHandler.getInstance().post(new BluetoothStateNotifier(this, enabled));
    }
}
