/*
 * Response holding three lists of records: UndistributedEntity under balanceUnknows,
 * BloodPressureEntity under bloodUnknows and TemperatureEntity under temperatureUnknows. The
 * fields are public and also have getters and setters, so JSON mapping and callers can reach them
 * either way.
 */
package com.cydavo.smart.entities.responses;

import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.entities.UndistributedEntity;

import java.util.List;

public class ListManyUnOwnJson extends BaseJson {
    /**
     * A list stays null when nothing assigns it, for example when Gson finds no matching key, so
     * callers should check for null before iterating.
     */
    public List<UndistributedEntity> balanceUnknows;
    public List<BloodPressureEntity> bloodUnknows;
    public List<TemperatureEntity> temperatureUnknows;

    public List<UndistributedEntity> getBalanceUnknows() {
        return balanceUnknows;
    }

    public void setBalanceUnknows(List<UndistributedEntity> balanceUnknows) {
        this.balanceUnknows = balanceUnknows;
    }

    public List<BloodPressureEntity> getBloodUnknows() {
        return bloodUnknows;
    }

    public void setBloodUnknows(List<BloodPressureEntity> bloodUnknows) {
        this.bloodUnknows = bloodUnknows;
    }

    public List<TemperatureEntity> getTemperatureUnknows() {
        return temperatureUnknows;
    }

    public void setTemperatureUnknows(List<TemperatureEntity> temperatureUnknows) {
        this.temperatureUnknows = temperatureUnknows;
    }
}
