/*
 * Maps step records to and from the t_step_data SQLite table, one row per account and date_ value.
 * Writes convert entities through toContentValues or toContentValuesList, then run an update keyed
 * on account and date_ that falls back to an insert when nothing matched. Reads go through the
 * base class's queryList and come back through cursorToList or readFirst. The createTable SQL, the
 * columns array, the ContentValues keys and both cursor readers share the same column names and
 * must change together. save and insertAllWithListener open the database with getWritableDb and
 * release it with closeDb, while upsertAll works on a handle passed in by the caller.
 */
package com.cydavo.smart.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteTransactionListener;

import com.cydavo.smart.entities.StepEntity;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class StepDataDao extends BaseDao<StepEntity> {
    private static final String tag = StepDataDao.class.getSimpleName();
    /**
     * Projection used by every find method here; it must name each column the cursor readers look
     * up, since getColumnIndexOrThrow throws IllegalArgumentException for a missing one.
     */
    public static final String[] columns = new String[]{"rid", "account", "date_", "step", "endTime", "locktime", "origin", "isSync"};

    public StepDataDao() {
        super("t_step_data");
    }

    @Override
    protected void createTable(SQLiteDatabase sqLiteDatabase) {
        // Does nothing on a null or closed handle; the if not exists clause lets this run again on
        // an existing table without error.
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen())
            return;
        String sql = String.format("create table if not exists %s (%s integer primary key autoincrement not null,%s text, %s integer, %s integer, %s long, %s long, %s integer,%s text )", "t_step_data",
                "rid", "account", "date_", "step", "endTime", "locktime", "origin", "isSync");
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
        // Builds one ContentValues per entity in input order, so index i here pairs with index i
        // of entityList in the batch writers; rid is never set, so SQLite assigns it on insert and
        // updates leave it alone.
        for (int i = 0; i < size; i++) {
            ContentValues values = new ContentValues();
            StepEntity entity = (StepEntity) entityList.get(i);
            values.clear();
            values.put("account", entity.getAccount());
            values.put("date_", entity.getDate());
            values.put("step", Float.valueOf(entity.getStep()));
            // endTime always gets the wall-clock time of conversion rather than a value from the
            // entity, so a row's endTime changes on every write.
            values.put("endTime", System.currentTimeMillis());
            values.put("locktime", entity.getLocktime());
            values.put("origin", entity.getOrigin());
            values.put("isSync", entity.isSync());
            valuesList.add(values);
        }
        return valuesList;
    }

    @Override
    protected ContentValues toContentValues(StepEntity data) {
        if (data == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.clear();
        values.put("account", data.getAccount());
        values.put("date_", data.getDate());
        values.put("step", Float.valueOf(data.getStep()));
        values.put("endTime", System.currentTimeMillis());
        values.put("locktime", data.getLocktime());
        values.put("origin", data.getOrigin());
        values.put("isSync", data.isSync()
        );
        return values;
    }

    @Override
    protected List cursorToList(Cursor cursor) {
        List list = new ArrayList<StepEntity>();
        // Column indexes are resolved once before the loop; moveToNext starts from the cursor's
        // current position, so a fresh cursor yields every row but one already advanced skips the
        // rows before it.
        int rowidColIndex = cursor.getColumnIndexOrThrow("rid");
        int accountColIndex = cursor.getColumnIndexOrThrow("account");
        int dateColIndex = cursor.getColumnIndexOrThrow("date_");
        int stepColIndex = cursor.getColumnIndexOrThrow("step");
        int endtimeColIndex = cursor.getColumnIndexOrThrow("endTime");
        int locktimeColIndex = cursor.getColumnIndexOrThrow("locktime");
        int originColIndex = cursor.getColumnIndexOrThrow("origin");
        int isSync = cursor.getColumnIndexOrThrow("isSync");
        while (cursor.moveToNext()) {
            StepEntity entity = new StepEntity();
            entity.setIid(cursor.getInt(rowidColIndex));
            entity.setAccount(cursor.getString(accountColIndex));
            entity.setDate(cursor.getInt(dateColIndex));
            entity.setStep(cursor.getInt(stepColIndex));
            entity.setEndTime(cursor.getLong(endtimeColIndex));
            entity.setLocktime(cursor.getLong(locktimeColIndex));
            entity.setOrigin(cursor.getInt(originColIndex));
            entity.setIsSync(cursor.getString(isSync));
            list.add(entity);
        }
        return list;
    }

    @Override
    protected StepEntity cursorToEntity(Cursor cursor) {
        return readFirst(cursor);
    }

    protected StepEntity readFirst(Cursor cursor) {
        StepEntity entity = null;
        int rowidColIndex = cursor.getColumnIndexOrThrow("rid");
        int accountColIndex = cursor.getColumnIndexOrThrow("account");
        int dateColIndex = cursor.getColumnIndexOrThrow("date_");
        int stepColIndex = cursor.getColumnIndexOrThrow("step");
        int endtimeColIndex = cursor.getColumnIndexOrThrow("endTime");
        int locktimeColIndex = cursor.getColumnIndexOrThrow("locktime");
        int originColIndex = cursor.getColumnIndexOrThrow("origin");
        int isSync = cursor.getColumnIndexOrThrow("isSync");

        // moveToFirst rewinds whatever the cursor's position; an empty cursor leaves entity null,
        // which is what callers get for no match.
        if (cursor.moveToFirst()) {
            entity = new StepEntity();
            entity.setIid(cursor.getInt(rowidColIndex));
            entity.setAccount(cursor.getString(accountColIndex));
            entity.setDate(cursor.getInt(dateColIndex));
            entity.setStep(cursor.getInt(stepColIndex));
            entity.setEndTime(cursor.getLong(endtimeColIndex));
            entity.setLocktime(cursor.getLong(locktimeColIndex));
            entity.setOrigin(cursor.getInt(originColIndex));
            entity.setIsSync(cursor.getString(isSync));
        }
        return entity;
    }


    /**
     * 更新或增加一行
     */
    public boolean save(StepEntity object) {
        // Updates every row with the same account and date_ and inserts only when none matched, so
        // true means either at least one row changed or the insert returned a row id of 0 or more.
        boolean ret = false;
        if (object == null)
            return ret;
        ContentValues values = toContentValues(object);
        if (values == null)
            return ret;
        SQLiteDatabase wdb = getWritableDb();
        boolean isNewRow = false;
        // An SQLiteException from either call is swallowed and false is returned; closeDb runs on
        // every path once the handle is opened.
        try {
            int count = wdb.update("t_step_data", values, "account = ? and date_= ?", new String[]{String.valueOf(object.getAccount()), String.valueOf(object.getDate())});
            isNewRow = count > 0;
            if (!isNewRow) {
                if (wdb.insert("t_step_data", null, values) >= 0) {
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
        // Without a listener no transaction is opened, so each update or insert commits on its own
        // and a failure midway leaves earlier rows written; with a listener the batch commits or
        // rolls back as one.
        boolean hasListener = sqLiteTransactionListener != null;
        try {
            long insertResult = 0;
            if (hasListener)
                wdb.beginTransactionWithListener(sqLiteTransactionListener);
            int size = valueList.size();
            // Each entity counts once whether its update touched one row or several; three
            // entities where two update and one inserts give 3.
            for (int i = 0; i < size; i++) {
                StepEntity entity = (StepEntity) entityList.get(i);
                boolean isNewRow = false;
                int updateCount = wdb.update("t_step_data", valueList.get(i), "account = ? and date_= ?", new String[]{String.valueOf(entity.getAccount()), String.valueOf(entity.getDate())});
                isNewRow = updateCount > 0;

                if (!isNewRow) {
                    if (wdb.insert("t_step_data", null, valueList.get(i)) >= 0) {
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
            // The finally block still runs; since setTransactionSuccessful was not reached,
            // endTransaction rolls back a transaction the listener case opened.
            return -1;
        } finally {
            if (hasListener)
                wdb.endTransaction();
            closeDb();
        }
        return count;
    }

    public List<StepEntity> findByAccount(String account) {
        return super.queryList(false, columns,
                "account = ?", new String[]{account}, null, null,
                "date_ desc", null, null);
    }

    public List<StepEntity> findLastWeekByAccount(String account) {
        // Returns the seven rows with the highest date_ values; missing dates are not filled, so
        // the rows can span more than seven consecutive values.
        int recordSize = 7;
        return super.queryList(false, columns,
                "account = ?", new String[]{account}, null, null,
                "date_ desc", String.valueOf(recordSize),
                null);
    }

    public List<StepEntity> findLatestByAccount(String account, int number) {
        return super.queryList(false, columns,
                "account = ? ", new String[]{account}, null, null,
                "date_ desc", String.valueOf(number),
                null);
    }

    public List<StepEntity> findByAccountOldestFirst(String account) {
        return super.queryList(false, columns,
                "account = ?", new String[]{account}, null, null,
                "date_ asc", null, null);
    }

    public List<StepEntity> findUnlocked() {
        // locktime was declared long, which gives the column numeric affinity in SQLite, so the
        // text argument "0" compares equal to a stored 0.
        return super.queryList(false, columns,
                "locktime = ?", new String[]{String.valueOf("0")}, null, null,
                "date_ desc", null,
                null);
    }

    public boolean existsOnDate(StepEntity entity) {
        // Passes the entity to the base class's updateRow restricted to its date_ and account, and
        // returns that result.
        return super.updateRow(entity,
                "date_ = ? and account = ? ",
                new String[]{String.valueOf(entity.getDate()), entity.getAccount()});
    }

    /**
     * Writes on the caller's database without opening, closing or wrapping it in a transaction, so
     * the caller owns the handle and any atomicity. Returns -1 for empty input or at the first
     * failed insert, leaving earlier rows written, and 1 otherwise.
     */
    public int upsertAll(List<StepEntity> entityList, SQLiteDatabase db) {
        if (CollectionUtils.isEmpty(entityList)) {
            return -1;
        }
        List<ContentValues> contentValues = toContentValuesList(entityList);
        if (CollectionUtils.isEmpty(contentValues)) {
            return -1;
        }
        for (int pos = 0, size = contentValues.size(); pos < size; pos++) {
            StepEntity entity = entityList.get(pos);
            // The step <= ? condition lets a row only grow: with 500 stored, an incoming 300
            // updates nothing while 800 replaces the row's values.
            int updatedRows = db.update("t_step_data", contentValues.get(pos), "account = ? and date_= ? and step <= ?", new String[]{String.valueOf(entity.getAccount()), entity.getDate() + "", entity.getStep() + ""});
            // No update means either no row or a row with a higher step; the count tells them
            // apart, so a higher row is kept and the loop moves on instead of inserting a second
            // row.
            if (updatedRows <= 0 && countByAccountAndDate(entity.getAccount(), entity.getDate()) == 0) {
                updatedRows = (int) db.insert("t_step_data", null, contentValues.get(pos));
            }
            if (updatedRows < 0) {
                return updatedRows;
            }
        }
        return 1;
    }

    public int countByAccountAndDate(String account, int date) {
        // Any exception is printed and yields 0, which upsertAll reads as no existing row.
        int count = 0;
        try {
            Cursor cursor = getReadableDb().rawQuery("SELECT COUNT(date_)  FROM  t_step_data  where date_ =  ? and account = ? ",
                    new String[]{date + "", account});
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return count;
    }
}
