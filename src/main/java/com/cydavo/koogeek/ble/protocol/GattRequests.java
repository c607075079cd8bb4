package com.cydavo.koogeek.ble.protocol;

import android.bluetooth.BluetoothGatt;

import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.task.TaskEntity;
import com.cydavo.koogeek.ble.task.TaskManager;

/**
 * Each method only fills a TaskEntity and passes it to TaskManager.addTask. The type code sets the
 * kind: 1001 write, 1002 read, 1003 notify, 1004 indicate.
 */
public class GattRequests {

    /**
     * 添加读取请求
     *
     * @param gatt               GATT
     * @param serviceUuid        serviceUuid
     * @param characteristicUuid characteristicUuid
     * @param device             设备
     */
    public static void enqueueRead(BluetoothGatt gatt, String serviceUuid, String characteristicUuid, DeviceSpec device) {
        TaskEntity task = new TaskEntity();
        task.setGatt(gatt);
        task.setDevice(device);
        task.setServiceUuid(serviceUuid);
        task.setCharacteristicUuid(characteristicUuid);
        task.setType(1002);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * 添加写入请求
     *
     * @param gatt               GATT
     * @param serviceUuid        serviceUuid
     * @param characteristicUuid characteristicUuid
     * @param device             设备
     * @param data               写入数据
     */
    public static void enqueueWrite(BluetoothGatt gatt, String serviceUuid, String characteristicUuid, DeviceSpec device, byte[] data) {
        TaskEntity task = new TaskEntity();
        task.setGatt(gatt);
        task.setDevice(device);
        task.setServiceUuid(serviceUuid);
        task.setCharacteristicUuid(characteristicUuid);
        task.setType(1001);
        task.setData(data);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * 添加通知请求
     *
     * @param gatt               GATT
     * @param serviceUuid        serviceUuid
     * @param characteristicUuid characteristicUuid
     * @param device             设备
     */
    public static boolean enqueueNotify(BluetoothGatt gatt, String serviceUuid, String characteristicUuid, DeviceSpec device) {
        TaskEntity task = new TaskEntity();
        task.setGatt(gatt);
        task.setDevice(device);
        task.setServiceUuid(serviceUuid);
        task.setCharacteristicUuid(characteristicUuid);
        task.setType(1003);
        TaskManager.getInstance().addTask(task);
        // Always returns true. It says nothing about whether notifications end up enabled.
        return true;
    }

    /**
     * 添加Indicate请求
     *
     * @param gatt               GATT
     * @param serviceUuid        serviceUuid
     * @param characteristicUuid characteristicUuid
     * @param device             设备
     */
    public static boolean enqueueIndicate(BluetoothGatt gatt, String serviceUuid, String characteristicUuid, DeviceSpec device) {
        TaskEntity task = new TaskEntity();
        task.setGatt(gatt);
        task.setDevice(device);
        task.setServiceUuid(serviceUuid);
        task.setCharacteristicUuid(characteristicUuid);
        task.setType(1004);
        TaskManager.getInstance().addTask(task);
        return true;
    }
}
