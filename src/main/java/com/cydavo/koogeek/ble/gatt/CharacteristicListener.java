/*
 * Declares the one hook through which BaseGattCallback hands on each characteristic value it reads
 * or is notified of.
 */
package com.cydavo.koogeek.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public interface CharacteristicListener {

    /**
     * 连接成功后返回特性数据
     */
    void onCharacteristicValue(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

}
