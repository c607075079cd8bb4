// Stand-in for Google Play services' com.google.android.gms.fitness.data.DataSource (not served here):
// where a stream of Fit data comes from (app package, stream name, data type, raw or derived).
package com.google.android.gms.fitness.data;

public final class DataSource {
    public static final int TYPE_RAW = 0;

    private final String appPackageName;
    private final String streamName;
    private final DataType dataType;
    private final int type;

    DataSource(Builder builder) {
        appPackageName = builder.appPackageName;
        streamName = builder.streamName;
        dataType = builder.dataType;
        type = builder.type;
    }

    /**
     * Only the data type can be read back in this stub, unlike the real DataSource, which also
     * offers getters such as getStreamName, getAppPackageName and getType.
     */
    public DataType getDataType() {
        return dataType;
    }

    public static final class Builder {
        String appPackageName;
        String streamName = "";
        DataType dataType;
        int type = -1;

        public Builder setAppPackageName(String packageName) {
            appPackageName = packageName;
            return this;
        }

        public Builder setStreamName(String name) {
            streamName = name;
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public DataSource build() {
            if (dataType == null) {
                throw new IllegalStateException("Must set data type");
            }
            if (type < 0) {
                throw new IllegalStateException("Must set data source type");
            }
            return new DataSource(this);
        }
    }
}
