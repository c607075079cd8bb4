/*
 * Base for table DAOs: a subclass names its table and supplies conversions between entities,
 * ContentValues and Cursors, and BaseDao runs the SQLite work through DeviceDbHelper. The
 * standalone methods (insertAllWithListener, updateRow, deleteRows, the query methods, getCount)
 * catch SQLiteException, return a fallback value and close the helper in finally. deleteAll and
 * insertAllInDb take the caller's database and neither commit nor close it. That lets them run
 * inside a transaction the caller owns, as SyncManager does.
 */
package com.cydavo.smart.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.Build;
import android.os.CancellationSignal;
import android.text.TextUtils;

import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.List;

/**
 * Desc:数据表基类
 * <p/>
 * 说　明：{@link #BaseDao(String)}中的表名为子类对应的数据表的表明。
 */
public abstract class BaseDao<T> {

    private static final String TAG = BaseDao.class.getSimpleName();
    //数据库帮助
    private DeviceDbHelper dbHelper;

    //定义表名
    private final String tableName;

    /**
     * The helper comes from DeviceDbHelper.getInstance before the check; TextUtils.isEmpty treats
     * null as empty, so a null or empty table name throws IllegalArgumentException.
     */
    protected BaseDao(String tableName) {
        this.dbHelper = DeviceDbHelper.getInstance();
        //检查表明是否已设置。
        if (TextUtils.isEmpty(tableName)) {
            throw new IllegalArgumentException(getClass().getSimpleName() + "表名为空,请设置你的表名!");
        }
        this.tableName = tableName;
    }

    /**
     * 获取表名
     *
     * @return 表名
     */
    public String getTableName() {
        return tableName;
    }

    //==============================================================================================
    //= 数据库操作
    //==============================================================================================

    /**
     * 通过数据库帮助类获取可操作的SQLiteDatabase
     *
     * @return SQLiteDatabase
     */
    protected SQLiteDatabase getWritableDb() {
        SQLiteDatabase writableDatabase;
        try {
            // A SQLiteException on the writable open is caught, and the handle from
            // getReadableDatabase is returned instead.
            writableDatabase = dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            writableDatabase = dbHelper.getReadableDatabase();
        }
        return writableDatabase;
    }

    protected SQLiteDatabase getReadableDb() {
        return dbHelper.getReadableDatabase();
    }

    /**
     * 关闭数据库，注意关闭数据库
     */
    protected void closeDb() {
        // Every standalone method below calls this in finally, so each one opens and closes the
        // database on every call.
        dbHelper.close();
    }

    //==============================================================================================
    //= 数据库操作 (public
    //==============================================================================================

    /**
     * 把一串实体对象保存到数据库中，注意：内部会自动判断集合是否为空和数据源是否为空。
     *
     * @param entityList the entity list
     * @return 返回数据库影响的行数 int
     */
    public int insertAllWithListener(List<T> entityList, SQLiteTransactionListener transactionListener) {
        // Empty input, or a conversion that yields no ContentValues, returns 0 without opening the
        // database.
        int result = 0;
        if (CollectionUtils.isEmpty(entityList)) {
            return result;
        }
        List<ContentValues> cvList = toContentValuesList(entityList);
        if (CollectionUtils.isEmpty(cvList)) {
            return result;
        }

        SQLiteDatabase sqLiteDatabase = getWritableDb();
        // With a listener all inserts share one transaction; without one each insert commits on
        // its own.
        boolean isTrans = transactionListener != null;
        try {
            if (isTrans) {
                sqLiteDatabase.beginTransactionWithListener(transactionListener);
            }

            for (ContentValues cv : cvList) {

                long insert = sqLiteDatabase.insert(tableName, null, cv);
                // SQLiteDatabase.insert returns -1 on failure instead of throwing, so such rows
                // are skipped, not counted. Example: three rows where the second returns -1 give
                // 2, and with a listener the two successes still commit.
                result += insert >= 0 ? 1 : 0;
            }
            // A SQLiteException skips this call, so with a listener endTransaction rolls the batch
            // back and 0 is returned. Without one, the count of rows inserted before the throw is returned.
            if (isTrans) {
                sqLiteDatabase.setTransactionSuccessful();
            }

        } catch (SQLiteException e) {
            //ignore,返回已插入的条数
            result = isTrans ? 0 : result;
        } finally {
            if (isTrans) {
                sqLiteDatabase.endTransaction();
            }
            // Runs after endTransaction, so the helper closes only once the transaction has
            // committed or rolled back.
            closeDb();
        }
        return result;
    }

