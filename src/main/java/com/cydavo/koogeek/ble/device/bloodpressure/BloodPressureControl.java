package com.cydavo.koogeek.ble.device.bloodpressure;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureDataListener;

/**
 * A blood pressure monitor connection.
 * @param <T> type of listener
 */
public interface BloodPressureControl<T extends BloodPressureDataListener> extends ConnectionApi<T> {
}
