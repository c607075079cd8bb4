/*
 * Writes somatic, step, blood pressure, temperature, device and member records from sync responses
 * into the local database, and keeps per-account lock times in a sync row. syncAllData,
 * syncUserDevices and syncMemberListData each open the writable database from DeviceDbHelper and
 * run their DAO writes inside one transaction started with the caller's listener. Each then ends
 * that transaction and closes the helper. The save methods stamp records with the lock time read
 * through getLocktime. Every lookup is keyed by the account read from AppSettings.
 */
package com.cydavo.smart.controller;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;

import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.db.DeviceDbHelper;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.db.StepDataDao;
import com.cydavo.smart.db.SyncDataDao;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.StepEntity;
import com.cydavo.smart.entities.SyncDataEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.entities.responses.ListManyDataJson;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.List;
import java.util.Observable;

/**
 * Desc:账号管理-同步管理类
 * <p/>
 */
public class SyncManager extends Observable {

    private MemberDao memberDao;
    private DeviceDao deviceDao;
    private SomaticDataDao somaticDao;
    private SyncDataDao syncDataDao;
    private StepDataDao stepDao;
    private BloodPressureDao bloodPressureDao;
    private TemperatureDao temperatureDao;

    /**
     * Builds one DAO per table, so each SyncManager instance has its own set of DAOs.
     */
    public SyncManager() {
        memberDao = new MemberDao();
        deviceDao = new DeviceDao();
        somaticDao = new SomaticDataDao();
        syncDataDao = new SyncDataDao();
        stepDao = new StepDataDao();
        bloodPressureDao = new BloodPressureDao();
        temperatureDao = new TemperatureDao();
    }

    /**
     * Returns the instance created by SyncManagerHolder's static initializer, which the JVM runs
     * once on first access, so creation is lazy and needs no locking.
     */
    public static SyncManager getInstance() {
        return SyncManagerHolder.instance;
    }


    /**
     * Reads the lock time once before the loop, so every record in one call gets the same value
     * before updateByUuid; the lookup runs even for an empty list.
     */
    public void saveSomaticData(List<SomaticDataEntity> somaticDataEntities) {
        long locktime = getLocktime();
        for (SomaticDataEntity somaticData : somaticDataEntities) {
            somaticData.setLocktime(locktime);
            somaticDao.updateByUuid(somaticData);
        }
    }

    /**
     * Same stamping as saveSomaticData, with each record then passed to stepDao.existsOnDate.
     */
    public void saveSteps(List<StepEntity> stepEntities) {
        long locktime = getLocktime();
        for (StepEntity stepEntity : stepEntities) {
            stepEntity.setLocktime(locktime);
            stepDao.existsOnDate(stepEntity);
        }
    }

    /**
     * Same stamping as saveSomaticData, with each record then passed to
     * bloodPressureDao.updateByUuid.
     */
    public void saveBloodPressures(List<BloodPressureEntity> bpEntities) {
        long locktime = getLocktime();
        for (BloodPressureEntity bloodPressure : bpEntities) {
            bloodPressure.setLocktime(locktime);
            bloodPressureDao.updateByUuid(bloodPressure);
        }
    }

    /**
     * Same stamping as saveSomaticData, with each record then passed to
     * temperatureDao.removeEntity.
     */
    public void saveTemperatures(List<TemperatureEntity> temperatureEntities) {
        long locktime = getLocktime();
        for (TemperatureEntity temp : temperatureEntities) {
            temp.setLocktime(locktime);
            temperatureDao.removeEntity(temp);
        }
    }


    /**
     * 同步用户者所有数据到数据表
     *
     * @param listManyDataJson
     */
    public void syncAllData(ListManyDataJson listManyDataJson, SQLiteTransactionListener transactionListener) {
        // Without a listener nothing is read or written; the listener gets the begin, commit and
        // rollback callbacks of the transaction opened below.
        if (transactionListener != null) {
            SQLiteDatabase sqLiteDatabase = DeviceDbHelper.getInstance().getWritableDatabase();
            sqLiteDatabase.beginTransactionWithListener(transactionListener);

            List<SomaticDataEntity> somaticDataEntityList = listManyDataJson.getBalances();
            List<StepEntity> stepEntityList = listManyDataJson.getSteps();
            List<BloodPressureEntity> bloodPressureEntityList = listManyDataJson.getBloods();
            List<TemperatureEntity> temperatureEntityList = listManyDataJson.getTemperatures();
            // An existing sync row is reused; otherwise a new row for the current account starts
            // with all four category lock times at 1.
            SyncDataEntity syncDataEntity = getSyncData();
            if (null == syncDataEntity) {
                syncDataEntity = new SyncDataEntity();
                syncDataEntity.setAccount(AppSettings.getInstance().getAccount().getAccount());
                syncDataEntity.setWeightlocktime(1L);
                syncDataEntity.setSteplocktime(1L);
                syncDataEntity.setBloodlocktime(1L);
                syncDataEntity.setTemperaturelocktime(1L);
            }
            // A category's lock time changes only when its list is non-empty and its batch write
            // returns zero or more, and it takes the first record's lock time, not the largest.
            // Example: steps with lock times 1700 then 1650 written with result 2 set the step
            // lock time to 1700; an empty list keeps the old value.
            if (!CollectionUtils.isEmpty(somaticDataEntityList) && somaticDao.writeBatch(somaticDataEntityList, sqLiteDatabase) >= 0) {
                syncDataEntity.setWeightlocktime(somaticDataEntityList.get(0).getLocktime());
            }

            // Each batch method is handed the transaction's database rather than opening its own.
            if (!CollectionUtils.isEmpty(stepEntityList) && stepDao.upsertAll(stepEntityList, sqLiteDatabase) >= 0) {
                syncDataEntity.setSteplocktime(stepEntityList.get(0).getLocktime());
            }
            if (!CollectionUtils.isEmpty(bloodPressureEntityList) && bloodPressureDao.applyBatch(bloodPressureEntityList, sqLiteDatabase) >= 0) {
                syncDataEntity.setBloodlocktime(bloodPressureEntityList.get(0).getLocktime());
            }
            if (!CollectionUtils.isEmpty(temperatureEntityList) && temperatureDao.saveBatch(temperatureEntityList, sqLiteDatabase) >= 0) {
                syncDataEntity.setTemperaturelocktime(temperatureEntityList.get(0).getLocktime());
            }
            // The overall lock time is the newest of the four (at least 1). getLocktime stamps
            // pushed records with it, so they no longer carry lock time 0, the mark of records
            // still to push.
            syncDataEntity.setLockTime(Math.max(Math.max(syncDataEntity.getWeightlocktime(), syncDataEntity.getSteplocktime()),
                    Math.max(syncDataEntity.getBloodlocktime(), syncDataEntity.getTemperaturelocktime())));
            // The commit depends only on the sync row save: batch results decide which lock times
            // change, never whether to commit. A failed save makes endTransaction roll back and
            // the listener see a rollback.
            if (syncDataDao.save(syncDataEntity)) {
                sqLiteDatabase.setTransactionSuccessful();
            }
            sqLiteDatabase.endTransaction();
            // Closes the helper only after the transaction has ended; a later getWritableDatabase
            // opens it again.
            DeviceDbHelper.getInstance().close();
        }
    }

