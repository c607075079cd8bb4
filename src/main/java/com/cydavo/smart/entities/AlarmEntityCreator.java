/*
 * Rebuilds AlarmEntity objects from a Parcel for the Android Parcelable framework. The raw
 * createFromParcel and newArray forward to typed helpers, which call the entity's Parcel
 * constructor or allocate an empty array.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class AlarmEntityCreator
        implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return createAlarmEntity(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newAlarmEntityArray(i);
    }

    public AlarmEntity createAlarmEntity(Parcel parcel)
    {
        return new AlarmEntity(parcel);
    }

    public AlarmEntity[] newAlarmEntityArray(int i)
    {
        // Each slot starts null, and a negative length throws NegativeArraySizeException.
        return new AlarmEntity[i];
    }

    AlarmEntityCreator()
    {
    }
}
