package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Parcelable.Creator that builds a user, that is a MemberEntity, through its Parcel
 * constructor, which owns the read order.
 */
final class UserEntityCreator
        implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createUserEntity(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newUserEntityArray(i);
    }

    public MemberEntity createUserEntity(Parcel parcel) {
        return new MemberEntity(parcel);
    }

    public MemberEntity[] newUserEntityArray(int i) {
        return new MemberEntity[i];
    }

    UserEntityCreator() {
    }
}
