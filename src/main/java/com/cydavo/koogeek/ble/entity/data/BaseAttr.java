/*
 * Holds the name, description, time, address and sequence shared by measurement records such as
 * BalanceData, BloodPressureData and TemperatureData. The three string getters return "" in place
 * of null, so callers need no null check. time and sequence default to 0.
 */
package com.cydavo.koogeek.ble.entity.data;

import java.io.Serializable;

public class BaseAttr implements Serializable{

	private String name;

	private String description;

	private long time;

	private String address;
	private int sequence;

	public String getDescription() {
		return description!=null?description:"";
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name!=null?name:"";
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getAddress() {
		return address!=null?address:"";
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
}
