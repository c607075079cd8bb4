/*
 * Marker subtype of PairDataListener that adds no methods of its own.
 */
package com.cydavo.koogeek.ble.listener.pair;

public interface PairAckListener extends PairDataListener{
}
