// Stand-in for Google Play services' com.google.android.gms.fitness.data.DataPoint (not served here):
// one value of a DataSet over a time interval.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataSource dataSource;
    private long startTimeNanos;
    private long endTimeNanos;
    private int[] intValues = new int[0];
    private float[] floatValues = new float[0];

    DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit unit) {
        startTimeNanos = unit.toNanos(startTime);
        endTimeNanos = unit.toNanos(endTime);
        return this;
    }

    /** Integer values suit only integer data types, as in the real API. */
    public DataPoint setIntValues(int... values) {
        if (getDataType().getFormat() != DataType.FORMAT_INT32) {
            throw new IllegalArgumentException("Attempting to set an int value to " + getDataType());
        }
        intValues = values.clone();
        return this;
    }

    public DataPoint setFloatValues(float... values) {
        if (getDataType().getFormat() != DataType.FORMAT_FLOAT) {
            throw new IllegalArgumentException("Attempting to set a float value to " + getDataType());
        }
        floatValues = values.clone();
        return this;
    }
}
