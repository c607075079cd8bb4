/*
 * Mutable holder for the values exchanged between phone and wearable: current and target step
 * counts, a step sensitivity, account, memid, language, and weight, blood pressure, step and
 * temperature data carried as strings. It only stores and returns what callers set, with no
 * parsing, validation or defaults beyond Java's: 0 for the numeric fields and null for the
 * strings.
 */
package com.cydavo.smart.common.entity;

/**
 * 手机与穿戴设备之间同步的数据实体类
 */

public class PhoneWearSyncDataEntity {
    private int currentStep;
    /**
     * The four data strings are held exactly as given; their format is fixed by whoever fills and
     * reads them, not by this class.
     */
    private String weightData;
    private String bloodPressureData;
    private String stepData;

    private String temperatureData;

    private String account;
    /**
     * An unset memid reads as 0, which cannot be told apart from a member id of 0.
     */
    private int memid;
    private int targetStep;
    private float stepSensitive;

    private String language;

    public String getLanguage(){
        return language;
    }
    public void setLanguage(String language){
        this.language = language;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public String getWeightData() {
        return weightData;
    }

    public void setWeightData(String weightData) {
        this.weightData = weightData;
    }

    public String getBloodPressureData() {
        return bloodPressureData;
    }

    public void setBloodPressureData(String bloodPressureData) {
        this.bloodPressureData = bloodPressureData;
    }

    public String getStepData() {
        return stepData;
    }

    public void setStepData(String stepData) {
        this.stepData = stepData;
    }

    public String getTemperatureData() {
        return temperatureData;
    }

    public void setTemperatureData(String temperatureData) {
        this.temperatureData = temperatureData;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getMemid() {
        return memid;
    }

    public void setMemid(int memid) {
        this.memid = memid;
    }

    public int getTargetStep() {
        return targetStep;
    }

    public void setTargetStep(int targetStep) {
        this.targetStep = targetStep;
    }

    public float getStepSensitive() {
        return stepSensitive;
    }

    public void setStepSensitive(float stepSensitive) {
        this.stepSensitive = stepSensitive;
    }

}
