/*
 * Turns a Parcel back into a SomaticDataEntity through the entity's Parcel constructor. It also
 * builds typed arrays of the given size, each element left null until the framework fills it.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class SomaticDataEntityCreator
        implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return createSomaticDataEntity(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newSomaticDataEntityArray(i);
    }

    public SomaticDataEntity createSomaticDataEntity(Parcel parcel)
    {
        return new SomaticDataEntity(parcel);
    }

    public SomaticDataEntity[] newSomaticDataEntityArray(int i)
    {
        return new SomaticDataEntity[i];
    }

    SomaticDataEntityCreator()
    {
    }
}
