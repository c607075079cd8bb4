/*
 * Unparcels DeviceEntity instances. createFromParcel passes the Parcel straight to the entity's
 * constructor, and newArray returns a typed DeviceEntity array of the requested length whose
 * elements are all null.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class DeviceEntityCreator
        implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return createDeviceEntity(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newDeviceEntityArray(i);
    }

    public DeviceEntity createDeviceEntity(Parcel parcel)
    {
        return new DeviceEntity(parcel);
    }

    public DeviceEntity[] newDeviceEntityArray(int i)
    {
        return new DeviceEntity[i];
    }

    DeviceEntityCreator()
    {
    }
}
