/*
 * Maps alarm reminder records between AlarmEntity objects and the t_reminder SQLite table on top
 * of BaseDao. createTable defines the schema. The two toContentValues methods turn entities into
 * column values without _id, so SQLite assigns the key, and the two cursor methods turn query rows
 * back into entities. queryAll, deleteById and saveOrUpdate are the public entry points;
 * saveOrUpdate tries an update keyed on _id, falls back to an insert, and closes the database
 * afterwards.
 */
package com.cydavo.smart.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.CancellationSignal;

import com.cydavo.smart.entities.AlarmEntity;
import com.cydavo.ttutil.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AlarmReminderDao extends BaseDao {

    public final static String[] COLUMNS = {"_id", "hour", "minute", "is_start", "endTime", "reminder_days", "device", "message", "ring", "shake"};

    public AlarmReminderDao() {
        super("t_reminder");
    }

    @Override
    protected void createTable(SQLiteDatabase db) {
        // Without an open handle there is nothing to run the statement on, so the table is
        // silently left uncreated.
        if (db == null || !db.isOpen()) {
            return;
        }
        // The ten placeholders are filled in order by the table name and nine column names; _id
        // auto-increments so keys are not reused after deletion, device and message are text and
        // the rest are integers.
        db.execSQL(String.format(
                "create table if not exists %s (%s integer primary key autoincrement not null, %s integer, %s integer, %s integer, %s integer, %s text, %s text, %s integer, %s integer)",
                "t_reminder", "_id", "hour", "minute", "is_start", "reminder_days", "device", "message", "ring", "shake"));
    }

    @Override
    protected List toContentValuesList(List list) {
        // Empty or null input yields null rather than an empty list, so callers must check for
        // null.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        List<ContentValues> contentValueList = new ArrayList<>();
        // Unchecked cast: every element must be an AlarmEntity or a ClassCastException is thrown;
        // _id is left out of each row so an insert lets SQLite pick a new key.
        for (AlarmEntity info : (List<AlarmEntity>) list) {
            ContentValues cv = new ContentValues();
            cv.clear();
            cv.put("hour", info.getHour());
            cv.put("minute", info.getMinute());
            cv.put("is_start", info.getStart());
            cv.put("reminder_days", info.getReminderDays());
            cv.put("device", info.getDevice());
            cv.put("message", info.getReminderMessage());
            cv.put("ring", info.getRing());
            cv.put("shake", info.getShake());
            contentValueList.add(cv);
        }
        return contentValueList;
    }

    @Override
    protected ContentValues toContentValues(Object entity) {
        AlarmEntity info = (AlarmEntity) entity;
        // A null entity yields null, which saveOrUpdate treats as failure.
        if (info == null) {
            return null;
        }
        ContentValues cv = new ContentValues();
        cv.clear();
        cv.put("hour", info.getHour());
        cv.put("minute", info.getMinute());
        cv.put("is_start", info.getStart());
        cv.put("reminder_days", info.getReminderDays());
        cv.put("device", info.getDevice());
        cv.put("message", info.getReminderMessage());
        cv.put("ring", info.getRing());
        cv.put("shake", info.getShake());
        return cv;
    }

    @Override
    protected List<AlarmEntity> cursorToList(Cursor cursor) {
        List<AlarmEntity> applist = new ArrayList<>();
        AlarmEntity info = null;
        // Indexes are resolved once before the loop; getColumnIndexOrThrow throws
        // IllegalArgumentException if the cursor lacks any of these columns, e.g. a projection
        // that omitted shake.
        int id = cursor.getColumnIndexOrThrow("_id");
        int startHour = cursor.getColumnIndexOrThrow("hour");
        int startMinute = cursor.getColumnIndexOrThrow("minute");
        int isStart = cursor.getColumnIndexOrThrow("is_start");
        int reminderDays = cursor.getColumnIndexOrThrow("reminder_days");
        int device = cursor.getColumnIndexOrThrow("device");
        int message = cursor.getColumnIndexOrThrow("message");
        int ring = cursor.getColumnIndexOrThrow("ring");
        int shake = cursor.getColumnIndexOrThrow("shake");
        // moveToNext walks from the cursor's current position, so a fresh cursor positioned before
        // the first row yields every row and an empty one yields an empty list.
        while (cursor.moveToNext()) {
            info = new AlarmEntity();
            info.setId(cursor.getInt(id));
            info.setHour(cursor.getInt(startHour));
            info.setMinute(cursor.getInt(startMinute));
            info.setStart(cursor.getInt(isStart));
            info.setReminderDays(cursor.getInt(reminderDays));
            info.setDevice(cursor.getString(device));
            info.setReminderMessage(cursor.getString(message));
            info.setRing(cursor.getInt(ring));
            info.setShake(cursor.getInt(shake));
            applist.add(info);
        }
        return applist;
    }

    @Override
    protected AlarmEntity cursorToEntity(Cursor cursor) {
        int id = cursor.getColumnIndexOrThrow("_id");
        int startHour = cursor.getColumnIndexOrThrow("hour");
        int startMinute = cursor.getColumnIndexOrThrow("minute");
        int isStart = cursor.getColumnIndexOrThrow("is_start");
        int reminderDays = cursor.getColumnIndexOrThrow("reminder_days");
        int device = cursor.getColumnIndexOrThrow("device");
        int message = cursor.getColumnIndexOrThrow("message");
        int ring = cursor.getColumnIndexOrThrow("ring");
        int shake = cursor.getColumnIndexOrThrow("shake");
        AlarmEntity info = null;
        // Only the first row is read; an empty cursor makes the method return null.
        if (cursor.moveToFirst()) {
            info = new AlarmEntity();
            info.setId(cursor.getInt(id));
            info.setHour(cursor.getInt(startHour));
            info.setMinute(cursor.getInt(startMinute));
            info.setStart(cursor.getInt(isStart));
            info.setReminderDays(cursor.getInt(reminderDays));
            info.setDevice(cursor.getString(device));
            info.setReminderMessage(cursor.getString(message));
            info.setRing(cursor.getInt(ring));
            info.setShake(cursor.getInt(shake));
        }
        return info;
    }


    public List<AlarmEntity> queryAll() {
        // Selects every column of every row with no bind arguments and no cancellation signal;
        // BaseDao runs the query and builds the list.
        return rawQueryList(" select * from t_reminder", (String[]) null, (CancellationSignal) null);
    }


    public int deleteById(int id) {
        // The id is bound as a string argument rather than concatenated into the clause.
        return super.deleteRows("_id = ? ",
                new String[]{String.valueOf(id)});
    }

    public boolean saveOrUpdate(AlarmEntity info) {
        if (info == null) {
            return false;
        }
        ContentValues values = toContentValues(info);
        if (values == null) {
            return false;
        }
        SQLiteDatabase database = getWritableDb();
        boolean success = false;
        try {
            // An entity whose id matches no row, e.g. 0 for one never saved, since autoincrement
            // keys start at 1, updates zero rows and falls through to the insert.
            success = database.update("t_reminder", values,
                    "_id = ?", new String[]{String.valueOf(info.getId())}) > 0;
            if (!success) {
                // insert reports failure as -1, so any row id of 0 or more counts as success; the
                // new row gets a fresh _id, and info's id is not changed here.
                success = database.insert("t_reminder", null, values) >= 0;
            }
        } catch (SQLiteException e) {
            // a database error is reported as failure
            success = false;
        } finally {
            // closeDb runs on every path, including after a caught SQLiteException.
            closeDb();
        }

        return success;
    }
}
