/*
 * Saves one scale weight reading as a body-data row through the DAO's save-or-update call and
 * returns whether it succeeded.
 */
package com.cydavo.smart.login;

import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.SomaticDataEntity;

import java.util.UUID;

/**
 * 体征数据保存
 */

public class SomaticDataSaver {

    private static SomaticDataSaver instance;

    private SomaticDataSaver() {
    }

    public static SomaticDataSaver getInstance() {
        if (instance == null) {
            synchronized (SomaticDataSaver.class) {
                if (instance == null) {
                    instance = new SomaticDataSaver();
                }
            }
        }

        return instance;
    }

    /**
     * Returns false without touching the database when data is null.
     */
    public boolean saveBalance(BalanceData data) {
        boolean result = false;

        if (data != null) {
            SomaticDataDao db = new SomaticDataDao();
            SomaticDataEntity entity = new SomaticDataEntity();
            entity.setWeight(data.getWeight());
            entity.setSerialid(data.getName());
            // Both creation and modification times take the device time as is, unlike the blood
            // and temperature savers, which convert the creation time.
            entity.setCreatetime(data.getTime());
            entity.setModifytime(data.getTime());
            entity.setUuid(UUID.randomUUID().toString());
            entity.setChannel(1);
            // The account is always 0 here, whoever is signed in.
            entity.setAccount(0);
            entity.setLocktime(0L);

            result = db.saveOrUpdate(entity);
        }

        return result;
    }
}
