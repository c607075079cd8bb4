package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Parcelable.Creator that builds UserEntity through its Parcel constructor, which owns the
 * read order.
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

    public UserEntity createUserEntity(Parcel parcel) {
        return new UserEntity(parcel);
    }

    public UserEntity[] newUserEntityArray(int i) {
        return new UserEntity[i];
    }

    UserEntityCreator() {
    }
}
