/*
 * Pair callback over MeasureListener that delivers a DeviceInfo together with a ThresholdData; the
 * ack and sync listeners extend it unchanged.
 */
package com.cydavo.koogeek.ble.listener.pair;

import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.ThresholdData;
import com.cydavo.koogeek.ble.listener.MeasureListener;

public interface PairDataListener extends MeasureListener{

    void onPairData(DeviceInfo device, ThresholdData data);

}
