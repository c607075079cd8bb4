package com.cydavo.koogeek.ble.manager;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

/**
 * Used to check and request the Bluetooth state and to obtain the Bluetooth adapter.
 */
public class BluetoothHelper {

    private Context context;
    private BluetoothAdapter adapter;

    BluetoothHelper(Context context) {
        this.context = context;
        // Default adapter for now; fetchAdapter later replaces it with the one from
        // BluetoothManager.
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Check if Bluetooth is available in the system.
     *
     * @return <code>true</code> if is already available, <code>false</code> otherwise.
     */
    public boolean isBluetoothEnabled() {
        // getDefaultAdapter returns null on hardware without Bluetooth, so a null adapter counts
        // as disabled.
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Ask the system to enable the Bluetooth feature.
     */
    public void enableBluetooth() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Needed because context may not be an Activity.
        enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(enableBtIntent);
    }

    /**
     * BluetoothManager needs API 18. TargetApi only silences the lint check and does not guard the
     * call.
     */
    @TargetApi(18)
    synchronized BluetoothAdapter fetchAdapter() {
        BluetoothManager btMgr = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = btMgr.getAdapter();
        return adapter;
    }
}
