/*
 * Runs each TaskEntity on a cached thread pool and maps its type code to one timed GattOperations
 * call. TaskWorker calls execute, an ExecutorTask unpacks the entity on a pool thread, and
 * sendCommand logs it and dispatches by type. Every call uses the read timeout from BleConfig as
 * its time limit.
 */
package com.cydavo.koogeek.ble.task;

import android.bluetooth.BluetoothGatt;

import com.cydavo.koogeek.ble.config.BleConfig;
import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.log.Logger;
import com.cydavo.koogeek.ble.protocol.GattOperations;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private ExecutorService threadPool;

    public TaskExecutor() {
        // The cached pool reuses idle threads and creates new ones when none are free.
        threadPool = Executors.newCachedThreadPool();
    }

    /**
     * 执行任务
     */
    public void execute(final TaskEntity task) {
        threadPool.execute(new ExecutorTask(this, task));
    }

    /**
     * Returns false only when the gatt is null; otherwise it returns true, even when dispatch
     * sends nothing.
     */
    boolean sendCommand(BluetoothGatt bluetoothGatt, DeviceSpec deviceEntity,
                        String serviceUUid, String characterUUid, byte[] data, int type) {
        if (bluetoothGatt == null) return false;
        Logger.logBlock("begin SendCommand", "serviceUUid:" + serviceUUid + "\r\n" + "characterUUid:" + characterUUid + "\r\n" + "type:" + type);
        dispatchCommand(deviceEntity, serviceUUid, characterUUid, data, type, bluetoothGatt);
        return true;
    }

    private void dispatchCommand(DeviceSpec device, String serviceUUid, String characterUUid, byte[] data, int commandType, BluetoothGatt bluetoothGatt) {
        // The read timeout applies to all four operation types, not only to reads.
        long timeOut = BleConfig.getInstance().getReadTimeout();
        switch (commandType) {
            case 1002:
                GattOperations.readCharacteristicTimed(device, bluetoothGatt, serviceUUid, characterUUid, timeOut);
                break;
            case 1003:
                GattOperations.enableNotificationTimed(device, bluetoothGatt, serviceUUid, characterUUid, timeOut);
                break;
            case 1004:
                GattOperations.enableIndicationTimed(device, bluetoothGatt, serviceUUid, characterUUid, timeOut);
                break;
            case 1001:
                // A null or empty payload skips the write, so no GATT call is made for it.
                if (data != null && data.length != 0) {
                    GattOperations.writeCharacteristicTimed(device, bluetoothGatt, serviceUUid, characterUUid, data, timeOut);
                }
                break;
        }
    }
}
