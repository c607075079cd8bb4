/*
 * Extends the balance base with start and end callbacks that each take a DeviceInfo.
 */
package com.cydavo.koogeek.ble.listener.balance;

import com.cydavo.koogeek.ble.entity.data.DeviceInfo;

public interface BalanceSyncListener extends BalanceBaseListener{

    void onBalanceStart(DeviceInfo device);

    void onBalanceEnd(DeviceInfo device);
}
