/*
 * Describes a product or device parsed from JSON: ids, names, type, image, Bluetooth and serial
 * identifiers, alias, power, modify time and a state value. Gson fills it using the JSON names in
 * the annotations, some of which accept a second name. saveToMap and saveToMap2 copy the binding
 * fields into a request map. The object moves between Android components as a Parcelable and can
 * be duplicated with copy.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class DeviceEntity implements Parcelable, Cloneable {

    public static final int TYPE_BLUETOOTH = 1;
    public static final int STATE_TYPE_NOT_MINE = 0;
    public static final int STATE_TYPE_IS_MINE = 1;
    /**
     * Gson reads the id from "iid" or "productId", the name from "name" or "productName" and the
     * type from "type" or "productType". On output it writes only the first name of each.
     */
    @SerializedName(value = "iid", alternate = {"productId"})
    private int id;
    /**
     * Starts as "0" in a new instance; setWifiConfig, Gson or the Parcel constructor can replace
     * it with any value.
     */
    private String wifiConfig = "0";
    private String detail;
    @SerializedName(value = "mainProduct")
    private int mainProductId;
    @SerializedName(value = "name", alternate = {"productName"})
    private String name;
    private String remark;
    private String company;
    private String commMode;
    private String productVersion;
    @SerializedName(value = "type", alternate = {"productType"})
    private String type;
    @SerializedName(value = "imgurl")
    private String imageUrl;
    private String bluetooth;
    private String alias;
    private double power;
    @SerializedName(value = "serialid")
    private String serialId;
    @SerializedName(value = "modtime")
    private long modifyTime;
    private int stateType;

    public DeviceEntity() {
    }

    public String getDetail() {
        return null != detail ? detail : "";
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getMainProductId() {
        return mainProductId;
    }

    public void setMainProductId(int mainProductId) {
        this.mainProductId = mainProductId;
    }

    public String getName() {
        return null != name ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return null != remark ? remark : "";
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getId() {
        return id;
    }

    public String getCompany() {
        return null != company ? company : "";
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCommMode() {
        return null != commMode ? commMode : "";
    }

    public void setCommMode(String commMode) {
        this.commMode = commMode;
    }

    public String getProductVersion() {
        return null != productVersion ? productVersion : "";
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getType() {
        return null != type ? type : "";
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return null != imageUrl ? imageUrl : "";
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBluetooth() {
        return null != bluetooth ? bluetooth : "";
    }

    public void setBluetooth(String bluetooth) {
        this.bluetooth = bluetooth;
    }

    public String getAlias() {
        return null != alias ? alias : "";
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSerialId() {
        return null != serialId ? serialId : "";
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStateType() {
        return stateType;
    }

    public void setStateType(int stateType) {
        this.stateType = stateType;
    }

    public String getWifiConfig() {
        return wifiConfig;
    }

    public void setWifiConfig(String wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    /**
     * Sends the alias ("" when none): the bind screens set it to the model they checked, which
     * tells the server the model of a device whose serial id does not name it. saveToMap2 sends
     * the stored one as it is. In both methods, type and wifiConfig are joined with "", so a null
     * becomes the text "null". serialid and bluetooth are put raw and may be null.
     */
    public Map<String, Object> saveToMap(Map<String, Object> map) {
        map.put("serialid", serialId);
        map.put("alias", getAlias());
        map.put("bluetooth", bluetooth);
        map.put("type", "" + type);
        map.put("wifiConfig", "" + wifiConfig);
        return map;
    }

    /**
     * Returns the map it was given, with any values already under these five keys overwritten.
     */
    public Map<String, Object> saveToMap2(Map<String, Object> map) {
        map.put("serialid", serialId);
        map.put("alias", alias);
        map.put("bluetooth", bluetooth);
        map.put("type", "" + type);
        map.put("wifiConfig", "" + wifiConfig);
        return map;
    }

    /**
     * Throws NullPointerException when oldDevice is null; otherwise returns the field-by-field
     * copy made by clone.
     */
    public static DeviceEntity copy(DeviceEntity oldDevice) {
        return oldDevice.clone();
    }

    @Override
    protected DeviceEntity clone() {
        DeviceEntity deviceEntity = null;
        try {
            deviceEntity = (DeviceEntity) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return deviceEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.detail);
        dest.writeInt(this.mainProductId);
        dest.writeString(this.name);
        dest.writeString(this.remark);
        dest.writeInt(this.id);
        dest.writeString(this.company);
        dest.writeString(this.commMode);
        dest.writeString(this.productVersion);
        dest.writeString(this.type);
        dest.writeString(this.imageUrl);
        dest.writeString(this.bluetooth);
        dest.writeString(this.alias);
        dest.writeString(this.serialId);
        dest.writeDouble(this.power);
        dest.writeLong(this.modifyTime);
        dest.writeInt(this.stateType);
        dest.writeString(this.wifiConfig);
    }

    /**
     * Reads in writeToParcel's order and replaces the field defaults, so wifiConfig takes the
     * parceled value rather than "0".
     */
    protected DeviceEntity(Parcel in) {
        this.detail = in.readString();
        this.mainProductId = in.readInt();
        this.name = in.readString();
        this.remark = in.readString();
        this.id = in.readInt();
        this.company = in.readString();
        this.commMode = in.readString();
        this.productVersion = in.readString();
        this.type = in.readString();
        this.imageUrl = in.readString();
        this.bluetooth = in.readString();
        this.alias = in.readString();
        this.serialId = in.readString();
        this.power = in.readDouble();
        this.modifyTime = in.readLong();
        this.stateType = in.readInt();
        this.wifiConfig = in.readString();
    }

    public static final Creator<DeviceEntity> CREATOR = new DeviceEntityCreator();

    @Override
    public String toString() {
        return "DeviceEntity{" +
                "id=" + id +
                ", detail='" + detail + '\'' +
                ", mainProductId=" + mainProductId +
                ", name='" + name + '\'' +
                ", remark='" + remark + '\'' +
                ", company='" + company + '\'' +
                ", commMode='" + commMode + '\'' +
                ", productVersion='" + productVersion + '\'' +
                ", type='" + type + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", bluetooth='" + bluetooth + '\'' +
                ", alias='" + alias + '\'' +
                ", power=" + power +
                ", serialId='" + serialId + '\'' +
                ", modifyTime=" + modifyTime +
                ", stateType=" + stateType +
                '}';
    }
}
