/*
 * Runs single BLE GATT operations (enable notification or indication, read, write) on a
 * characteristic found by service and characteristic UUID strings. Each public timed method
 * retries its private single-attempt method until an attempt returns true, the timeout passes or
 * device.isEnabled() is false, sleeping BleConfig's write delay after each failed attempt. Every
 * attempt looks up the characteristic through findCharacteristic. When the service is missing,
 * findCharacteristic calls device.setEnabled(false) and posts a DisconnectTask to TimeoutHandler.
 * A true result only means Android accepted the request; outcomes and read values arrive later
 * through the connection's BluetoothGattCallback.
 */
package com.cydavo.koogeek.ble.protocol;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.text.TextUtils;

import com.cydavo.koogeek.ble.config.BleConfig;
import com.cydavo.koogeek.ble.config.TimeoutHandler;
import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.log.Logger;

import java.util.UUID;

public class GattOperations {

    /**
     * 设置通知，通知设置超时
     */
    public static void enableNotificationTimed(DeviceSpec device, BluetoothGatt gatt, String serviceUuid, String characterUuid, long timeout) {
        // The deadline is fixed before any check, so a timeout of zero or less usually makes no
        // attempt at all.
        long endtime = System.currentTimeMillis() + timeout;
        if (gatt == null || device == null) return;
        // device.isEnabled() is checked on every pass, so a device disabled by findCharacteristic
        // or elsewhere stops the retries before the deadline.
        while (device.isEnabled() && System.currentTimeMillis() < endtime) {
            if (enableNotification(device, gatt, serviceUuid, characterUuid)) {
                break;
            }
            // The sleep runs only after a failed attempt, because success breaks out first. With a
            // 1000 ms timeout and a 100 ms write delay, this allows roughly ten attempts.
            DeviceUtil.sleepMillis(BleConfig.getInstance().getWriteDelay());
        }
    }

    /**
     * 设置通知
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static boolean enableNotification(DeviceSpec device, BluetoothGatt gatt, String serviceUuidStr, String characterUuidStr) {
        Logger.logBegin("setCharacteristicNotification");
        Logger.logInfo("serviceUUid:" + serviceUuidStr + "\r\n" + "characterUUid:" + characterUuidStr);
        boolean res = false;
        if (gatt == null || TextUtils.isEmpty(serviceUuidStr) || TextUtils.isEmpty(characterUuidStr)) {
            Logger.logError("params not allow null!");
            return res;
        }
        BluetoothGattCharacteristic character = findCharacteristic(device, gatt, serviceUuidStr, characterUuidStr);
        if (character == null) {
            Logger.logError("not find BluetoothGattCharacteristic." + "BluetoothGattCharacteristic is null!");
            return res;
        }
        // This only tells the local Android stack to deliver updates. The remote device starts
        // sending them only after the descriptor write below.
        if (!gatt.setCharacteristicNotification(character, true)) {
            Logger.logError("setCharacteristicNotification is failure!");
            return res;
        }
        // 写入通知使能标志0x01,0x00
        UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        // 0x2902 is the standard Client Characteristic Configuration descriptor, and a
        // characteristic without one cannot be subscribed here.
        BluetoothGattDescriptor clientConfigDes = character.getDescriptor(clientConfigUuid);
        if (clientConfigDes == null) {
            Logger.logError("BluetoothGattDescriptor is null!");
            return res;
        }
        clientConfigDes.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // The descriptor write is asynchronous: true means it was queued, and its result comes in
        // onDescriptorWrite. A false result, such as while another GATT operation is still
        // pending, makes the timed caller retry.
        res = gatt.writeDescriptor(clientConfigDes);
        Logger.logInfo("setCharacteristicNotification is " + res);
        Logger.logEnd("setCharacteristicNotification");
        return res;
    }

    /**
     * 设置指示，通知设置超时
     */
    public static void enableIndicationTimed(DeviceSpec device, BluetoothGatt gatt, String serviceUuid, String characterUuid, long timeout) {
        long endtime = System.currentTimeMillis() + timeout;
        if (gatt == null || device == null) return;
        // This uses the same retry rules as enableNotificationTimed: stop on success, on the
        // deadline or when the device is disabled.
        while (device.isEnabled() && System.currentTimeMillis() < endtime) {
            if (enableIndication(device, gatt, serviceUuid, characterUuid)) {
                break;
            }
            DeviceUtil.sleepMillis(BleConfig.getInstance().getWriteDelay());
        }
    }

