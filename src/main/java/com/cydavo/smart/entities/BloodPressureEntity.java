/*
 * Holds one blood pressure reading: systolic, diastolic and mean pressure, pulse, timing fields,
 * owner and device identifiers, and heart-rate-variability text fields. Gson maps the JSON names
 * in the annotations onto the short field names. Most String getters turn null into "", but the
 * hrv getters and getDeviceName return the raw value. The reading moves between Android components
 * as a Parcelable whose write and read orders must match.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cydavo.smart.common.entity.BaseSyncEntity;

public class BloodPressureEntity extends BaseSyncEntity implements Parcelable {

    private int iid;
    private String account;
    private String serialid;
    private String uuid;
    /**
     * Gson reads and writes these four fields under the JSON names given here, so systolic lands
     * in sys, diastolic in diy and pulse_rate in pluse. Renaming the Java fields does not change
     * the JSON.
     */
    @SerializedName(value = "systolic")
    private float sys;
    @SerializedName(value = "diastolic")
    private float diy;
    @SerializedName(value = "mean_arterial_pressure")
    private float meanArterialPressure;
    @SerializedName(value = "pulse_rate")
    private int pluse;
    private long locktime;
    private long createtime;
    private long modifytime;
    private int platform;
    private String unit;
    /**
     * -1 marks a status that was never set; getStatus reports it as 1.
     */
    private int status = -1;
    private int channel;
    private String mark;
    private String hrv;//心率变异性
    private String hrvR1;
    private String hrvR2;
    private String hrvR3;
    private String deviceName;

    /**
     * Sets iid and createtime to 0 and status to -1, the same values the field declarations
     * already give.
     */
    public BloodPressureEntity() {
        this.iid = 0;
        this.createtime = 0;
        this.status = -1;
    }

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public String getAccount() {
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

    public float getSys() {
        return sys;
    }

    public void setSys(float sys) {
        this.sys = sys;
    }

    public float getDiy() {
        return diy;
    }

    public void setDiy(float diy) {
        this.diy = diy;
    }

    public int getPluse() {
        return pluse;
    }

    public void setPluse(int pluse) {
        this.pluse = pluse;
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

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getStatus() {
        // Reading has a side effect: a negative status is replaced by 1 and stored. Example: a new
        // entity holds -1 and returns 1, and from then on toString and writeToParcel also see 1.
        // An entity parceled before the first call carries -1.
        status = status < 0 ? 1 : status;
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

    public float getMeanArterialPressure() {
        return meanArterialPressure;
    }

    public void setMeanArterialPressure(float meanArterialPressure) {
        this.meanArterialPressure = meanArterialPressure;
    }

    public String getUnit() {
        return null != unit ? unit : "";
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMark() {
        return null != mark ? mark : "";
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * Unlike most String getters here, the hrv getters and getDeviceName can return null.
     */
    public String getHrv() {
        return hrv;
    }

    public void setHrv(String hrv) {
        this.hrv = hrv;
    }

    public String getHrvR1() {
        return hrvR1;
    }

    public void setHrvR1(String hrvR1) {
        this.hrvR1 = hrvR1;
    }

    public String getHrvR2() {
        return hrvR2;
    }

    public void setHrvR2(String hrvR2) {
        this.hrvR2 = hrvR2;
    }

    public String getHrvR3() {
        return hrvR3;
    }

    public void setHrvR3(String hrvR3) {
        this.hrvR3 = hrvR3;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.iid);
        dest.writeString(this.account);
        dest.writeString(this.serialid);
        dest.writeString(this.uuid);
        dest.writeFloat(this.sys);
        dest.writeFloat(this.diy);
        dest.writeFloat(this.meanArterialPressure);
        dest.writeInt(this.pluse);
        dest.writeLong(this.locktime);
        dest.writeLong(this.createtime);
        dest.writeLong(this.modifytime);
        dest.writeInt(this.platform);
        dest.writeString(this.unit);
        dest.writeInt(this.status);
        dest.writeInt(this.channel);
        dest.writeString(this.mark);
        dest.writeString(this.hrv);
        dest.writeString(this.hrvR1);
        dest.writeString(this.hrvR2);
        dest.writeString(this.hrvR3);
        dest.writeString(this.deviceName);
    }

    protected BloodPressureEntity(Parcel in) {
        this.iid = in.readInt();
        this.account = in.readString();
        this.serialid = in.readString();
        this.uuid = in.readString();
        this.sys = in.readFloat();
        this.diy = in.readFloat();
        this.meanArterialPressure = in.readFloat();
        this.pluse = in.readInt();
        this.locktime = in.readLong();
        this.createtime = in.readLong();
        this.modifytime = in.readLong();
        this.platform = in.readInt();
        this.unit = in.readString();
        this.status = in.readInt();
        this.channel = in.readInt();
        this.mark = in.readString();
        this.hrv = in.readString();
        this.hrvR1 = in.readString();
        this.hrvR2 = in.readString();
        this.hrvR3 = in.readString();
        this.deviceName = in.readString();
    }

    /**
     * The Parcelable.Creator that Android looks up by this name to rebuild readings from a Parcel.
     */
    public static final Creator<BloodPressureEntity> CREATOR = new BloodPressureEntityCreator();

    @Override
    public String toString() {
        return "BloodPressureEntity{" +
                "iid=" + iid +
                ", account='" + account + '\'' +
                ", serialid='" + serialid + '\'' +
                ", uuid='" + uuid + '\'' +
                ", sys=" + sys +
                ", diy=" + diy +
                ", meanArterialPressure=" + meanArterialPressure +
                ", pluse=" + pluse +
                ", locktime=" + locktime +
                ", createtime=" + createtime +
                ", modifytime=" + modifytime +
                ", platform=" + platform +
                ", unit='" + unit + '\'' +
                ", status=" + status +
                ", channel=" + channel +
                ", mark='" + mark + '\'' +
                ", hrv=" + hrv +
                ", hrvR1=" + hrvR1 +
                ", hrvR2=" + hrvR2 +
                ", hrvR3=" + hrvR3 +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
