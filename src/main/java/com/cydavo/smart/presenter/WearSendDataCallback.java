/*
 * Handles the outcome of sending data to the watch. After a successful send it sets each sent
 * step, blood pressure, somatic and temperature entity to sync flag "1" and passes it to its DAO.
 * It then records the first watch connection for the presenter's context. Its lists are the same
 * filtered lists that WearSyncPresenter.syncAllData sent.
 */
package com.cydavo.smart.presenter;

import com.cydavo.smart.common.util.WearConnectUtil;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.db.StepDataDao;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.StepEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.utils.WearConnectTracker;

import java.util.List;

class WearSendDataCallback implements WearConnectUtil.OnSendDataListener {

    /**
     * The presenter's context is read in onSuccess to record the first watch connection.
     */
    final WearSyncPresenter presenter;
    final StepDataDao stepDao;
    /**
     * The list fields are raw types and are cast back to their element types in onSuccess. Each
     * one must hold the entity type its loop expects.
     */
    final List bloodPressures;

    final BloodPressureDao bloodPressureDao;
    final List somaticData;

    final SomaticDataDao somaticDataDao;
    final List steps;
    final List temperatures;
    final TemperatureDao temperatureDao;
    /**
     * temperatures holds the type-1 readings and temperatureList holds the type-2 readings, as
     * WearSyncPresenter passes them.
     */
    final List temperatureList;


    /**
     * The parameter order differs from the field order. The call in WearSyncPresenter must pair
     * each list with its DAO in this order: steps, stepDao, bloodPressures, bloodPressureDao,
     * somaticData, somaticDataDao, temperatures, temperatureDao, temperatureList.
     */
    WearSendDataCallback(WearSyncPresenter presenter, List steps, StepDataDao stepDao, List bloodPressures, BloodPressureDao bloodPressureDao, List somaticData, SomaticDataDao somaticDataDao, List temperatures, TemperatureDao temperatureDao, List temperatureList) {
        this.presenter = presenter;
        this.steps = steps;
        this.stepDao = stepDao;
        this.bloodPressures = bloodPressures;
        this.bloodPressureDao = bloodPressureDao;
        this.somaticData = somaticData;
        this.somaticDataDao = somaticDataDao;
        this.temperatures = temperatures;
        this.temperatureDao = temperatureDao;
        this.temperatureList = temperatureList;
    }

    /**
     * On a failed send nothing changes, so the rows keep flag "0" and the next sync filters them
     * in again.
     */
    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {
        // Each step is set to flag "1" and then passed to stepDao.existsOnDate.
        for (final StepEntity step : (List<StepEntity>
                ) steps) {
            step.setIsSync("1");
            stepDao.existsOnDate(step);
        }
        for (final BloodPressureEntity bp :
                (List<BloodPressureEntity>) bloodPressures) {
            // Each blood pressure row is set to flag "1" and then written back by uuid.
            bp.setIsSync("1");
            bloodPressureDao.updateByUuid(bp);
        }
        for (final SomaticDataEntity somatic :
                (List<SomaticDataEntity>) somaticData) {
            // Each somatic row is set to flag "1" and then written back by uuid.
            somatic.setIsSync("1");
            somaticDataDao.updateByUuid(somatic);
        }
        for (final TemperatureEntity temperature :
                (List<TemperatureEntity>) temperatures) {
            temperature.setIsSync("1");
            // For temperatures the flag is set and the entity is then passed to removeEntity,
            // which applies to both temperature lists.
            temperatureDao.removeEntity(temperature);
        }

        for (final TemperatureEntity temperature :
                (List<TemperatureEntity>) temperatureList) {
            temperature.setIsSync("1");
            temperatureDao.removeEntity(temperature);
        }
        // This runs only after every list has been processed, and only on success.
        WearConnectTracker.markWearFirstConnect(presenter.context);

    }

}