    /**
     * 设置指示
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static boolean enableIndication(DeviceSpec device, BluetoothGatt gatt, String serviceUuidStr, String characterUuidStr) {
        Logger.logBegin("setCharacteristicIndication");
        Logger.logInfo("serviceUUid:" + serviceUuidStr + "\r\n" + "characterUUid:" + characterUuidStr);
        boolean res = false;
        if (gatt == null || TextUtils.isEmpty(serviceUuidStr) || TextUtils.isEmpty(characterUuidStr)) {
            Logger.logError("params not allow null!");
            return res;
        }
        BluetoothGattCharacteristic character = findCharacteristic(device, gatt, serviceUuidStr, characterUuidStr);
        if (character == null) {
            Logger.logError("not find BluetoothGattCharacteristic." + "BluetoothGattCharacteristic is null!");
            return res;
        }
        // Android enables indications locally through the same setCharacteristicNotification call.
        // Only the descriptor value written below differs from enableNotification.
        if (!gatt.setCharacteristicNotification(character, true)) {
            Logger.logError("setCharacteristicIndication is failure!");
            return res;
        }
        // 写入指示使能标志0x02,0x00
        UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        // The same Client Characteristic Configuration descriptor is written, here with the
        // indication value.
        BluetoothGattDescriptor clientConfigDes = character.getDescriptor(clientConfigUuid);
        if (clientConfigDes == null) {
            Logger.logError("BluetoothGattDescriptor is null!");
            return res;
        }
        clientConfigDes.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        res = gatt.writeDescriptor(clientConfigDes);
        Logger.logInfo("setCharacteristicIndication is " + res);
        Logger.logEnd("setCharacteristicIndication");
        return res;
    }

    /**
     * 读取特征值，读取超时
     *
     * @param serviceUuid        uuid
     * @param characteristicUuid uuid
     * @param timeout            读取超时时间
     */
    public static void readCharacteristicTimed(DeviceSpec device, BluetoothGatt gatt, String serviceUuid, String characteristicUuid, long timeout) {
        long endtime = System.currentTimeMillis() + timeout;
        if (gatt == null || device == null) {
            return;
        }
        // Stops after the first accepted read request; the value read comes later in
        // onCharacteristicRead, not from this method.
        while (device.isEnabled() && System.currentTimeMillis() < endtime) {
            if (readCharacteristic(device, gatt, serviceUuid, characteristicUuid)) {
                break;
            }
            DeviceUtil.sleepMillis(BleConfig.getInstance().getWriteDelay());
        }
    }

    /**
     * 读取Characteristic值
     *
     * @param serviceUuidStr        UUID_Service
     * @param characteristicUuidStr UUID_Characteristic
     */
    private static boolean readCharacteristic(DeviceSpec device, BluetoothGatt gatt, String serviceUuidStr, String characteristicUuidStr) {
        boolean res = false;
        Logger.logBegin("readCharacteristic");
        Logger.logInfo("serviceUUid:" + serviceUuidStr + "\r\n" + "characterUUid:" + characteristicUuidStr);
        if (gatt == null || TextUtils.isEmpty(serviceUuidStr) || TextUtils.isEmpty(characteristicUuidStr)) {
            Logger.logError("params not allow null!");
            return res;
        }
        BluetoothGattCharacteristic character = findCharacteristic(device, gatt, serviceUuidStr, characteristicUuidStr);
        if (character == null) {
            Logger.logError("not find BluetoothGattCharacteristic." + "BluetoothGattCharacteristic is null!");
            return res;
        }
        // True means the read was started, not that a value is available yet.
        res = gatt.readCharacteristic(character);
        Logger.logInfo("readCharacteristic is " + res);
        Logger.logEnd("readCharacteristic");
        return res;
    }

    /**
     * 写入Characteristic值
     *
     * @param serviceUuid        服务
     * @param characteristicUuid UUID_Characteristic
     * @param data               需要写入的数据内容
     * @param timeout            数据写入超时
     */
    public static void writeCharacteristicTimed(DeviceSpec device, BluetoothGatt gatt, String serviceUuid, String characteristicUuid, byte[] data, long timeout) {
        long endtime = System.currentTimeMillis() + timeout;
        // A null device ends the loop before any attempt. A null gatt is not checked here, so each
        // attempt fails inside writeCharacteristic and the loop runs until the deadline.
        while (device != null && device.isEnabled() && System.currentTimeMillis() < endtime) {
            if (writeCharacteristic(device, gatt, serviceUuid, characteristicUuid, data)) {
                break;
            }
            DeviceUtil.sleepMillis(BleConfig.getInstance().getWriteDelay());
        }
    }

