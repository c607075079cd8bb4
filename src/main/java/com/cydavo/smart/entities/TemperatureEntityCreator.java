/*
 * Recreates TemperatureEntity objects from a Parcel for the Parcelable framework. The raw methods
 * return through typed helpers: one calls the entity's Parcel constructor, and the other makes an
 * array of nulls.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class TemperatureEntityCreator
        implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return createTemperatureEntity(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newTemperatureEntityArray(i);
    }

    public TemperatureEntity createTemperatureEntity(Parcel parcel)
    {
        return new TemperatureEntity(parcel);
    }

    public TemperatureEntity[] newTemperatureEntityArray(int i)
    {
        return new TemperatureEntity[i];
    }

    TemperatureEntityCreator()
    {
    }
}
