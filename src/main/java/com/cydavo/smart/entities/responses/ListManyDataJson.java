package com.cydavo.smart.entities.responses;

import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.StepEntity;
import com.cydavo.smart.entities.TemperatureEntity;

import java.util.List;

/**
 * The pull reply: the weight, step, blood-pressure and temperature records changed since the sent
 * lock times, each list newest lock time first. A list the reply lacks stays null.
 */
public class ListManyDataJson extends BaseJson {
    private List<SomaticDataEntity> balances;
    private List<StepEntity> steps;
    private List<BloodPressureEntity> bloods;
    private List<TemperatureEntity> temperatures;

    public List<SomaticDataEntity> getBalances() {
        return balances;
    }

    public void setBalances(List<SomaticDataEntity> balances) {
        this.balances = balances;
    }

    public List<StepEntity> getSteps() {
        return steps;
    }

    public void setSteps(List<StepEntity> steps) {
        this.steps = steps;
    }

    public List<BloodPressureEntity> getBloods() {
        return bloods;
    }

    public void setBloods(List<BloodPressureEntity> bloods) {
        this.bloods = bloods;
    }

    public List<TemperatureEntity> getTemperatures() {
        return temperatures;
    }

    public void setTemperatures(List<TemperatureEntity> temperatures) {
        this.temperatures = temperatures;
    }
}
