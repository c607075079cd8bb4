/*
 * Mutable description of one queued GATT operation: the target device, the gatt connection, the
 * service and characteristic UUID strings, an operation type code and an optional payload.
 */
package com.cydavo.koogeek.ble.task;

import android.bluetooth.BluetoothGatt;

import com.cydavo.koogeek.ble.entity.device.DeviceSpec;

public class TaskEntity {
    /**
     * If this is null, TaskWorker drops the task; its MAC is what TaskManager.clearTasksForDevice
     * matches against.
     */
    private DeviceSpec device;
    private String serviceUuid;
    private String characteristicUuid;
    private byte[] data;
    /**
     * Type code read by TaskExecutor: 1001 is a write, 1002 a read, 1003 enables notification and
     * 1004 enables indication; any other value sends nothing.
     */
    private int type;
    /**
     * If this is null, sendCommand returns false and does nothing.
     */
    private BluetoothGatt gatt;

    public DeviceSpec getDevice() {
        return device;
    }

    public void setDevice(DeviceSpec device) {
        this.device = device;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public String getCharacteristicUuid() {
        return characteristicUuid;
    }

    public void setCharacteristicUuid(String characteristicUuid) {
        this.characteristicUuid = characteristicUuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }
}
