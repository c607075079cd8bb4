/*
 * Builds Google Fit data sets that each hold a single sample for one metric: step count, distance,
 * calories, weight, heart rate or body-fat percentage. The constructor stores the app package name
 * and calls createDataSouce, which builds one DataSource per metric. Each getter then wraps the
 * given time interval and value in a new DataSet bound to that metric's source. Step count is
 * written with integer values and every other metric with float values.
 */
package com.cydavo.smart.googlefit;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

/**
 * Description: a factory for set.<br/>
 */
public class DataSetFactory {


    /**
     * App package name stamped on every DataSource; createDataSouce reads it, so it must be set
     * before that method runs.
     */
    private String packageName;
    /**
     * One source per metric, rebuilt together by createDataSouce; each getter reads only its own
     * source, so the six fields stay independent.
     */
    private DataSource dataSourceStepCount;
    private DataSource dataSourceDistance;
    private DataSource dataSourceCalories;
    private DataSource dataSourceWeight;
    private DataSource dataSourceHeartRate;
    private DataSource dataSourceFatPer;

    /**
     * Sources are built here, so a getter is never called before its source exists.
     */
    public DataSetFactory(String packageName) {
        this.packageName = packageName;
        createDataSouce();
    }


    /**
     * 创建步数的DataSet
     */
    public DataSet getStepCountDataSet(long startTime, long endTime, int stepCountDelta) {

        //DataPoint的构建
        DataSet dataSet = DataSet.create(dataSourceStepCount);
        // TYPE_STEP_COUNT_DELTA has an integer field, so the value goes through setIntValues; the
        // float setters used by the other getters would not match that field's format.
        DataPoint mDataPointStepCount = dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS).setIntValues(stepCountDelta);
        dataSet.add(mDataPointStepCount);
        return dataSet;
    }

    public DataSet getDistanceDataSet(long startTime, long endTime, float distanceDelta) {

        //DataPoint的构建
        DataSet dataSet = DataSet.create(dataSourceDistance);
        // Each call returns a fresh DataSet with one point covering startTime to endTime, so
        // callers can build several sets without them sharing points.
        DataPoint mDataPointDis = dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS).setFloatValues(distanceDelta);
        dataSet.add(mDataPointDis);
        return dataSet;
    }

    public DataSet getCaloriesDataSet(long startTime, long endTime, float caloriesDelta) {

        //DataPoint的构建
        DataSet dataSet = DataSet.create(dataSourceCalories);
        DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS).setFloatValues(caloriesDelta);
        dataSet.add(dataPoint);
        return dataSet;
    }


    public DataSet getWeightDataSet(long startTime, long endTime, float weightDelta) {

        //DataPoint的构建
        DataSet dataSet = DataSet.create(dataSourceWeight);
        // The value is written as given into the single float field of TYPE_WEIGHT; callers pass
        // the same time for start and end, which makes an instant reading.
        DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS).setFloatValues(weightDelta);
        dataSet.add(dataPoint);
        return dataSet;
    }

    public DataSet getHeartRateDataSet(long startTime, long endTime, float heartRate) {

        //DataPoint的构建
        DataSet dataSet = DataSet.create(dataSourceHeartRate);
        // Heart rate is a float field, so a caller's value such as 72 is stored as 72.0.
        DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS).setFloatValues(heartRate);
        dataSet.add(dataPoint);
        return dataSet;
    }
    public DataSet getFatPercentDataSet(long startTime, long endTime, float fatPercent) {

        //DataPoint的构建
        DataSet dataSet = DataSet.create(dataSourceFatPer);
        DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS).setFloatValues(fatPercent);
        dataSet.add(dataPoint);
        return dataSet;
    }


    /**
     * DataSource的构建
     */
    public void createDataSouce() {

        // Every source shares the package name and differs only in data type and stream name, so
        // each metric gets a separate stream under this app; calling this method again replaces
        // all six sources.
        dataSourceStepCount = new DataSource.Builder().setAppPackageName(packageName)
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setStreamName("-stepCount")
                .setType(0)
                .build();

        dataSourceDistance = new DataSource.Builder().setAppPackageName(packageName)
                .setDataType(DataType.TYPE_DISTANCE_DELTA)
                .setStreamName("-distance")
                .setType(0)
                .build();
        dataSourceCalories = new DataSource.Builder().setAppPackageName(packageName)
                .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                .setStreamName("-calorie")
                .setType(0)
                .build();

        dataSourceWeight = new DataSource.Builder().setAppPackageName(packageName)
                .setDataType(DataType.TYPE_WEIGHT)
                .setStreamName("-weight")
                .setType(0)
                .build();

        dataSourceHeartRate = new DataSource.Builder().setAppPackageName(packageName)
                .setDataType(DataType.TYPE_HEART_RATE_BPM)
                .setStreamName("-heartRate")
                .setType(0)
                .build();

        // Fat percentage is built last; each builder stands alone, so the order of these blocks
        // does not matter.
        dataSourceFatPer = new DataSource.Builder().setAppPackageName(packageName)
                .setDataType(DataType.TYPE_BODY_FAT_PERCENTAGE)
                .setStreamName("-fatPercentage")
                .setType(0)
                .build();
    }
}