    /**
     * 同步用户者设备到设备列表
     *
     * @param devices
     */
    public void syncUserDevices(List<DeviceEntity> devices, SQLiteTransactionListener transactionListener) {
        if (transactionListener != null) {
            // Every incoming device is marked state 1, the same state deleteByState removes below,
            // so the stored state-1 devices are replaced by this list.
            for (DeviceEntity deviceEntity : devices) {
                deviceEntity.setStateType(1);
            }
            SQLiteDatabase sqLiteDatabase = DeviceDbHelper.getInstance().getWritableDatabase();
            sqLiteDatabase.beginTransactionWithListener(transactionListener);
            // Delete then insert in one transaction, committed only when both counts are
            // non-negative. insertAllInDb returns -1 for an empty list, so syncing zero devices
            // rolls back the delete and the old state-1 rows stay.
            int delNum = deviceDao.deleteByState(sqLiteDatabase, 1);
            int isUpdate = deviceDao.insertAllInDb(devices, sqLiteDatabase);
            Logger.debug("test", "syncUserDevices----------delNum:" + delNum + "isUpdate:" + isUpdate);
            if (delNum >= 0 && isUpdate >= 0) {
                sqLiteDatabase.setTransactionSuccessful();
            }
            sqLiteDatabase.endTransaction();
            DeviceDbHelper.getInstance().close();
        }
    }

    /**
     * 不需要提交事务
     */
    public boolean clearDevices() {
        // Runs outside any transaction, so the delete takes effect at once.
        SQLiteDatabase sqLiteDatabase = DeviceDbHelper.getInstance().getWritableDatabase();
        int delNum = deviceDao.deleteByState(sqLiteDatabase, 1);
        DeviceDbHelper.getInstance().close();
        // True whenever deleteByState reports zero or more rows, which includes a table with no
        // state-1 rows.
        if (delNum >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 同步成员列表到本地数据库
     *
     * @param members
     */
    public void syncMemberListData(List<MemberEntity> members, SQLiteTransactionListener transactionListener) {
        if (transactionListener != null) {
            SQLiteDatabase sqLiteDatabase = DeviceDbHelper.getInstance().getWritableDatabase();
            sqLiteDatabase.beginTransactionWithListener(transactionListener);
            // Replaces the member list wholesale. deleteAll returns -1 only on SQLiteException,
            // and insertAllInDb returns -1 on empty input or on its first failed insert. Either
            // case rolls back, so an empty member list keeps the old rows.
            int delNum = memberDao.deleteAll(sqLiteDatabase);
            int insertNum = memberDao.insertAllInDb(members, sqLiteDatabase);
            Logger.debug("test", "syncMemberListData----------delNum:" + delNum + "insertNum:" + insertNum);
            if (delNum >= 0 && insertNum >= 0) {
                sqLiteDatabase.setTransactionSuccessful();
            }
            sqLiteDatabase.endTransaction();
            DeviceDbHelper.getInstance().close();
        }
    }


    /**
     * The save methods stamp records with this value before writing them.
     */
    public long getLocktime() {
        return syncDataDao.getLockTimeByAccount(AppSettings.getInstance().getAccount().getAccount());
    }


    /**
     * Can return null when the account has no sync row; syncAllData and resetBloodLocktime then
     * build a new one.
     */
    public SyncDataEntity getSyncData() {
        return syncDataDao.findByAccount(AppSettings.getInstance().getAccount().getAccount());
    }

    /**
     * Sets the blood lock time back to 1 and saves; when no row exists, the new row also gets 1
     * for the step, weight and temperature lock times.
     */
    public void resetBloodLocktime(int bloodTime) {
        SyncDataEntity syncDataEntity = getSyncData();
        if (null == syncDataEntity) {
            syncDataEntity = new SyncDataEntity();
            syncDataEntity.setAccount(AppSettings.getInstance().getAccount().getAccount());
            syncDataEntity.setSteplocktime(1L);
            syncDataEntity.setWeightlocktime(1L);
            syncDataEntity.setTemperaturelocktime(1L);
        }
        syncDataEntity.setBloodlocktime(1L);
        syncDataDao.save(syncDataEntity);
    }

}
