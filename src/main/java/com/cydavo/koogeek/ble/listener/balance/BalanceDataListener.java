/*
 * Extends the balance base with onBalanceData, which takes one BalanceData.
 */
package com.cydavo.koogeek.ble.listener.balance;

import com.cydavo.koogeek.ble.entity.data.BalanceData;

public interface BalanceDataListener extends BalanceBaseListener{

    void onBalanceData(BalanceData data);
}
