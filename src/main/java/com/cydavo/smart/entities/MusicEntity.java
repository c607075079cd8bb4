/*
 * Holds one track's metadata and moves it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the eleven fields in the same order. CREATOR is
 * the object Android's Parcelable mechanism uses to rebuild instances. The getters and setters do
 * no checks or conversions, so null strings and zero numbers pass through as they are.
 */
package com.cydavo.smart.entities;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A track: from the MediaStore (mid, url is the file path), the bundled default list (uri of a raw
 * resource) or t_recentplay_music (playTime is when it was last played).
 */
public class MusicEntity implements Parcelable {
    private int iid;
    private long mid;
    private String title;
    private String artist;
    private String displayName;
    private String titleKey;
    private String url;
    private long duration;
    private long size;
    private long playTime;
    private Uri uri;

    /**
     * Leaves every field at its default (0 or null) until the setters fill it.
     */
    public MusicEntity() {
    }

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, because a parcel is read by
        // position. A field added or moved on only one side shifts every later value into the
        // wrong field.
        dest.writeInt(iid);
        dest.writeLong(mid);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(displayName);
        dest.writeString(titleKey);
        dest.writeString(url);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeLong(playTime);
        // The Uri goes in as a nested Parcelable, and a null uri is written as a null marker and
        // reads back as null.
        dest.writeParcelable(uri, flags);
    }

    protected MusicEntity(Parcel in) {
        iid = in.readInt();
        mid = in.readLong();
        title = in.readString();
        artist = in.readString();
        displayName = in.readString();
        titleKey = in.readString();
        url = in.readString();
        duration = in.readLong();
        size = in.readLong();
        playTime = in.readLong();
        // Uri's class loader is passed so the framework can find the Uri class when it rebuilds
        // the nested object.
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Parcelable.Creator<MusicEntity> CREATOR = new MusicEntityCreator();
}
