/*
 * Mutable holder for a pulse-rate result's count, values and level; setValues stores and getValues
 * returns the same array, not a copy.
 */
package com.cydavo.koogeek.ble.entity.data;

/**
 * 脉率测量结果
 * 
 */
public class PulseData {
	private int count;// 次数
	private int[] values;// 数据
	private int level;// 等级

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int[] getValues() {
		return values;
	}

	public void setValues(int[] values) {
		this.values = values;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

}