    /**
     * 写入Characteristic值
     *
     * @param serviceUuidStr        UUID_Servce
     * @param characteristicUuidStr UUID_Characteristic
     * @param data                  需要写入的数据内容
     */
    private static boolean writeCharacteristic(DeviceSpec device, BluetoothGatt gatt, String serviceUuidStr, String characteristicUuidStr, byte[] data) {
        boolean res = false;
        Logger.logBegin("writeCharacteristic");
        Logger.logInfo("serviceUUid:" + serviceUuidStr + "\r\n" + "characterUUid:" + characteristicUuidStr);
        if (gatt == null || TextUtils.isEmpty(serviceUuidStr) || TextUtils.isEmpty(characteristicUuidStr)) {
            Logger.logError("params not allow null!");
            return res;
        }
        BluetoothGattCharacteristic character = findCharacteristic(device, gatt, serviceUuidStr, characteristicUuidStr);
        if (character == null) {
            Logger.logError("not find BluetoothGattCharacteristic." + "BluetoothGattCharacteristic is null!");
            return res;
        }
        // 写入设定的数据内容
        character.setValue(data);
        // setValue must come before this call because writeCharacteristic sends the value stored
        // on the characteristic. No write type is set, so this uses whatever type the
        // characteristic object holds, including WRITE_TYPE_NO_RESPONSE if
        // writeCharacteristicNoResponse set it earlier on the same object.
        res = gatt.writeCharacteristic(character);
        Logger.logInfo("writeCharacteristic is " + res);
        Logger.logEnd("writeCharacteristic");
        return res;
    }

    /**
     * 写入Characteristic值（省略应答）
     *
     * @param serviceUuidStr        UUID_Servce
     * @param characteristicUuidStr UUID_Characteristic
     * @param data                  需要写入的数据内容
     */
    public static boolean writeCharacteristicNoResponse(DeviceSpec device, BluetoothGatt gatt, String serviceUuidStr, String characteristicUuidStr, byte[] data) {
        // Makes a single attempt with no retry or timeout and returns whether Android accepted the
        // write.
        boolean res = false;
        Logger.logBegin("writeCharacteristicNoResponse");
        Logger.logInfo("serviceUUid:" + serviceUuidStr + "\r\n" + "characterUUid:" + characteristicUuidStr);
        if (gatt == null || TextUtils.isEmpty(serviceUuidStr) || TextUtils.isEmpty(characteristicUuidStr)) {
            Logger.logError("params not allow null!");
            return res;
        }
        BluetoothGattCharacteristic character = findCharacteristic(device, gatt, serviceUuidStr, characteristicUuidStr);
        if (character == null) {
            Logger.logError("not find BluetoothGattCharacteristic." + "BluetoothGattCharacteristic is null!");
            return res;
        }
        // 写入设定的数据内容
        character.setValue(data);
        // The write type stays set on this characteristic object and carries over to later writes
        // through it.
        character.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        res = gatt.writeCharacteristic(character);
        Logger.logInfo("writeCharacteristicNoResponse is " + res);
        Logger.logEnd("writeCharacteristicNoResponse");
        return res;
    }

    /**
     * 获取读取的GattService的Characteristic值
     */
    private static BluetoothGattCharacteristic findCharacteristic(DeviceSpec device, BluetoothGatt gatt, String serviceUuid, String characteristicUuid) {
        BluetoothGattCharacteristic character = null;
        if (gatt == null || TextUtils.isEmpty(serviceUuid) || TextUtils.isEmpty(characteristicUuid)) {
            Logger.logError("params not allow null!");
            return character;
        }
        // UUID.fromString throws IllegalArgumentException for malformed UUID text. That is not
        // caught here, so it reaches the caller.
        BluetoothGattService serivce = gatt.getService(UUID.fromString(serviceUuid));
        if (serivce == null) {
            Logger.logError("RxService is null! service :" + serviceUuid);
            // A missing service disables the device, which ends every timed retry loop for it at
            // its next check.
            device.setEnabled(false);
            // The disconnect runs later on TimeoutHandler, after this method has already returned
            // null.
            TimeoutHandler.getInstance().post(new DisconnectTask(gatt));
            return character;
        }
        character = serivce.getCharacteristic(UUID.fromString(characteristicUuid));
        // A missing characteristic is only logged; the device stays enabled, so timed callers keep
        // retrying until their deadline.
        if (character == null)
            Logger.logError("BluetoothGattCharacteristic is null! characteristicUUID :" + characteristicUuid);
        return character;
    }

}
