/*
 * Keeps one row of lock times per account in t_sync_data: a general lock time plus four more
 * lock-time columns. Writes map an entity through toContentValues, and reads map the first cursor
 * row back with cursorToEntity. save is an upsert keyed on account: it updates the matching row,
 * inserts only when no row changed, then closes the database.
 */
package com.cydavo.smart.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.cydavo.smart.entities.SyncDataEntity;

import java.util.List;

public class SyncDataDao extends BaseDao {

    public SyncDataDao() {
        super(TNAME);
    }

    @Override
    protected void createTable(SQLiteDatabase db) {
        if (null == db) {
            return;
        }
        if (!db.isOpen()) {
            return;
        }
        StringBuilder finalSql = new StringBuilder("create table if not exists ");
        finalSql.append(TNAME + " (");
        finalSql.append("rid integer primary key autoincrement not null,");
        finalSql.append(ACCOUNT + " int,");
        finalSql.append(LOCK_TIME + " long,");
        finalSql.append(STEP_LOCK_TIME + " long,");
        finalSql.append(WEIGHT_LOCK_TIME + " long,");
        finalSql.append(BLOOD_LOCK_TIME + " long,");
        finalSql.append(TEMPERATURE_LOCK_TIME + " long,");
        finalSql.append(MOD_TIME + " long);");
        db.execSQL(finalSql.toString());
    }

    @Override
    protected ContentValues toContentValues(Object object) {
        if (object == null) {
            return null;
        }

        SyncDataEntity entity = (SyncDataEntity) object;
        ContentValues values = new ContentValues();
        values.clear();

        values.put(ACCOUNT, entity.getAccount());
        values.put(LOCK_TIME, entity.getLockTime());
        values.put(STEP_LOCK_TIME, entity.getSteplocktime());
        values.put(WEIGHT_LOCK_TIME, entity.getWeightlocktime());
        values.put(BLOOD_LOCK_TIME, entity.getBloodlocktime());
        values.put(TEMPERATURE_LOCK_TIME, entity.getTemperaturelocktime());
        values.put(MOD_TIME, entity.getModifyTime());
        return values;
    }

    @Override
    protected List<ContentValues> toContentValuesList(List list) {
        return null;
    }

    @Override
    protected Object cursorToEntity(Cursor cursor) {

        int accountIndex = cursor.getColumnIndexOrThrow(ACCOUNT);
        int lockTimeIndex = cursor.getColumnIndexOrThrow(LOCK_TIME);
        int stepLockTimeIndex = cursor.getColumnIndexOrThrow(STEP_LOCK_TIME);
        int weightLockTimeIndex = cursor.getColumnIndexOrThrow(WEIGHT_LOCK_TIME);
        int bloodLockTimeIndex = cursor.getColumnIndexOrThrow(BLOOD_LOCK_TIME);
        int temperatureLockTimeIndex = cursor.getColumnIndexOrThrow(TEMPERATURE_LOCK_TIME);
        int modTimeIndex = cursor.getColumnIndexOrThrow(MOD_TIME);

        SyncDataEntity entity = null;
        if (cursor.moveToFirst()) {
            entity = new SyncDataEntity();

            entity.setAccount(cursor.getString(accountIndex));
            entity.setLockTime(cursor.getLong(lockTimeIndex));
            entity.setSteplocktime(cursor.getLong(stepLockTimeIndex));
            entity.setWeightlocktime(cursor.getLong(weightLockTimeIndex));
            entity.setBloodlocktime(cursor.getLong(bloodLockTimeIndex));
            entity.setTemperaturelocktime(cursor.getLong(temperatureLockTimeIndex));
            entity.setModifyTime(cursor.getLong(modTimeIndex));
        }
        return entity;
    }

    @Override
    protected List cursorToList(Cursor cursor) {
        return null;
    }

    public static final String TNAME = "t_sync_data";
    public static final String ACCOUNT = "account";//账号
    public static final String LOCK_TIME = "lock_time";// 锁计时
    public static final String STEP_LOCK_TIME = "step_lock_time";// 步数锁计时
    public static final String WEIGHT_LOCK_TIME = "weight_lock_time";// 体重锁计时
    public static final String BLOOD_LOCK_TIME = "blood_lock_time";// 血压锁计时
    public static final String TEMPERATURE_LOCK_TIME = "temperature_lock_time";  // 体温锁计时
    public static final String MOD_TIME = "mod_time";

    /**
     * Projection used by the finders. It omits rid, which cursorToEntity never reads.
     */
    public static final String[] COLUMNS = new String[]{ACCOUNT, LOCK_TIME, STEP_LOCK_TIME, WEIGHT_LOCK_TIME, BLOOD_LOCK_TIME, TEMPERATURE_LOCK_TIME, MOD_TIME};

    /**
     * Returns 1, not 0, when the account has no row.
     */
    public long getLockTimeByAccount(String account) {
        SyncDataEntity entity = (SyncDataEntity) super.queryOne(false, COLUMNS, ACCOUNT + " = ? ", new String[]{account}, null, null, null, null, null);
        if (entity != null) {
            return entity.getLockTime();
        }
        return 1;
    }

    public SyncDataEntity findByAccount(String account) {
        SyncDataEntity entity = (SyncDataEntity) super.queryOne(false, COLUMNS, ACCOUNT + " = ? ", new String[]{account}, null, null, null, null, null);
        return entity;
    }


    /**
     * update returns the number of rows changed, so 0 falls through to insert. insert returns -1
     * on failure, hence the >= 0 test. A SQLiteException is swallowed and leaves the result false,
     * and closeDb runs in every case.
     */
    public boolean save(SyncDataEntity data) {

        boolean flag = false;

        if (data == null) {
            return flag;
        }

        ContentValues values = toContentValues(data);
        if (values == null) {
            return flag;
        }

        SQLiteDatabase db = getWritableDb();

        try {


            flag = db.update(TNAME, values, ACCOUNT + "= ? ", new String[]{String.valueOf(data.getAccount())}) > 0;

            if (!flag) {
                flag = db.insert(TNAME, null, values) >= 0;
            }

        } catch (SQLiteException e) {

        } finally {
            closeDb();
        }
        return flag;
    }
}
