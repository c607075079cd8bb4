/*
 * Holds one reading from the unowned pool and carries it through a Parcel. The getters and setters
 * return and store values as given, with no "" substitute for null strings and no default for
 * status. writeToParcel and the Parcel constructor handle the nine fields in the same positional
 * order, and CREATOR is the object Android's Parcelable mechanism uses to rebuild instances.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A weight reading in the server's unowned pool (taken with no member chosen). The JSON keys are
 * those of SomaticDataEntity.
 */
public class UndistributedEntity implements Parcelable {
    private String uuid;
    private String serialid;
    private double weight;
    private double resistance;
    private long createtime;
    private long modifytime;
    private long locktime;
    private int status;
    private int channel;

    /**
     * Leaves numbers at 0 and strings at null until the setters fill them.
     */
    public UndistributedEntity() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSerialid() {
        return serialid;
    }

    public void setSerialid(String serialid) {
        this.serialid = serialid;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getResistance() {
        return resistance;
    }

    public void setResistance(double resistance) {
        this.resistance = resistance;
    }

    /**
     * The accessor pair is spelled CreateTime, but it reads and writes the field named createtime.
     */
    public long getCreateTime() {
        return createtime;
    }

    public void setCreateTime(long createtime) {
        this.createtime = createtime;
    }

    public long getModifytime() {
        return modifytime;
    }

    public void setModifytime(long modifytime) {
        this.modifytime = modifytime;
    }

    public long getLocktime() {
        return locktime;
    }

    public void setLocktime(long locktime) {
        this.locktime = locktime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor order exactly. A field added or moved on only one side
        // makes every later value land in the wrong field.
        dest.writeString(uuid);
        dest.writeString(serialid);
        dest.writeDouble(weight);
        dest.writeDouble(resistance);
        dest.writeLong(createtime);
        dest.writeLong(modifytime);
        dest.writeLong(locktime);
        dest.writeInt(status);
        dest.writeInt(channel);
    }

    /**
     * Reads in the write order: uuid, serialid, weight, resistance, createtime, modifytime,
     * locktime, status, channel.
     */
    protected UndistributedEntity(Parcel in) {
        uuid = in.readString();
        serialid = in.readString();
        weight = in.readDouble();
        resistance = in.readDouble();
        createtime = in.readLong();
        modifytime = in.readLong();
        locktime = in.readLong();
        status = in.readInt();
        channel = in.readInt();
    }

    public static final Parcelable.Creator<UndistributedEntity> CREATOR = new UndistributedEntityCreator();
}
