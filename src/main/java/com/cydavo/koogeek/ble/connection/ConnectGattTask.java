package com.cydavo.koogeek.ble.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Message;

import com.cydavo.koogeek.ble.config.TimeoutHandler;

/**
 * Runs on TimeoutHandler after the connect delay. It uses the address captured at scheduling time
 * for both the registry and the timeout message.
 */
class ConnectGattTask implements Runnable {
    final BleConnection outer;
    final BluetoothDevice device;
    final Context context;
    final String address;

    ConnectGattTask(BleConnection outer, BluetoothDevice device, Context context, String address) {
        this.outer = outer;
        this.device = device;
        this.context = context;
        this.address = address;
    }

    @Override
    public void run() {
        // autoConnect is false, so this is a direct attempt; the application context keeps no
        // shorter-lived context referenced.
        BluetoothGatt gatt = device.connectGatt(context.getApplicationContext(), false, outer.gattCallback);
        if (gatt == null) {
            // connectGatt failed.
            if (outer.listener != null) {
                outer.listener.removeByMac(address);
            }
        } else {
            // On success the gatt is stored in place of one an earlier connect left open, and a
            // what=3 message carrying the address is scheduled 10000 ms later.
            if (outer.gatt != null) {
                outer.gatt.close();
            }
            outer.gatt = gatt;
            Message timeoutMessage = Message.obtain();
            timeoutMessage.obj = address;
            timeoutMessage.what = 3;
            TimeoutHandler.getInstance().sendMessageDelayed(timeoutMessage, 10000);
        }
    }
}
