/*
 * Creator behind StepEntity.CREATOR. createFromParcel runs StepEntity's Parcel constructor, and
 * newArray returns a StepEntity array of the given length.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class StepEntityCreator
        implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return createStepEntity(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newStepEntityArray(i);
    }

    public StepEntity createStepEntity(Parcel parcel)
    {
        return new StepEntity(parcel);
    }

    public StepEntity[] newStepEntityArray(int i)
    {
        return new StepEntity[i];
    }

    StepEntityCreator()
    {
    }
}
