/*
 * Joins the pair sync and ack listeners, both PairDataListener subtypes, and adds nothing.
 */
package com.cydavo.koogeek.ble.listener.pair;

public interface PairCompositeListener extends PairSyncListener, PairAckListener {
}
