/*
 * A bound service that drives automatic BLE connection. Each device found by the scan is wrapped
 * in a device class chosen by its advertised name and handed to the shared DeviceManager. When
 * that device's data arrives complete, the matching measurement screen opens; otherwise scanning
 * starts again. bleManager and context are set in onCreate, so every callback relies on it having
 * run.
 */
package com.cydavo.smart.services;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cydavo.koogeek.ble.callback.ScanCallback;
import com.cydavo.koogeek.ble.callback.SyncCallback;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.scale.activities.WeighingActivity;
import com.cydavo.smart.activities.BloodMeasureActivity;
import com.cydavo.smart.activities.FitActivity;
import com.cydavo.smart.activities.TemperatureMeasureActivity2;
import com.cydavo.smart.measure.device.BleDevice;
import com.cydavo.smart.measure.device.BalanceDevice;
import com.cydavo.smart.measure.device.BloodPressureDevice;
import com.cydavo.smart.measure.device.TemperatureDevice;
import com.cydavo.umeng.Analytics;

public class BluetoothLeService extends Service implements SyncCallback, ScanCallback {

    static final String TAG = BluetoothLeService.class.getSimpleName() + "Activity";
    DeviceManager bleManager;
    Context context;
    public static boolean isRunning = true;

    boolean autoConnect = true;


    BluetoothLeBinder binder = new BluetoothLeBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo, boolean complete) {
        // complete decides between opening a measurement screen and restarting the scan; a null
        // deviceInfo is ignored.
        if (deviceInfo != null) {
            if (complete) {
                // The model name is logged as its own event, before the per-device auto-connect
                // event.
                Analytics.onEvent(getApplicationContext(), deviceInfo.getModel());
                // The codes match the device numbers used by the alarm reminders: 1 scale, 2 blood
                // pressure, 4 thermometer, 5 fit. Any other code opens nothing.
                switch (deviceInfo.getCode()) {
                    case 1:
                        Intent intent = new Intent(context, WeighingActivity.class);
                        // Starting an activity from a service context needs
                        // FLAG_ACTIVITY_NEW_TASK, because there is no calling task to join.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Analytics.onEvent(getApplicationContext(), "home_auto_connect_weight");
                        context.startActivity(intent);
                        break;
                    case 2:
                        Analytics.onEvent(getApplicationContext(), "home_auto_connect_blood");
                        intent = new Intent(context, BloodMeasureActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case 4:
                        Analytics.onEvent(getApplicationContext(), "home_auto_connect_temperature");
                        intent = new Intent(context, TemperatureMeasureActivity2.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case 5:
                        Analytics.onEvent(getApplicationContext(), "home_auto_connect_fit");
                        // context was set to this service in onCreate, so using this here behaves
                        // the same as the other cases.
                        intent = new Intent(this, FitActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                }
            } else {
                //未完成，重新扫描
                bleManager.getScanner().startScan(this, this);
            }
        }
    }

    @Override
    public void onSyncFinished(boolean sync) {
        // A successful sync resumes scanning for the next device; a failed one does nothing here.
        if (sync) {
            bleManager.getScanner().startScan(this, this);
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        // Names must match exactly, and unlisted names are ignored. Each device class is added
        // with this service as context and null as the last argument.
        switch (device.getName()) {
            case "Koogeek-S1":
            case "KS-SG1":
                bleManager.addDevice(new BalanceDevice(), context, device, null);
                break;
            case "KS-T1":
            case "KS-BT1":
                bleManager.addDevice(new TemperatureDevice(), context, device, null);
                break;
            case "KS-BP2":
            case "KS-BP2A":
            case "KS-BP1":
                bleManager.addDevice(new BloodPressureDevice(), context, device, null);
                break;
            case "KS-FG2":
            case "KS-FG1":
            case "KS-FG5":
                bleManager.addDevice(new BleDevice(), context, device, null);
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bleManager = DeviceManager.getInstance();
        context = this;
    }

    @Override
    public void onDestroy() {
        // Stops the shared scanner, so this destroyed service gets no further scan callbacks.
        bleManager.getScanner().stopScan();
        super.onDestroy();
    }
}
