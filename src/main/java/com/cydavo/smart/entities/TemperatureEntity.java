/*
 * Holds a temperature record and carries it through a Parcel. The string getters replace null with
 * "", and getStatus turns the unset marker -1 into 1 and stores it. writeToParcel and toString
 * read the raw fields, so they show a null string as null and an untouched status as -1. The sync
 * flag inherited from BaseSyncEntity travels last in the parcel, after the own fields.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydavo.smart.common.entity.BaseSyncEntity;

/**
 * A temperature record read by Gson from the server (t_temperature locally) and passed between
 * components as a Parcelable. type is the measuring mode (1 ear/internal, 2 forehead/skin, 3
 * environment), account the member id as a string ("" for no member).
 */
public class TemperatureEntity extends BaseSyncEntity implements Parcelable {

    private int iid;
    private String account;
    private String serialid;
    private String uuid;
    private int type;
    private int platform;
    private float temperature;
    private long locktime;
    private long createtime;
    private long modifytime;
    private String unit;
    /**
     * -1 means status was never set. getStatus reports it as 1.
     */
    private int status = -1;
    private String remark;

    /**
     * Gson, which the class comment names as the reader, uses this no-argument constructor, so
     * status starts at -1 and the strings start as null.
     */
    public TemperatureEntity() {
    }

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public String getAccount() {
        // Only the returned value is swapped for "". The field stays null, and writeToParcel
        // writes it as null.
        return null != account ? account : "";
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSerialid() {
        return null != serialid ? serialid : "";
    }

    public void setSerialid(String serialid) {
        this.serialid = serialid;
    }

    public String getUuid() {
        return null != uuid ? uuid : "";
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public long getLocktime() {
        return locktime;
    }

    public void setLocktime(long locktime) {
        this.locktime = locktime;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getModifytime() {
        return modifytime;
    }

    public void setModifytime(long modifytime) {
        this.modifytime = modifytime;
    }

    public String getUnit() {
        return null != unit ? unit : "";
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getStatus() {
        // The default is written back into the field. Example: a new entity has status -1,
        // getStatus returns 1, and writeToParcel and toString see 1 from then on. A status of 0 or
        // higher is returned unchanged.
        status = status < 0 ? 1 : status;
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return null != remark ? remark : "";
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.iid);
        // Writes the raw field rather than getAccount, so null goes into the parcel as null, not
        // "".
        dest.writeString(this.account);
        dest.writeString(this.serialid);
        dest.writeString(this.uuid);
        dest.writeInt(this.type);
        dest.writeInt(this.platform);
        dest.writeFloat(this.temperature);
        dest.writeLong(this.locktime);
        dest.writeLong(this.createtime);
        dest.writeLong(this.modifytime);
        dest.writeString(this.unit);
        // Writes whatever the field holds, so this is -1 when status was never set and getStatus
        // was never called.
        dest.writeInt(this.status);
        dest.writeString(this.remark);
        // isSync() gives a String. It must stay after remark here and be read last in the
        // constructor, because the order is positional.
        dest.writeString(isSync());
    }

    protected TemperatureEntity(Parcel in) {
        this.iid = in.readInt();
        this.account = in.readString();
        this.serialid = in.readString();
        this.uuid = in.readString();
        this.type = in.readInt();
        this.platform = in.readInt();
        this.temperature = in.readFloat();
        this.locktime = in.readLong();
        this.createtime = in.readLong();
        this.modifytime = in.readLong();
        this.unit = in.readString();
        // A -1 read from the parcel stays -1 until getStatus is called.
        this.status = in.readInt();
        this.remark = in.readString();
        // Reads the inherited sync flag last, matching its place in writeToParcel.
        setIsSync(in.readString());
    }

    public static final Creator<TemperatureEntity> CREATOR = new TemperatureEntityCreator();

    @Override
    public String toString() {
        // Built from the fields, not the getters, so null strings print as null and an untouched
        // status prints as -1. The sync flag is left out.
        return "TemperatureEntity{" +
                "iid=" + iid +
                ", account='" + account + '\'' +
                ", serialid='" + serialid + '\'' +
                ", uuid='" + uuid + '\'' +
                ", type=" + type +
                ", platform=" + platform +
                ", temperature=" + temperature +
                ", locktime=" + locktime +
                ", createtime=" + createtime +
                ", modifytime=" + modifytime +
                ", unit='" + unit + '\'' +
                ", status=" + status +
                ", remark='" + remark + '\'' +
                '}';
    }
}