    /**
     * No listener, so each row commits separately and rows inserted before a failure stay.
     */
    public long insertAll(List<T> entityList) {
        return insertAllWithListener(entityList, null);
    }

    //==============================================================================================
    //= 抽象方法
    //==============================================================================================

    /**
     * 将实体对象转成可存储到数据库中的ContentValues
     *
     * @param entity 实体对象
     * @return 返回ContentValues对象
     */
    protected abstract ContentValues toContentValues(T entity);

    /**
     * 将集合对象转成可存储到数据库中的ContentValues对象
     *
     * @param entityList 对象集合
     * @return 返回ContentValues对象集合
     */
    protected abstract List<ContentValues> toContentValuesList(List<T> entityList);


    /**
     * 将Cursor对象转为对应的实体对象
     *
     * @param cursor the cursor
     * @return 实体对象 t
     */
    protected abstract T cursorToEntity(Cursor cursor);

    /**
     * 将Cursor对象转为对应的实体对象集合
     *
     * @param cursor the cursor
     * @return 实体对象集合 list
     */
    protected abstract List<T> cursorToList(Cursor cursor);


    /**
     * 创建表结构 需要在子类实现
     *
     * @param db the db
     */
    abstract protected void createTable(SQLiteDatabase db);


    /**
     * 更新某一条数据,注意操作完数据库后，关闭数据库。
     *
     * @param entity      实体对象
     * @param whereClause sql语句 where 字句
     * @param whereArgs   where字句参数
     * @return 返回是否更新成功 boolean
     */
    protected boolean updateRow(T entity, String whereClause, String[] whereArgs) {

        boolean result = false;
        ContentValues cv = toContentValues(entity);
        // A null ContentValues from toContentValues returns false without opening the database.
        if (cv != null) {

            SQLiteDatabase sqLiteDatabase = getWritableDb();
            try {
                int resultCount = sqLiteDatabase.update(tableName, cv, whereClause, whereArgs);
                // True only when at least one row matched; no match and a caught SQLiteException
                // both give false.
                result = resultCount > 0;
            } catch (SQLiteException e) {
                //ignore,直接返回false
            } finally {
                closeDb();
            }
        }
        return result;
    }

    /**
     * 删除表中某些数据,此处有小陷阱，如果whereClause 和 whereArgs都为空时会删除所有行。
     *
     * @param whereClause SQL where字句
     * @param whereArgs   where 字句的条件
     * @return 返回生效的条数 int
     */
    protected int deleteRows(String whereClause, String[] whereArgs) {
        int result = 0;
        SQLiteDatabase db = getWritableDb();
        try {
            // Returns the rows deleted; a SQLiteException leaves 0, the same value as no match, so
            // callers cannot tell the two apart.
            result = db.delete(tableName, whereClause, whereArgs);
        } catch (SQLiteException e) {
            //ignore
        } finally {
            closeDb();
        }
        return result;

    }

