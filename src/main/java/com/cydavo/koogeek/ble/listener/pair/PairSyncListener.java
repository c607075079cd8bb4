/*
 * Marker subtype of PairDataListener with no added methods; it is joined with the ack variant.
 */
package com.cydavo.koogeek.ble.listener.pair;

public interface PairSyncListener extends PairDataListener{
}
