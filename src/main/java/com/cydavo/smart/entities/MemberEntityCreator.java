/*
 * Supplies the framework with MemberEntity objects read from a Parcel. The raw Creator methods
 * call the typed helpers below, so callers holding this class directly get MemberEntity results
 * without casting.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class MemberEntityCreator
        implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return createMemberEntity(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newMemberEntityArray(i);
    }

    public MemberEntity createMemberEntity(Parcel parcel)
    {
        return new MemberEntity(parcel);
    }

    public MemberEntity[] newMemberEntityArray(int i)
    {
        return new MemberEntity[i];
    }

    MemberEntityCreator()
    {
    }
}
