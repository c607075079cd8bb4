/*
 * Abstract activity that, on every resume, checks location permission, GPS and Bluetooth, prompts
 * for whatever is missing, and connects the subclass's device once all three are available.
 * Subclasses supply the device through getDevice and the measurement listener through
 * getBleProtocol. onBluetoothReady is their hook, called after the connect starts. The activity
 * registers for sync callbacks on resume and unregisters on pause. It reconnects after a failed
 * data read or a successful sync. The permissionRequesting flag blocks repeat prompts while a
 * request or dialog is open; the dialog listener classes reset it, and some of them also clear the
 * flags that stop later prompts.
 */
package com.cydavo.smart.base.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.callback.SyncCallback;
import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.R;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.umeng.Analytics;

import java.util.ArrayList;
import java.util.List;

public abstract class BluetoothActivity extends BaseActivityForNew implements SyncCallback {

    /**
     * Request code 0 is shared by the runtime permission request and the location settings screen.
     */
    private int locationRequestCode = 0;

    public DeviceManager bleManager;

    /**
     * Package-private so that the dialog listeners can reset it when the user answers.
     */
    boolean permissionRequesting = false;


    void openLocationSettings() {
        Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(gpsIntent, locationRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bleManager = DeviceManager.getInstance();
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The checks run before registration, so any connect started here begins before this
        // activity receives sync callbacks.
        onAddDevice();
        bleManager.getRegistry().addListener(this);
    }


    /**
     * 检测蓝牙等各项权限给予情况
     */

    private void onAddDevice() {
        // Before API 23, permission and GPS count as given, so only Bluetooth decides whether a
        // connect happens.
        boolean granted = true;
        boolean gpsEnabled = true;
        boolean bluetoothEnabled = false;

        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            granted = AppHelper.hasPermissions(this, permissions);
            gpsEnabled = AppHelper.isGpsEnabled(this);
            bluetoothEnabled = bleManager.getBluetoothHelper().isBluetoothEnabled();

            // Missing permission is prompted first, then disabled GPS, then disabled Bluetooth;
            // the else-if chain shows at most one prompt per resume.
            if (isPermissionsAllowed()) {
                if (!granted) {
                    //提示用户需要授权蓝牙相关权限
                    requestPermissionsIfNeeded(permissions, locationRequestCode);
                } else if (!gpsEnabled) {
                    showLocationPermissionDialog();
                } else if (!bluetoothEnabled && !permissionRequesting) {
                    //提示用户需要打开蓝牙
                    bleManager.getBluetoothHelper().enableBluetooth();
                    // Clearing both flags makes isPermissionsAllowed false, which stops further
                    // automatic prompts in this activity.
                    permissionsAllowed = false;
                    SmartApplication.bluetoothPromptAllowed = false;
                    Analytics.onEvent(this, "permission_bluetooth");
                }
            }
        } else {
            bluetoothEnabled = bleManager.getBluetoothHelper().isBluetoothEnabled();
            if (!bluetoothEnabled && !permissionRequesting) {
                if (isPermissionsAllowed()) {
                    //提示用户需要打开蓝牙
                    bleManager.getBluetoothHelper().enableBluetooth();
                    permissionsAllowed = false;
                    SmartApplication.bluetoothPromptAllowed = false;
                    Analytics.onEvent(this, "permission_bluetooth");
                }
            }
        }
        // All three must hold. For example, with permission granted and GPS on but Bluetooth off,
        // the user is asked to enable Bluetooth and the connect waits for a later resume that
        // finds it on.
        if (gpsEnabled && granted && bluetoothEnabled) {
            this.connectDevice();
            onBluetoothReady();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        //停止蓝牙扫描
        bleManager.getScanner().stopScan();
        if (getDevice() != null) {
            getDevice().setMeasureListener(getBleProtocol());
        }
        bleManager.getRegistry().removeListener(this);
    }

    public void connectDevice() {
        ConnectionApi deviceInfo = getDevice();
        if (deviceInfo != null) {
            bleManager.connect(SmartApplication.getInstance(), deviceInfo, getBleProtocol());
        }
    }


    @Override
    public void onDataReceived(DeviceInfo deviceInfo, boolean success) {
        ConnectionApi device = getDevice();
        // Only data for this activity's device type is handled. A failed read triggers a
        // reconnect; a successful read logs the device model as an analytics event.
        if (device != null && deviceInfo.getCode() == device.getSettings().getType()) {
            if (!success) {
                bleManager.connect(SmartApplication.getInstance(), device, getBleProtocol());
            } else {
                Analytics.onEvent(getApplicationContext(), deviceInfo.getModel());
            }
        }
    }

    @Override
    public void onSyncFinished(boolean success) {
        if (success) {
            this.connectDevice();
        }
    }

    /**
     * Called on resume once location permission, GPS and Bluetooth are all available, right after
     * the device connect is started.
     */
    protected void onBluetoothReady() {
    }

    protected abstract ConnectionApi getDevice();

    protected abstract MeasureListener getBleProtocol();


    /**
     * Returns the first entity whose Bluetooth address equals deviceId. It returns null for an
     * empty id, an empty list or no match.
     */
    public DeviceEntity findDeviceByAddress(List<DeviceEntity> entitys, String deviceId) {
        DeviceEntity find = null;
        if (!TextUtils.isEmpty(deviceId)) {
            if (!CollectionUtils.isEmpty(entitys)) {
                for (DeviceEntity entity : entitys) {
                    if (deviceId.equals(entity.getBluetooth())) {
                        find = entity;
                        break;
                    }
                }
            }
        }
        return find;
    }

    public boolean requestPermissionsIfNeeded(String[] permissions, int code) {
        // Returns false both while a request is pending and after starting a new one; it returns
        // true only when nothing needed asking.
        if (this.permissionRequesting) {
            return false;
        }
        List<String> deniedPermissions = this.getDeniedPermissions(permissions);
        if (!CollectionUtils.isEmpty(deniedPermissions)) {
            permissionRequesting = true;
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), code);
            return false;
        }
        return true;
    }


    /**
     * 获取未授权权限列表
     */
    protected List<String> getDeniedPermissions(String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // A permission counts as denied when it is not granted or when the system says a
            // rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    public void onPermissionGranted(int requestCode) {
        // Only clears the pending-request flag; the checks run again on the next onResume.
        this.permissionRequesting = false;
        if (!AppHelper.isGpsEnabled(this)) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.locationRequestCode) {
            // Counted as granted when AppHelper.allZero holds for the results; PERMISSION_GRANTED
            // is 0.
            if (AppHelper.allZero(grantResults)) {
                onPermissionGranted(locationRequestCode);
            } else if (Build.VERSION.SDK_INT >= 23) {
                onPermissionDenied(locationRequestCode);
            }
        }
    }

    public void onPermissionDenied(int requestCode) {
        showMeasurePermissionDialog();
    }


    /**
     * 显示开启弹窗提示
     */
    private void showMeasurePermissionDialog() {
        // Offers cancel, which stops this activity's prompts, or the app's system details page,
        // where location can be granted by hand.
        Analytics.onEvent(this, "permission_measure");
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_location)
                .setNegativeButton(R.string.cancel, new MeasureDenyListener(this))
                .setPositiveButton(R.string.settings_permission, new OpenSettingsListener(this))
                .show();
    }

    private void showLocationPermissionDialog() {
        // Skipped while a permission request is pending, so the two prompts never overlap.
        if (!permissionRequesting) {
            Analytics.onEvent(this, "permission_location");
            new AlertDialog.Builder(this)
                    .setTitle(R.string.permission_title)
                    .setMessage(R.string.permission_location_gps)
                    .setNegativeButton(R.string.cancel, new LocationDenyListener(this))
                    .setPositiveButton(R.string.settings_permission, new LocationGrantListener(this))
                    .show();
        }
    }


}
