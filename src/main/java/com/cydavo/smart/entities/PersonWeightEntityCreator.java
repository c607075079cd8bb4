/*
 * Implements Parcelable.Creator for PersonWeightEntity. Reading is delegated to the entity's
 * Parcel constructor, and array creation returns PersonWeightEntity[] so that framework code
 * asking for an array of this type gets the right runtime class.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class PersonWeightEntityCreator
        implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return createPersonWeightEntity(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newPersonWeightEntityArray(i);
    }

    public PersonWeightEntity createPersonWeightEntity(Parcel parcel)
    {
        return new PersonWeightEntity(parcel);
    }

    public PersonWeightEntity[] newPersonWeightEntityArray(int i)
    {
        return new PersonWeightEntity[i];
    }

    PersonWeightEntityCreator()
    {
    }
}
