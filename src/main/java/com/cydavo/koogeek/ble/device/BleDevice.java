package com.cydavo.koogeek.ble.device;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.listener.temperature.TemperatureDataListener;

/**
 * 外接设备<br/>
 */

public interface BleDevice<T extends TemperatureDataListener> extends ConnectionApi<T> {


    /**
     * 重置
     */
    boolean sendReset();



    /**
     * 发送对时指令
     *
     */
    @Override
    boolean sendCommand();
}
