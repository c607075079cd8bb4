/*
 * Rebuilds MusicEntity objects from a Parcel. The two raw Creator methods hand off to typed
 * helpers: one runs the entity's Parcel constructor and the other allocates a MusicEntity array.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class MusicEntityCreator
        implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return createMusicEntity(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newMusicEntityArray(i);
    }

    public MusicEntity createMusicEntity(Parcel parcel)
    {
        return new MusicEntity(parcel);
    }

    public MusicEntity[] newMusicEntityArray(int i)
    {
        return new MusicEntity[i];
    }

    MusicEntityCreator()
    {
    }
}
