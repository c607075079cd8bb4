package com.cydavo.smart.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydavo.smart.app.SmartApplication;

import java.util.concurrent.atomic.AtomicInteger;

public class DeviceDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "tt_smart";
    /**
     * Raising this runs onUpgrade on existing installs. Fresh installs only run onCreate, so every
     * createTable must already produce the latest schema.
     */
    private static final int DATABASE_VERSION = 14;

    private static volatile DeviceDbHelper instance;

    /**
     * Number of outstanding get*Database calls; close shuts the real database only when this
     * returns to zero.
     */
    private AtomicInteger openCount = new AtomicInteger();

    /**
     * Create a helper object to create, open, and/or manage a database. The database
     * is not actually created or opened until one of {@link #getWritableDatabase} or
     * {@link #getReadableDatabase} is called.
     * <p>
     * Accepts input param: a concrete instance of {@link DatabaseErrorHandler} to be
     * used to handle corruption when sqlite reports database corruption.
     * </p>
     *
     * @param context          to use to open or create the database
     * @param errorHandler the {@link DatabaseErrorHandler} to be used when sqlite reports database
     *                     corruption. if null, {@link DefaultDatabaseErrorHandler} is assumed.
     */
    private DeviceDbHelper(Context context, DatabaseErrorHandler errorHandler) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, errorHandler);
    }

    private DeviceDbHelper(Context context) {
        this(context, new DefaultDatabaseErrorHandler());
    }

    /**
     * Built from SmartApplication.getInstance(), so no caller's context is kept by the singleton.
     */
    public static DeviceDbHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceDbHelper.class) {
                if (instance == null) {
                    instance = new DeviceDbHelper(SmartApplication.getInstance());
                }
            }
        }
        return instance;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        openCount.incrementAndGet();
        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        openCount.incrementAndGet();
        return super.getWritableDatabase();
    }

    /**
     * Close the database once the last opener has released it.
     */
    @Override
    public synchronized void close() {
        // Each getReadableDatabase or getWritableDatabase must be matched by exactly one close. An
        // extra close drops the count below zero, and later balanced pairs then never reach zero.
        if (openCount.decrementAndGet() == 0) {
            super.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every table is created through its DAO on a fresh install. A new DAO's table needs a
        // line here as well as in DatabaseUpgrader.
        new MemberDao().createTable(db);
        new DeviceDao().createTable(db);
        new SomaticDataDao().createTable(db);
        new SyncDataDao().createTable(db);
        new StepDataDao().createTable(db);
        new BloodPressureDao().createTable(db);
        new TemperatureDao().createTable(db);
        new RecentPlayMusicDao().createTable(db);
        new StepGpsDataDao().createTable(db);
        new ThirdLoginDao().createTable(db);
        new AlarmReminderDao().createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        new DatabaseUpgrader().onUpgrade(db, oldVersion, newVersion);
    }

}
