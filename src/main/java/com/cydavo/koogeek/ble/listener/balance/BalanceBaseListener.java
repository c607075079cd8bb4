/*
 * Balance callbacks built on MeasureListener: a start/stop flag for syncing, plus four callbacks
 * that each take a BalanceData, split into result, stable, unstable and final readings. Both the
 * sync and the data variants extend it.
 */
package com.cydavo.koogeek.ble.listener.balance;

import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.listener.MeasureListener;

public interface BalanceBaseListener extends MeasureListener{

    void onBalanceSync(boolean isStart);

    void onBalanceResult(BalanceData data);

    void onBalanceStable(BalanceData data);

    void onBalanceUnstable(BalanceData data);

    void onBalanceFinal(BalanceData data);
}