    /**
     * 查询数据库对应行的数据。
     *
     * @param distinct         boolean值， 表示字段值一样的列是否加载多次
     * @param columns          要查询的列
     * @param selection        条件语句
     * @param selectionArgs    条件语句的值
     * @param groupBy          分组语句
     * @param having           having字句
     * @param orderBy          排序字句
     * @param limit            限制条数
     * @param cancellationSign 取消信号
     * @return 返回实体对象集合
     */
    protected List<T> queryList(boolean distinct, String[] columns, String selection, String[] selectionArgs
            , String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSign) {
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = null;
        List<T> result = null;
        try {
            // Query overloads taking a CancellationSignal exist only from API 16, so on older
            // systems cancellationSign is ignored.
            if (Build.VERSION.SDK_INT < 16) {
                cursor = db.query(distinct, tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            } else {
                cursor = db.query(distinct, tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSign);
            }

            // The result stays null on a null cursor or a SQLiteException, so callers must handle
            // null. The cursor is closed in finally right after cursorToList, which must read
            // every row it needs.
            if (cursor != null) {
                result = cursorToList(cursor);
            }
        } catch (SQLiteException e) {
            //ignore
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }
        return result;
    }


    /**
     * Same flow as queryList for a full SQL string: the API-level choice, conversion through
     * cursorToList, null on failure, and the cursor and helper closed before returning.
     */
    protected List<T> rawQueryList(String sql, String[] selectionArgs,CancellationSignal cancellationSign){
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = null;
        List<T> result = null;
        try {
            if (Build.VERSION.SDK_INT < 16) {
                cursor = db.rawQuery(sql, selectionArgs);
            } else {
                cursor = db.rawQuery(sql, selectionArgs, cancellationSign);
            }
            if (cursor != null) {
                result = cursorToList(cursor);
            }
        } catch (SQLiteException e) {
            //ignore
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }
        return result;
    }

    /**
     * 查询数据库对应行的数据。
     *
     * @param distinct         boolean值， 表示字段值一样的列是否加载多次
     * @param columns          要查询的列
     * @param selection        条件语句
     * @param selectionArgs    条件语句的值
     * @param groupBy          分组语句
     * @param having           having字句
     * @param orderBy          排序字句
     * @param limit            限制条数
     * @param cancellationSign 取消信号
     * @return 返回实体对象 t
     */
    protected T queryOne(boolean distinct, String[] columns, String selection, String[] selectionArgs
            , String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSign) {
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = null;
        T result = null;
        try {
            if (Build.VERSION.SDK_INT < 16) {
                cursor = db.query(distinct, tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            } else {
                cursor = db.query(distinct, tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSign);
            }

            if (cursor != null) {
                // The cursor comes straight from query with no move, so cursorToEntity must
                // position it itself; null is returned on a null cursor or a SQLiteException.
                result = cursorToEntity(cursor);
            }
        } catch (SQLiteException e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }
        return result;
    }

    //==============================================================================================
    //= 区别方法
    //==============================================================================================

    /**
     * 按系统版本执行rawQuery
     *
     * @param db
     * @param sql
     * @param selectionArgs
     * @param cancellationSign
     * @return Cursor
     */
    protected Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs, CancellationSignal cancellationSign) {
        // Unlike the query methods above, this closes neither the cursor nor the helper; the
        // caller owns both.
        Cursor cursor;
        if (Build.VERSION.SDK_INT < 16) {
            cursor = db.rawQuery(sql, selectionArgs);
        } else {
            cursor = db.rawQuery(sql, selectionArgs, cancellationSign);
        }
        return cursor;
    }

    //==============================================================================================
    //= 统计方法
    //==============================================================================================

    /**
     * 获取表中数据总条数，如果报错后返回0.
     *
     * @return 数据表行数
     */
    public int getCount() {
        int result = 0;
        SQLiteDatabase db = getReadableDb();
        String sql = "select count(*) from " + tableName;
        Cursor cursor = null;
        try {
            cursor = rawQuery(db, sql, null, null);
            if (cursor != null) {
                // moveToFirst fails only for an empty result, leaving 0; a SQLiteException is
                // logged and also gives 0.
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(0);
                }
            }
        } catch (SQLiteException e) {
            Logger.error(TAG, "getCount()方法发生错误!");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }
        return result;
    }


    //==============================================================================================
    //= 在事务执行的sql操作
    //==============================================================================================

    /**
     * delete all
     *
     * @param db
     */
    public int deleteAll(SQLiteDatabase db) {
        int result = -1;
        try {
            // A result of -1 marks a SQLiteException, so 0 means no rows were deleted, not a
            // failure; the database is left open for the caller's transaction.
            result = db.delete(tableName, null, null);
        } catch (SQLiteException e) {
            //不处理
        }
        return result;
    }

    /**
     * Insert all in db int.
     *
     * @param list the list
     * @param db   the db
     * @return the int
     */
    public int insertAllInDb(List<T> list, SQLiteDatabase db) {
        int result;
        if (CollectionUtils.isEmpty(list)) {
            // Empty input returns -1 rather than 0, which SyncManager treats as failure and rolls
            // back.
            return -1;
        }
        List<ContentValues> values = toContentValuesList(list);
        if (CollectionUtils.isEmpty(values)) {
            return -1;
        }
        result = 0;
        for (int i = 0, len = values.size(); i < len; i++) {
            long rowId = db.insert(tableName, null, values.get(i));
            // Stops at the first failed insert and returns -1; rows inserted before it stay unless
            // the caller's transaction rolls back. Example: five values whose third insert fails
            // leave two rows written and return -1.
            if (rowId == -1) {
                result = -1;
                break;
            } else {
                ++result;
            }
        }
        return result;
    }

}
