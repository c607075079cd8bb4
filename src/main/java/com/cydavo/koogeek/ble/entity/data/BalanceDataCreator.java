/*
 * Rebuilds a BalanceData from a Parcel through its protected Parcel constructor and supplies typed
 * arrays when Android unparcels arrays.
 */
package com.cydavo.koogeek.ble.entity.data;

import android.os.Parcel;
import android.os.Parcelable;

final class BalanceDataCreator implements Parcelable.Creator<BalanceData> {
    @Override
    public BalanceData createFromParcel(Parcel source) {
        return new BalanceData(source);
    }

    @Override
    public BalanceData[] newArray(int size) {
        return new BalanceData[size];
    }
}
