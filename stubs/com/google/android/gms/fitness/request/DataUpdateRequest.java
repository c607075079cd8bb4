// Stand-in for Google Play services' com.google.android.gms.fitness.request.DataUpdateRequest (not served here):
// a DataSet that replaces the data of its source over a time interval.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSet;

import java.util.concurrent.TimeUnit;

/**
 * The real class has getters for its data set and interval, but this stub keeps both private.
 */
public final class DataUpdateRequest {
    private final DataSet dataSet;
    private final long startTimeMillis;
    private final long endTimeMillis;

    DataUpdateRequest(Builder builder) {
        dataSet = builder.dataSet;
        startTimeMillis = builder.startTimeMillis;
        endTimeMillis = builder.endTimeMillis;
    }

    public static final class Builder {
        DataSet dataSet;
        long startTimeMillis;
        long endTimeMillis;

        public Builder setDataSet(DataSet dataSet) {
            this.dataSet = dataSet;
            return this;
        }

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit unit) {
            startTimeMillis = unit.toMillis(startTime);
            endTimeMillis = unit.toMillis(endTime);
            return this;
        }

        public DataUpdateRequest build() {
            if (dataSet == null) {
                throw new IllegalStateException("Must set the data set");
            }
            if (startTimeMillis <= 0 || endTimeMillis < startTimeMillis) {
                throw new IllegalStateException("Must set a valid time interval");
            }
            return new DataUpdateRequest(this);
        }
    }
}
