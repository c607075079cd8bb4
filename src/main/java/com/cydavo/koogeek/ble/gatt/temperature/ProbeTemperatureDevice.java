/*
 * Handles a temperature probe's GATT characteristic updates and routes them by the 16-bit short id
 * inside the UUID. Live readings from FFF4 are parsed and posted to listeners through
 * TimeoutHandler. The saved reading from FFF8 is delivered straight away on the calling thread.
 * The base class sees every characteristic first, because each override calls super before doing
 * its own work.
 */
package com.cydavo.koogeek.ble.gatt.temperature;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.cydavo.koogeek.ble.config.TimeoutHandler;
import com.cydavo.koogeek.ble.device.T1Device;
import com.cydavo.koogeek.ble.entity.data.TemperatureData;
import com.cydavo.koogeek.ble.gatt.CharacteristicReader;
import com.cydavo.koogeek.ble.listener.temperature.TemperatureBaseListener;
import com.cydavo.koogeek.ble.protocol.TemperatureParser;

public class ProbeTemperatureDevice extends CharacteristicReader<TemperatureBaseListener,T1Device> {
    public ProbeTemperatureDevice(T1Device deviceInfo) {
        super(deviceInfo);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        // The saved temperature (FFF8) arrives only once sendReset has enabled its indication.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            connection.sendReset();
        }
    }

    @Override
    public void onCharacteristicValue(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicValue(gatt,characteristic);
        if (characteristic != null) {
            String suuid=characteristic.getUuid().toString();
            // Characters 4 to 7 of the UUID string hold the short id, so
            // 0000fff4-0000-1000-8000-00805f9b34fb gives fff4; that is why the compares below
            // ignore case.
            suuid = suuid.substring(4,8);
            if(suuid.equalsIgnoreCase("FFF4")){
                //实时返回的数据包
                postTemperature(TemperatureParser.parseTemperature(characteristic,deviceInfo));
                return;
            }
            if(suuid.equalsIgnoreCase("FFF8")){
                //当前保存的温度
                notifyTemperatureSaved(TemperatureParser.parseTemperature(characteristic,deviceInfo));
                return;
            }
        }
    }

    /**
     * Calls onTemperatureSaved synchronously while holding the listener list's monitor, whereas
     * live data goes through postTemperature.
     */
    private void notifyTemperatureSaved(TemperatureData d){
        if (this.listeners != null) {
            synchronized (this.listeners) {
                for (TemperatureBaseListener listener : this.listeners) {
                    listener.onTemperatureSaved(d);
                }
            }
        }
    }

    private void postTemperature(TemperatureData d) {
        TimeoutHandler.getInstance().post(new ProbeTemperatureDispatch(this, d));
    }
}
