// Stand-in for Google Play services' com.google.android.gms.fitness.data.DataType (not served here):
// the Fit data types the app writes, each with its name and the format of its value.
package com.google.android.gms.fitness.data;

public final class DataType {
    public static final int FORMAT_INT32 = 1;
    public static final int FORMAT_FLOAT = 2;

    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", FORMAT_INT32);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta", FORMAT_FLOAT);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", FORMAT_FLOAT);
    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight", FORMAT_FLOAT);
    public static final DataType TYPE_HEART_RATE_BPM = new DataType("com.google.heart_rate.bpm", FORMAT_FLOAT);
    public static final DataType TYPE_BODY_FAT_PERCENTAGE = new DataType("com.google.body.fat.percentage", FORMAT_FLOAT);

    private final String name;
    private final int format;

    private DataType(String name, int format) {
        this.name = name;
        this.format = format;
    }

    public String getName() {
        return name;
    }

    public int getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return "DataType{" + name + "}";
    }
}
