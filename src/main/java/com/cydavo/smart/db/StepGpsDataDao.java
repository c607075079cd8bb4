/*
 * Stores GPS track points in the t_step_gps_data SQLite table, with writes identifying each point
 * by its uuid column. save and insertAllWithListener convert entities through toContentValues or
 * toContentValuesList, update any row with the same uuid and insert only when nothing matched.
 * Reads go through the base class's queryList and back through cursorToList or readFirst. The
 * createTable SQL, the columns array, the ContentValues keys and both cursor readers share the
 * same column names and must change together. save and insertAllWithListener open the database
 * with getWritableDb and release it with closeDb.
 */
package com.cydavo.smart.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteTransactionListener;

import com.cydavo.smart.entities.StepGPSEntity;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class StepGpsDataDao extends BaseDao<StepGPSEntity> {
    private static final String tag = StepGpsDataDao.class.getSimpleName();
    /**
     * Projection for findByAccountAndDay; it must include every column the cursor readers look up,
     * or getColumnIndexOrThrow throws.
     */
    public static final String[] columns = new String[]{"rid", "account", "lat", "lng", "speed", "address", "step", "create_time", "locktime", "origin", "uuid"};

    public StepGpsDataDao() {
        super("t_step_gps_data");
    }

    @Override
    protected void createTable(SQLiteDatabase sqLiteDatabase) {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen())
            return;
        // lat, lng, speed and address are declared text and read back with getString; the if not
        // exists clause makes repeat calls harmless on an existing table.
        String sql = String.format("create table if not exists %s (%s integer primary key autoincrement not null,%s text, %s text,%s text, %s text, %s text, %s integer, %s long, %s long, %s integer,%s text )", "t_step_gps_data",
                "rid", "account", "lat", "lng", "speed", "address", "step", "create_time", "locktime", "origin", "uuid");
        Logger.d(tag, sql);
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    protected List toContentValuesList(List entityList) {
        if (CollectionUtils.isEmpty(entityList)) {
            return null;
        }
        int size = entityList.size();
        List<ContentValues> valuesList = new ArrayList<ContentValues>();
        // One ContentValues per entity in input order, so insertAllWithListener can pair index i
        // of both lists; rid is never set, leaving it to SQLite.
        for (int i = 0; i < size; i++) {
            ContentValues values = new ContentValues();
            StepGPSEntity entity = (StepGPSEntity) entityList.get(i);
            values.clear();
            values.put("account", entity.getAccount());
            values.put("lat", entity.getLat());
            values.put("lng", entity.getLng());
            values.put("speed", entity.getSpeed());
            values.put("address", entity.getAddress());
            values.put("step", entity.getStep());
            // create_time is copied from the entity unchanged; the day filter in
            // findByAccountAndDay reads its leading ten digits as epoch seconds.
            values.put("create_time", entity.getCreateTime());
            values.put("locktime", entity.getLocktime());
            values.put("origin", entity.getOrigin());
            values.put("uuid", entity.getUuid());

            valuesList.add(values);
        }
        return valuesList;
    }

    @Override
    protected ContentValues toContentValues(StepGPSEntity data) {
        if (data == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.clear();
        values.put("account", data.getAccount());
        values.put("lat", data.getLat());
        values.put("lng", data.getLng());
        values.put("speed", data.getSpeed());
        values.put("address", data.getAddress());
        values.put("step", data.getStep());
        values.put("create_time", data.getCreateTime());
        values.put("locktime", data.getLocktime());
        values.put("origin", data.getOrigin());
        values.put("uuid", data.getUuid());
        return values;
    }

    @Override
    protected List cursorToList(Cursor cursor) {
        List list = new ArrayList<StepGPSEntity>();
        int rowidColIndex = cursor.getColumnIndexOrThrow("rid");
        int accountColIndex = cursor.getColumnIndexOrThrow("account");
        int latColIndex = cursor.getColumnIndexOrThrow("lat");
        int lngColIndex = cursor.getColumnIndexOrThrow("lng");
        int speedColIndex = cursor.getColumnIndexOrThrow("speed");
        int addressColIndex = cursor.getColumnIndexOrThrow("address");
        int stepColIndex = cursor.getColumnIndexOrThrow("step");
        int createTimeColIndex = cursor.getColumnIndexOrThrow("create_time");
        int locktimeColIndex = cursor.getColumnIndexOrThrow("locktime");
        int originColIndex = cursor.getColumnIndexOrThrow("origin");
        int uuidColIndex = cursor.getColumnIndexOrThrow("uuid");
        // Reads from the cursor's current position onward, so a fresh cursor yields every row;
        // column indexes are looked up once before the loop.
        while (cursor.moveToNext()) {
            StepGPSEntity entity = new StepGPSEntity();
            entity.setIid(cursor.getInt(rowidColIndex));
            entity.setAccount(cursor.getString(accountColIndex));
            entity.setLat(cursor.getString(latColIndex));
            entity.setLng(cursor.getString(lngColIndex));
            entity.setSpeed(cursor.getString(speedColIndex));
            entity.setAddress(cursor.getString(addressColIndex));
            entity.setStep(cursor.getInt(stepColIndex));
            entity.setCreateTime(cursor.getLong(createTimeColIndex));
            entity.setLocktime(cursor.getLong(locktimeColIndex));
            entity.setOrigin(cursor.getInt(originColIndex));
            entity.setUuid(cursor.getString(uuidColIndex));
            list.add(entity);
        }
        return list;
    }

    @Override
    protected StepGPSEntity cursorToEntity(Cursor cursor) {
        return readFirst(cursor);
    }

    protected StepGPSEntity readFirst(Cursor cursor) {
        StepGPSEntity entity = null;
        int rowidColIndex = cursor.getColumnIndexOrThrow("rid");
        int accountColIndex = cursor.getColumnIndexOrThrow("account");
        int latColIndex = cursor.getColumnIndexOrThrow("lat");
        int lngColIndex = cursor.getColumnIndexOrThrow("lng");
        int speedColIndex = cursor.getColumnIndexOrThrow("speed");
        int addressColIndex = cursor.getColumnIndexOrThrow("address");
        int stepColIndex = cursor.getColumnIndexOrThrow("step");
        int createTimeColIndex = cursor.getColumnIndexOrThrow("create_time");
        int locktimeColIndex = cursor.getColumnIndexOrThrow("locktime");
        int originColIndex = cursor.getColumnIndexOrThrow("origin");
        int uuidColIndex = cursor.getColumnIndexOrThrow("uuid");
        // Only the first row is read; an empty cursor returns null.
        if (cursor.moveToFirst()) {
            entity = new StepGPSEntity();
            entity.setIid(cursor.getInt(rowidColIndex));
            entity.setAccount(cursor.getString(accountColIndex));
            entity.setLat(cursor.getString(latColIndex));
            entity.setLng(cursor.getString(lngColIndex));
            entity.setSpeed(cursor.getString(speedColIndex));
            entity.setAddress(cursor.getString(addressColIndex));
            entity.setStep(cursor.getInt(stepColIndex));
            entity.setCreateTime(cursor.getLong(createTimeColIndex));
            entity.setLocktime(cursor.getLong(locktimeColIndex));
            entity.setOrigin(cursor.getInt(originColIndex));
            entity.setUuid(cursor.getString(uuidColIndex));
        }
        return entity;
    }

    /**
     * 更新或增加一行
     */
    public boolean save(StepGPSEntity object) {
        // Matches by uuid alone, so two points with the same uuid share one row and a later save
        // overwrites the earlier values, account included. True means an update hit a row or the
        // insert returned a row id; an SQLiteException gives false.
        boolean ret = false;
        if (object == null)
            return ret;
        ContentValues values = toContentValues(object);
        if (values == null)
            return ret;
        SQLiteDatabase wdb = getWritableDb();
        boolean isNewRow = false;
        try {
            // String.valueOf turns a null uuid into the text "null", which then matches only rows
            // whose uuid is that text.
            int count = wdb.update("t_step_gps_data", values, "uuid= ?", new String[]{String.valueOf(object.getUuid())});
            isNewRow = count > 0;
            if (!isNewRow) {
                if (wdb.insert("t_step_gps_data", null, values) >= 0) {
                    ret = true;
                }
            } else {
                ret = isNewRow;
            }
        } catch (SQLiteException ex) {
        } finally {
            closeDb();
        }
        return ret;
    }

    @Override
    public int insertAllWithListener(List entityList, SQLiteTransactionListener sqLiteTransactionListener) {
        if (CollectionUtils.isEmpty(entityList))
            return -1;
        List<ContentValues> valueList = toContentValuesList(entityList);
        if (CollectionUtils.isEmpty(valueList))
            return -1;
        int count = 0;
        SQLiteDatabase wdb = getWritableDb();
        // Without a listener each statement commits separately; with one, the whole batch is a
        // single transaction that commits only if setTransactionSuccessful is reached.
        boolean hasListener = sqLiteTransactionListener != null;
        try {
            long insertResult = 0;
            if (hasListener)
                wdb.beginTransactionWithListener(sqLiteTransactionListener);
            int size = valueList.size();
            // Each entity adds one to the count whether updated or inserted; five points with two
            // existing uuids give 5, with three new rows.
            for (int i = 0; i < size; i++) {
                StepGPSEntity entity = (StepGPSEntity) entityList.get(i);
                boolean isNewRow = false;
                int updateCount = wdb.update("t_step_gps_data", valueList.get(i), "uuid= ?", new String[]{String.valueOf(entity.getUuid())});
                isNewRow = updateCount > 0;

                if (!isNewRow) {
                    if (wdb.insert("t_step_gps_data", null, valueList.get(i)) >= 0) {
                        insertResult++;
                    }
                } else {
                    insertResult++;
                }
            }
            if (hasListener)
                wdb.setTransactionSuccessful();
            count += insertResult;
        } catch (SQLiteException ex) {
            // The finally block still runs, ending an open transaction without success so its
            // writes roll back; -1 is also returned for empty input.
            return -1;
        } finally {
            if (hasListener)
                wdb.endTransaction();
            closeDb();
        }
        return count;
    }

    /**
     * substr keeps the first ten characters of create_time, turning a millisecond value such as
     * 1234567890123 into the seconds 1234567890 and leaving a ten-digit seconds value unchanged,
     * which is then formatted as a local-time yyyymmdd string. day must be eight digits in that
     * form, and points come back oldest first.
     */
    public List<StepGPSEntity> findByAccountAndDay(String account, String day) {
        return super.queryList(false, columns,
                "account = ? and strftime('%Y%m%d',substr(create_time,1,10),'unixepoch','localtime') = ?",
                new String[]{account, day}, null, null,
                "create_time asc", null, null);
    }

    /**
     * Passes the entity to the base class's updateRow with a filter on address, create_time and
     * account, and returns whatever it reports.
     */
    public boolean existsByAddressAndTime(String address,StepGPSEntity entity){
        return super.updateRow(entity,"address =? and create_time = ? and account = ?",
                new String[]{address, entity.getCreateTime() + "", entity.getAccount()});
    }
}
