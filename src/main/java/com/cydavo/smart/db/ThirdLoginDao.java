/*
 * Keeps named entries with url, img and language text in the t_otherlogin_data table through the
 * BaseDao parent, along with a sort column for their order. The bulk write numbers entries by
 * their list position and upserts them by name and language; findByLanguage then reads them back
 * in that order. The single-entity converter carries only name, url, img and language, so within
 * this class sort is set only by toContentValuesList.
 */
package com.cydavo.smart.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteTransactionListener;

import com.cydavo.smart.entities.ThirdInterfaceEntity;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ThirdLoginDao extends BaseDao {
    private static final String TAG = ThirdLoginDao.class.getSimpleName();
    /**
     * The table name given to BaseDao must match the literal used in createTable and
     * insertAllWithListener.
     */
    public ThirdLoginDao() {
        super("t_otherlogin_data");
    }

    /**
     * Projection for queries. It includes sort, which only the ORDER BY in findByLanguage uses;
     * the cursor readers map rid, name, url, img and language.
     */
    public static final String[] COLUMNS = {
            "rid",
            "name",
            "url",
            "img",
            "language",
            "sort"
    };

    @Override
    protected void createTable(SQLiteDatabase db) {
        // The table has no unique constraint on name. Rows are kept unique only because
        // insertAllWithListener updates by name and language before it inserts.
        String sql;
        if (db != null && db.isOpen()) {
            // String.format fills the six names into the template in order: rid becomes the
            // autoincrement key, the next four are text columns and sort is an integer.
            sql = String.format("create table if not exists %s (" + "%s integer primary key autoincrement not null, %s text, %s text, %s text,%s text, %s integer)",
                    "t_otherlogin_data", "rid", "name", "url", "img",
                    "language", "sort");
            Logger.d(TAG, sql);
            db.execSQL(sql);
        }
    }


    /**
     * Stores each entity's list index as sort, so for [A, B, C] the rows get sort 0, 1 and 2 and
     * findByLanguage returns them in that order. Returns null for null or empty input.
     */
    @Override
    protected List<ContentValues> toContentValuesList(List entities) {
        List<ContentValues> cvList = null;
        if (!CollectionUtils.isEmpty(entities)) {
            final int entitySize = entities.size();
            cvList = new ArrayList<ContentValues>();
            for (int i = 0; i < entitySize; i++) {
                final ContentValues cv = new ContentValues();
                final ThirdInterfaceEntity entity = (ThirdInterfaceEntity) entities.get(i);
                cv.clear();
                cv.put("name", entity.getName());
                cv.put("url", entity.getUrl());
                cv.put("img", entity.getImg());
                cv.put("language", entity.getLanguage());
                cv.put("sort", i);
                cvList.add(cv);
            }
        }
        return cvList;
    }

    /**
     * Casting adapters for BaseDao; toContentValues throws ClassCastException for any type other
     * than ThirdInterfaceEntity.
     */
    @Override
    protected Object cursorToEntity(Cursor cursor) {
        return entityFromCursor(cursor);
    }

    @Override
    protected ContentValues toContentValues(Object entity) {
        return entityToContentValues((ThirdInterfaceEntity) entity);
    }

    /**
     * Unlike the bulk converter, it puts no sort value. A row inserted from these values gets a
     * NULL sort, which SQLite places before numbered rows in an ascending sort; an update from
     * them leaves sort unchanged.
     */
    protected ContentValues entityToContentValues(ThirdInterfaceEntity entity) {
        ContentValues cv = null;
        if (entity != null) {
            cv = new ContentValues();
            cv.clear();
            cv.put("name", entity.getName());
            cv.put("url", entity.getUrl());
            cv.put("img", entity.getImg());
            cv.put("language", entity.getLanguage());
        }
        return cv;
    }

    /**
     * sort is not read back, so entities do not carry their position; order comes only from the
     * query's ORDER BY. Reading starts at the cursor's current position, and the list is empty
     * when no rows remain.
     */
    @Override
    protected List<ThirdInterfaceEntity> cursorToList(Cursor cursor) {
        List<ThirdInterfaceEntity> thirdInterfaceEntities = new ArrayList<ThirdInterfaceEntity>();
        final int columnId = cursor.getColumnIndexOrThrow("rid");
        final int columnName = cursor.getColumnIndexOrThrow("name");
        final int columnUrl = cursor.getColumnIndexOrThrow("url");
        final int columnImg = cursor.getColumnIndexOrThrow("img");
        final int columnLanguage = cursor.getColumnIndexOrThrow("language");
        while (cursor.moveToNext()) {
            ThirdInterfaceEntity entity = new ThirdInterfaceEntity();
            entity.setIid(cursor.getInt(columnId));
            entity.setName(cursor.getString(columnName));
            entity.setUrl(cursor.getString(columnUrl));
            entity.setImg(cursor.getString(columnImg));
            entity.setLanguage(cursor.getString(columnLanguage));
            thirdInterfaceEntities.add(entity);
        }
        return thirdInterfaceEntities;
    }

    /**
     * Maps only the first row and returns null for an empty cursor.
     */
    protected ThirdInterfaceEntity entityFromCursor(Cursor cursor) {
        ThirdInterfaceEntity entity = null;
        final int columnId = cursor.getColumnIndexOrThrow("rid");
        final int columnName = cursor.getColumnIndexOrThrow("name");
        final int columnUrl = cursor.getColumnIndexOrThrow("url");
        final int columnImg = cursor.getColumnIndexOrThrow("img");
        final int columnLanguage = cursor.getColumnIndexOrThrow("language");
        if (cursor.moveToFirst()) {
            entity = new ThirdInterfaceEntity();
            entity.setIid(cursor.getInt(columnId));
            entity.setName(cursor.getString(columnName));
            entity.setUrl(cursor.getString(columnUrl));
            entity.setImg(cursor.getString(columnImg));
            entity.setLanguage(cursor.getString(columnLanguage));
        }
        return entity;
    }


    /**
     * Upserts keyed by name and language. The update also rewrites sort, which moves existing rows to their new
     * list positions. Returns -1 for empty input or on an SQLiteException, and otherwise the count
     * of rows updated or inserted.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int insertAllWithListener(List entities, SQLiteTransactionListener listener) {
        if (CollectionUtils.isEmpty(entities)) {
            return -1;
        }
        List<ContentValues> cvList = toContentValuesList(entities);
        if (CollectionUtils.isEmpty(cvList)) {
            return -1;
        }
        int resultCode = 0;
        int size = cvList.size();
        SQLiteDatabase sqLiteDatabase = getWritableDb();
        boolean useTrans = listener != null;
        try {
            if (useTrans) {
                // Without a listener there is no transaction, so rows written before an exception
                // stay committed even though -1 is returned.
                sqLiteDatabase.beginTransactionWithListener(listener);
            }
            for (int i = 0; i < size; i++) {
                boolean rResult = false;
                ContentValues contentValues = cvList.get(i);
                ThirdInterfaceEntity entity = (ThirdInterfaceEntity) entities.get(i);
                // Matches on name and language together, so the same name in two languages stays
                // as two rows; every matching row gets the new url, img and sort.
                int rRow = sqLiteDatabase.update("t_otherlogin_data", contentValues,
                        "name = ? and language = ? ",
                        new String[]{String.valueOf(entity.getName()), String.valueOf(entity.getLanguage())});
                rResult = rRow > 0;
                if (!rResult) {
                    long rowId = sqLiteDatabase.insert("t_otherlogin_data", null, cvList
                            .get(i));
                    rResult = rowId >= 0;
                }
                resultCode += rResult ? 1 : 0;

            }
            if (useTrans) {
                // If an exception skips this call, endTransaction in the finally block rolls back
                // the whole batch.
                sqLiteDatabase.setTransactionSuccessful();
            }
        } catch (SQLiteException e) {
            return -1;
        } finally {
            if (useTrans)
                sqLiteDatabase.endTransaction();
            closeDb();
        }
        return resultCode;
    }

    public List<ThirdInterfaceEntity> findByLanguage(String language) {
        // Has no account filter; rows of the given language come back ordered by the positions
        // they had in the last bulk write.
        return super.queryList(false, COLUMNS, "language = ?", new String[]{language}, null, null, "sort asc", null, null);
    }
}
