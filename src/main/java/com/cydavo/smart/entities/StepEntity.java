/*
 * Holds one step-count record that Gson maps from JSON and that Android can pass around as a
 * Parcel. The Parcel constructor and writeToParcel move the same seven fields in the same order,
 * and the framework rebuilds instances through CREATOR, which is backed by StepEntityCreator.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cydavo.smart.common.entity.BaseSyncEntity;

public class StepEntity extends BaseSyncEntity implements Parcelable {

    private int iid = 0;
    private String account;
    /**
     * Gson uses the JSON key "day" for this field, and "endtime" for endTime below.
     */
    @SerializedName("day")
    private int date;
    private float step;
    @SerializedName("endtime")
    private long endTime;
    private long locktime;
    private int origin;

    public StepEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, String, int, float, long, long, int.
     * Changing one side without the other shifts every later value.
     */
    protected StepEntity(Parcel in) {
        this.iid = in.readInt();
        this.account = in.readString();
        this.date = in.readInt();
        this.step = in.readFloat();
        this.endTime = in.readLong();
        this.locktime = in.readLong();
        this.origin = in.readInt();
    }

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public String getAccount() {
        // A null account, including one that was written as null and read back from a Parcel, is
        // returned as an empty string.
        return this.account != null ? this.account : "";
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }


    public float getStep() {
        return step;
    }

    public void setStep(float step) {
        this.step = step;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getLocktime() {
        return locktime;
    }

    public void setLocktime(long locktime) {
        this.locktime = locktime;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels a
     * StepEntity.
     */
    public static final Creator<StepEntity> CREATOR = new StepEntityCreator();

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iid);
        dest.writeString(account);
        dest.writeInt(date);
        dest.writeFloat(step);
        dest.writeLong(endTime);
        dest.writeLong(locktime);
        dest.writeInt(origin);
    }
}
