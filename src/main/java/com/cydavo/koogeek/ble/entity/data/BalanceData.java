/*
 * Carries one scale measurement: weight, unit, impedance, type and subject byte, plus a free-text
 * note and the fields inherited from BaseAttr. It travels between Android components as a
 * Parcelable. writeToParcel writes five fields, and the Parcel constructor, reached through
 * BalanceDataCreator, reads them back in the same order. equals and hashCode use those same five
 * fields.
 */
package com.cydavo.koogeek.ble.entity.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 体重秤数据实体类
 * 
 */
public class BalanceData extends BaseAttr implements Parcelable {
	

	/** 单位 */
	private byte unit;
	/** 体重 */
	private float weight;
	/** 阻抗 */
	private int impedance;
	
	/** 类型 */
	private byte type;
	
	/**
	 * 称重人 ID
	 */
	private byte subject;
	
	/**
	 * Starts as "" in every constructor, the Parcel one included, since the note is not parcelled.
	 */
	private String note = "";

	public BalanceData() {
	}
	
	public BalanceData(float weight, byte unit, int impedance, byte subject, byte type,String note) {
		this.weight = weight;
		this.unit = unit;
		this.impedance = impedance;
		this.subject = subject;
		this.type = type;
		this.note = note;
	}
	
	/** 获得 用户体重单位 */
	public byte getUnit() {
		return unit;
	}

	/** 设置 用户体重单位 */
	public void setUnit(byte unit) {
		this.unit = unit;
	}

	/** 获得 阻抗值 */
	public int getImpedance() {
		return impedance;
	}

	/** 获得 用户体重 */
	public float getWeight() {
		return weight;
	}

	/** 设置 用户体重 */
	public void setWeight(float weight) {
		this.weight = weight;
	}

	/** 获得 设备所绑定的用户 */
	public byte getSubject() {
		return subject;
	}

	/** 设置 设备所绑定的用户 */
	public void setSubject(byte user) {
		this.subject = user;
	}


	public byte getType() {
		return type;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Android looks up this field by the name CREATOR to unparcel the class.
	 */
	public static final Creator<BalanceData> CREATOR = new BalanceDataCreator();

	/**
	 * Reads must follow the write order of writeToParcel: unit, weight, impedance, type, subject.
	 * The note and the inherited BaseAttr fields are not carried, so a copy has note "" and
	 * default BaseAttr values.
	 */
	protected BalanceData(Parcel parcel) {
		setUnit(parcel.readByte());
		setWeight(parcel.readFloat());
		impedance = parcel.readInt();
		type = parcel.readByte();
		setSubject(parcel.readByte());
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
		dest.writeByte(subject);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		BalanceData pweightEntity = (BalanceData) o;

		if (unit != pweightEntity.unit)
			return false;
		// Float.compare tells +0.0 from -0.0 and treats NaN as equal to itself, unlike ==.
		if (Float.compare(pweightEntity.weight, weight) != 0)
			return false;
		if (impedance != pweightEntity.impedance)
			return false;
		if(type != pweightEntity.type)
			return false;
		return subject == pweightEntity.subject;

	}

	@Override
	public int hashCode() {
		int result = (int) unit;
		// Both +0.0f and -0.0f hash to 0 here, since -0.0f != +0.0f is false; other weights use
		// floatToIntBits.
		result = 31 * result + (weight != +0.0f ? Float.floatToIntBits(weight) : 0);
		result = 31 * result + impedance;
		result = 31 * result + type;
		result = 31 * result + subject;
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PersonWeightEntity{");
		sb.append("unit=").append(unit);
		sb.append(", weight=").append(weight);
		sb.append(", impedance=").append(impedance);
		sb.append(", type=").append(type);
		sb.append(", id=").append(subject);
		sb.append("}");
		return sb.toString();
	}
}
