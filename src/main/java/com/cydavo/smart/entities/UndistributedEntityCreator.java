/*
 * Parcelable.Creator for UndistributedEntity. Each createFromParcel call builds one new entity
 * from the Parcel's current position, and newArray sizes a typed array that the framework then
 * fills element by element.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class UndistributedEntityCreator
        implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return createUndistributedEntity(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newUndistributedEntityArray(i);
    }

    public UndistributedEntity createUndistributedEntity(Parcel parcel)
    {
        return new UndistributedEntity(parcel);
    }

    public UndistributedEntity[] newUndistributedEntityArray(int i)
    {
        return new UndistributedEntity[i];
    }

    UndistributedEntityCreator()
    {
    }
}
