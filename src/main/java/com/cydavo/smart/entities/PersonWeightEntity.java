/*
 * Carries one weighing result reported by a scale: weight with its unit code, impedance, scale
 * type and Bluetooth id, and can be passed between Android components as a Parcelable. equals and
 * hashCode cover all five fields, so two readings match only when every field is identical.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 测量结束后体重信息对象
 */
public class PersonWeightEntity implements Parcelable {

    /**
     * Codes stored in unit. Weight is held in whichever unit the code names, and no conversion
     * happens in this class.
     */
    public static final byte UNIT_KG = 0;  //公斤
    public static final byte UNIT_LB = 1;  //磅
    public static final byte UNIT_ST = 2;  //斯通(英石)

    public static final Parcelable.Creator<PersonWeightEntity> CREATOR = new PersonWeightEntityCreator();

    private byte unit;//体重单位
    private float weight;//体重
    private int impedance;//阻抗
    private byte type;//秤型号
    private byte id;//蓝牙id

    /**
     * @param id        蓝牙ID
     */
    public PersonWeightEntity(float weight, byte unit, int impedance, byte id, byte type) {
        // Arguments arrive as weight, unit, impedance, id, type. Here id comes before type, unlike
        // the field and parcel order, so callers must not swap the two bytes.
        this.weight = weight;
        this.unit = unit;
        this.impedance = impedance;
        this.id = id;
        this.type = type;
    }

    public PersonWeightEntity() {
    }

    /**
     * Reads unit, weight, impedance, type, id, the same order writeToParcel uses.
     */
    protected PersonWeightEntity(Parcel in) {
        unit = in.readByte();
        weight = in.readFloat();
        impedance = in.readInt();
        type = in.readByte();
        id = in.readByte();
    }

    public byte getUnit() {
        return unit;
    }

    public void setUnit(byte unit) {
        this.unit = unit;
    }

    public int getImpedance() {
        return impedance;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public byte getId() {
        return id;
    }

    public void setId(byte id) {
        this.id = id;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PersonWeightEntity that = (PersonWeightEntity) o;

        if (unit != that.unit) return false;
        // Float.compare treats two NaN weights as equal, and treats 0.0f and -0.0f as different,
        // unlike ==.
        if (Float.compare(that.weight, weight) != 0) return false;
        if (impedance != that.impedance) return false;
        if (type != that.type) return false;
        return id == that.id;

    }

    @Override
    public int hashCode() {
        int result = (int) unit;
        // -0.0f != +0.0f is false, so both zeros hash to 0, and any other weight adds its raw
        // bits. Each step multiplies the running result by 31 before adding the next field.
        result = 31 * result + (weight != +0.0f ? Float.floatToIntBits(weight) : 0);
        result = 31 * result + impedance;
        result = 31 * result + (int) type;
        result = 31 * result + (int) id;
        return result;
    }

    @Override
    public String toString() {
        return "PersonWeightEntity{" +
                "unit=" + unit +
                ", weight=" + weight +
                ", impedance=" + impedance +
                ", type=" + type +
                ", id=" + id +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(unit);
        dest.writeFloat(weight);
        dest.writeInt(impedance);
        dest.writeByte(type);
        dest.writeByte(id);
    }
}
