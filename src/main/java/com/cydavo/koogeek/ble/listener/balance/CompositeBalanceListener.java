/*
 * Joins the sync and data balance listeners into one type without adding any methods.
 */
package com.cydavo.koogeek.ble.listener.balance;

public interface CompositeBalanceListener extends BalanceSyncListener, BalanceDataListener{
}
