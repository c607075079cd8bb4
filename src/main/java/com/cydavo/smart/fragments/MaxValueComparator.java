/*
 * Orders float arrays by the element at one fixed index using Float.compareTo; the fragment's
 * maxValue uses it with Collections.max to find the largest value.
 */
package com.cydavo.smart.fragments;

import java.util.Comparator;

class MaxValueComparator implements Comparator<float[]> {
	final BloodPressureFragment2 owner;
	final int index;

	MaxValueComparator(BloodPressureFragment2 owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public int compare(float[] y1, float[] y2) {
		float p1 = y1[this.index];
		float p2 = y2[this.index];
		return Float.valueOf(p1).compareTo(Float.valueOf(p2));
	}
}
