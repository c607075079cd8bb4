/*
 * Acts as the Parcelable.Creator for BloodPressureEntity. Because the interface is used raw, the
 * overridden methods return Object and Object[], and each delegates to a helper that returns the
 * concrete BloodPressureEntity type instead.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class BloodPressureEntityCreator
        implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return createBloodPressureEntity(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newBloodPressureEntityArray(i);
    }

    public BloodPressureEntity createBloodPressureEntity(Parcel parcel)
    {
        // Reading each field is left to the entity's own Parcel constructor.
        return new BloodPressureEntity(parcel);
    }

    public BloodPressureEntity[] newBloodPressureEntityArray(int i)
    {
        return new BloodPressureEntity[i];
    }

    BloodPressureEntityCreator()
    {
    }
}
