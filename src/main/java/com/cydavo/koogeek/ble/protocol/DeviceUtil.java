/*
 * Small Bluetooth helpers: a sleep that swallows interruption, an on/off check delegated to the
 * DeviceManager singleton, and a GATT cache refresh done through reflection.
 */
package com.cydavo.koogeek.ble.protocol;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.cydavo.koogeek.ble.log.Logger;
import com.cydavo.koogeek.ble.manager.DeviceManager;

import java.lang.reflect.Method;

/**
 * 设备工具类
 *
 */
public class DeviceUtil {

    /**
     * sleep
     */
    public static void sleepMillis(long millis) {
        try {
            // InterruptedException is caught and printed, so the call returns early without
            // propagating it.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查蓝牙开关状态
     */
    public static boolean isBluetoothEnabled(Context context) {
        boolean enable = true;
        // The state comes from DeviceManager's Bluetooth helper, and a disabled adapter is also
        // logged as an error.
        if (!DeviceManager.getInstance().getBluetoothHelper().isBluetoothEnabled()) {
            enable = false;
            Logger.logError("bluetooth is close,please open bluetooth!");
        }
        return enable;
    }

    /**
     * 刷新Gatt服务
     */
    public static boolean refreshGatt(BluetoothGatt gatt) {
        try {
            // refresh is a hidden BluetoothGatt method, so it is looked up by name at run time and
            // invoked with no arguments.
            Method refreshMethod = BluetoothGatt.class.getMethod("refresh");
            if (refreshMethod != null && gatt != null) {
                boolean success = ((Boolean) refreshMethod.invoke(gatt)).booleanValue();
                Logger.logInfo("Refreshing result: " + success);
                return success;
            }
        } catch (Exception e) {
            // Any reflection failure, including a missing method, is logged and reported as false,
            // and a null gatt also gives false.
            Logger.logError("An exception occured while refreshing device" + e);
        }
        return false;
    }

}
