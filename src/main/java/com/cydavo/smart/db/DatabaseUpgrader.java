/*
 * Applies schema migrations to the app's SQLite database, choosing steps by the version the
 * database is upgrading from. onUpgrade decides which private steps run. Each step builds ALTER
 * TABLE statements and asks DAOs to create tables, and most catch SQLiteException and print it so
 * later steps still run. Two steps recover from a failed ALTER by dropping and recreating the
 * table, which discards its rows. rebuildTable is the one step that copies data, and it does so
 * inside a transaction.
 */
package com.cydavo.smart.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.cydavo.smart.controller.SyncManager;

public class DatabaseUpgrader {

    /**
     * The checks are cumulative, not exclusive, so a database several versions behind runs every
     * later step in this order. For example, oldVersion 11 runs the hrv columns (11 < 12), the
     * wifi config (11 < 13) and the sync lock columns (11 < 14). oldVersion 9 skips the member
     * rebuild but runs everything from createMissingTables on. newVersion is not read.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        if (oldVersion < 9) {
            rebuildMemberTable(db);
        }
        // Runs before the later steps, which alter tables it creates, such as t_blood_pressure.
        if (oldVersion <= 9) {
            createMissingTables(db);
        }
        if (oldVersion <= 10) {
            addImageUrlAndSyncFlags(db);
        }
        if (oldVersion < 12) {
            addBloodPressureHrvColumns(db);
        }
        if (oldVersion < 13) {
            addDeviceWifiConfig(db);
        }
        if (oldVersion < 14) {
            addSyncLockColumns(db);
        }


    }

    /**
     * The device table is created first so the ALTER has a table to act on. If wifiConfig already
     * exists, SQLite rejects the ALTER as a duplicate column, and the exception is printed and
     * ignored.
     */
    private void addDeviceWifiConfig(SQLiteDatabase db) {
        try {
            StringBuffer sbBuffer = new StringBuffer();
            sbBuffer.append("alter table ").append("t_device")
                    .append(" add ").append("wifiConfig")
                    .append(" text");
            DeviceDao deviceDao = new DeviceDao();
            deviceDao.createTable(db);
            db.execSQL(sbBuffer.toString());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * All four ALTERs share one try block, so the first failure skips the remaining columns and
     * the DELETE.
     */
    private void addSyncLockColumns(SQLiteDatabase db) {
        try {
            StringBuffer sbStep = new StringBuffer();
            sbStep.append("alter table ").append(SyncDataDao.TNAME)
                    .append(" add ").append(SyncDataDao.STEP_LOCK_TIME)
                    .append(" long");
            db.execSQL(sbStep.toString());

            StringBuffer sbWeight = new StringBuffer();
            sbWeight.append("alter table ").append(SyncDataDao.TNAME)
                    .append(" add ").append(SyncDataDao.WEIGHT_LOCK_TIME)
                    .append(" long");
            db.execSQL(sbWeight.toString());

            StringBuffer sbBlood = new StringBuffer();
            sbBlood.append("alter table ").append(SyncDataDao.TNAME)
                    .append(" add ").append(SyncDataDao.BLOOD_LOCK_TIME)
                    .append(" long");
            db.execSQL(sbBlood.toString());

            StringBuffer sbTemperature = new StringBuffer();
            sbTemperature.append("alter table ").append(SyncDataDao.TNAME)
                    .append(" add ").append(SyncDataDao.TEMPERATURE_LOCK_TIME)
                    .append(" long");
            db.execSQL(sbTemperature.toString());

            // Empties the sync table once the columns exist, so every account starts with no
            // stored lock times and getLockTimeByAccount falls back to its default until save
            // writes a row.
            db.execSQL("DELETE FROM " + SyncDataDao.TNAME);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds five text columns in one try block. If any ALTER fails, the handler drops and recreates
     * t_blood_pressure, so stored readings are lost even when some columns were already added. It
     * then passes 0 to SyncManager.resetBloodLocktime.
     */
    private void addBloodPressureHrvColumns(SQLiteDatabase db) {
        try {
            StringBuffer sbHrv = new StringBuffer();
            sbHrv.append("alter table ").append("t_blood_pressure")
                    .append(" add ").append("hrv")
                    .append(" text");
            db.execSQL(sbHrv.toString());

            StringBuffer sbHrvR1 = new StringBuffer();
            sbHrvR1.append("alter table ").append("t_blood_pressure")
                    .append(" add ").append("hrv_r1")
                    .append(" text");
            db.execSQL(sbHrvR1.toString());

            StringBuffer sbHrvR2 = new StringBuffer();
            sbHrvR2.append("alter table ").append("t_blood_pressure")
                    .append(" add ").append("hrv_r2")
                    .append(" text");
            db.execSQL(sbHrvR2.toString());

            StringBuffer sbHrvR3 = new StringBuffer();
            sbHrvR3.append("alter table ").append("t_blood_pressure")
                    .append(" add ").append("hrv_r3")
                    .append(" text");
            db.execSQL(sbHrvR3.toString());

            StringBuffer sbDeviceName = new StringBuffer();
            sbDeviceName.append("alter table ").append("t_blood_pressure")
                    .append(" add ").append("device_name")
                    .append(" text");
            db.execSQL(sbDeviceName.toString());
        } catch (SQLiteException e) {
            db.execSQL("drop table if exists t_blood_pressure");
            BloodPressureDao bloodPressureDao = new BloodPressureDao();
            bloodPressureDao.createTable(db);
            SyncManager.getInstance().resetBloodLocktime(0);
            e.printStackTrace();
        }
    }

    /**
     * Five separate try blocks keep one failed ALTER from blocking the others. The first block
     * creates the alarm reminder table and then adds image_url to t_member. Each of the rest
     * creates a table and then gives that table an isSync column.
     */
    private void addImageUrlAndSyncFlags(SQLiteDatabase db) {
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("alter table ")
                    .append("t_member")
                    .append(" add ")
                    .append("image_url")
                    .append(" text");
            AlarmReminderDao alarmReminderDao = new AlarmReminderDao();
            alarmReminderDao.createTable(db);
            db.execSQL(sb.toString());
        } catch (SQLiteException e) {
            // A failed image_url ALTER drops and recreates t_member, which removes every member
            // row.
            db.execSQL("drop table if exists t_member");
            MemberDao memberDao = new MemberDao();
            memberDao.createTable(db);
            e.printStackTrace();
        }

        try {
            StringBuffer sb = new StringBuffer();
            sb.append("alter table ")
                    .append("t_somatic_data")
                    .append(" add ")
                    .append("isSync")
                    .append(" text");
            SomaticDataDao somaticDataDao = new SomaticDataDao();
            somaticDataDao.createTable(db);
            db.execSQL(sb.toString());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        try {
            StringBuffer sb = new StringBuffer();
            sb.append("alter table ")
                    .append("t_blood_pressure")
                    .append(" add ")
                    .append("isSync")
                    .append(" text");
            BloodPressureDao bloodPressureDao = new BloodPressureDao();
            bloodPressureDao.createTable(db);
            db.execSQL(sb.toString());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        try {
            StringBuffer sb = new StringBuffer();
            sb.append("alter table ")
                    .append("t_step_data")
                    .append(" add ")
                    .append("isSync")
                    .append(" text");
            StepDataDao stepDataDao = new StepDataDao();
            stepDataDao.createTable(db);
            db.execSQL(sb.toString());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        // TemperatureDao's createTable is "create table if not exists" and already declares
        // isSync. On a freshly created table the ALTER therefore fails as a duplicate column and
        // is only printed.
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("alter table ")
                    .append(TemperatureDao.TNAME)
                    .append(" add ")
                    .append(TemperatureDao.ISSYNC)
                    .append(" text");
            TemperatureDao temperatureDao = new TemperatureDao();
            temperatureDao.createTable(db);
            db.execSQL(sb.toString());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the listed columns are copied across; columns of the new schema that are not in the
     * list get the new table's defaults on the copied rows. The step data table is created
     * afterward.
     */
    private void rebuildMemberTable(SQLiteDatabase db) {
        MemberDao memberDao = new MemberDao();
        rebuildTable(db, memberDao,
                "rid, account, first_name,mid_name,last_name,nick_name,birth_day,height,weight,gender,lid,isMain,target_weight,mod_time,target_time,member_id,create_time");
        StepDataDao stepDataDao = new StepDataDao();
        stepDataDao.createTable(db);
    }

    /**
     * For the temperature table, the "if not exists" clause keeps an existing table and its rows.
     */
    private void createMissingTables(SQLiteDatabase db) {
        BloodPressureDao bloodPressureDao = new BloodPressureDao();
        bloodPressureDao.createTable(db);
        RecentPlayMusicDao recentPlayMusicDao = new RecentPlayMusicDao();
        recentPlayMusicDao.createTable(db);

        ThirdLoginDao thirdLoginDao = new ThirdLoginDao();
        thirdLoginDao.createTable(db);

        StepGpsDataDao stepGpsDataDao = new StepGpsDataDao();
        stepGpsDataDao.createTable(db);

        TemperatureDao temperatureDao = new TemperatureDao();
        temperatureDao.createTable(db);
    }

    /**
     * 把表改名为临时表，重新建表后拷回指定列的数据，再删除临时表
     *
     * @param db         数据库
     * @param baseDao    要重建的表对应的 dao
     * @param conditions 要拷贝的列，逗号分隔
     */
    private void rebuildTable(SQLiteDatabase db, BaseDao baseDao, String conditions) {
        // setTransactionSuccessful is reached only if every statement succeeds; otherwise
        // endTransaction rolls everything back, including the rename, and the exception is only
        // printed. The same column list serves as the INSERT target and the SELECT list, so both
        // the old and the new table must have every listed column.
        try {
            final String tableName = baseDao.getTableName();
            db.beginTransaction();
            final String newTable = tableName + "_temp";
            db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + newTable);
            baseDao.createTable(db);
            db.execSQL(new StringBuilder()
                    .append("INSERT INTO ")
                    .append(tableName)
                    .append(" (").append(conditions).append(") ")
                    .append(" SELECT ").append(conditions)
                    .append(" FROM ")
                    .append(newTable).toString());
            db.execSQL("DROP TABLE IF EXISTS " + newTable);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
