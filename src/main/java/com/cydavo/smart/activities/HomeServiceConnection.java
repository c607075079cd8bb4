/*
 * Stores the Bluetooth binder in the home activity once the service connects, and resumes scanning
 * only while the activity is resumed; disconnection changes nothing.
 */
package com.cydavo.smart.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cydavo.smart.services.BluetoothLeBinder;

/**
 * HomeServiceConnection
 */
class HomeServiceConnection implements ServiceConnection {

    /**
     * The Activity.
     */
    final HomeActivity activity;

    /**
     * Instantiates a new Home service connection.
     *
     * @param activity the activity
     */
    HomeServiceConnection(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is stored before the resumed check, so it is set even when scanning is not
        // started.
        activity.backgroundTaskController = (BluetoothLeBinder) service;
        if (!activity.resumed) {
            return;
        }
        activity.backgroundTaskController.resumeScan();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        //no op
    }
}
