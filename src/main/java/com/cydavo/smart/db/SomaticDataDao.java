/*
 * Maps body-measurement records (weight, height, resistance and derived figures) between
 * SomaticDataEntity objects and the SQLite table t_somatic_data. Writes turn entities into
 * ContentValues through toValues or toContentValuesList. Reads go through the BaseDao query
 * helpers, which hand cursors back to cursorToList or readFirst. Most list queries then pass each
 * entity to refreshCreateTime, which may rewrite the row by uuid, so a read can also cause writes.
 * Upserts match rows in one of two ways: saveOrUpdate, updateByUuid and writeBatch use uuid, while
 * insertAllWithListener uses account plus create_time.
 */
package com.cydavo.smart.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteTransactionListener;

import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员身体数据Dao
 */
public class SomaticDataDao extends BaseDao {

    /**
     * Log tag, used here only to log the CREATE TABLE statement.
     */
    private static final String TAG = SomaticDataDao.class.getSimpleName();

    /**
     * Passed to BaseDao in the constructor and also used directly in the raw update, insert and
     * delete calls below.
     */
    private static final String TABLE_NAME = "t_somatic_data";
    private static final String COLUMN_R_ID = "rid";
    private static final String COLUMN_ACCOUNT = "account";
    private static final String COLUMN_SERIAL_ID = "serial_id";
    private static final String COLUMN_WEIGHT = "weight";
    private static final String COLUMN_HEIGHT = "height";
    private static final String COLUMN_RESISTANCE = "resistance";
    private static final String COLUMN_BF = "bf";
    private static final String COLUMN_BW = "bw";
    private static final String COLUMN_BONE = "bone";
    private static final String COLUMN_MUSCLE = "muscle";
    private static final String COLUMN_BMR = "bmr";
    private static final String COLUMN_BMI = "bmi";
    private static final String COLUMN_VF = "vf";
    private static final String COLUMN_CHANNEL = "channel";
    /**
     * create_time is the sort key for every date-ordered query and, with account, the match key in
     * insertAllWithListener.
     */
    private static final String COLUMN_DATETIME = "create_time";
    /**
     * lock_time is filtered against 0 by listLocked and listUnlocked.
     */
    private static final String COLUMN_LOCKTIME = "lock_time";
    private static final String COLUMN_STATUS = "status";
    private static final String COLUMN_UUID = "uuid";
    private static final String COLUMN_VERSION = "version";
    private static final String COLUMN_MODIFYTIME = "modify_time";
    private static final String COLUMN_ISSYNC = "isSync";

    /**
     * Projection for every query here; cursorToList and readFirst look up each of these names with
     * getColumnIndexOrThrow, so removing one breaks every read. The lid column is not part of it.
     */
    public static final String[] COLUMNS = {
            COLUMN_R_ID,
            COLUMN_ACCOUNT,
            COLUMN_SERIAL_ID,
            COLUMN_WEIGHT,
            COLUMN_HEIGHT,
            COLUMN_RESISTANCE,
            COLUMN_BF,
            COLUMN_BW,
            COLUMN_BONE,
            COLUMN_MUSCLE,
            COLUMN_BMR,
            COLUMN_BMI,
            COLUMN_VF,
            COLUMN_CHANNEL,
            COLUMN_LOCKTIME,
            COLUMN_UUID,
            COLUMN_VERSION,
            COLUMN_DATETIME,
            COLUMN_STATUS,
            COLUMN_MODIFYTIME,
            COLUMN_ISSYNC};

    public SomaticDataDao(){
        // The table name goes to BaseDao, which uses it for the inherited query, update and delete
        // helpers.
        super(TABLE_NAME);
    }
    @Override
    protected void createTable(SQLiteDatabase db) {
        // Runs nothing when no open database is given, so the table may not exist yet.
        if (db != null && db.isOpen()) {
            // Declared types map in order: account integer, serial_id text, weight double, height
            // through vf text, channel integer, lock_time and create_time long, uuid text, version
            // long, lid integer, status integer, modify_time long, isSync text. Under SQLite
            // affinity rules the "text" measurement columns store text, and the getDouble calls in
            // the readers convert it back.
            String sql = String.format("create table if not exists %s (" +
                            "%s integer primary key autoincrement not null," +
                            "%s integer, %s text, %s double, %s text, %s text, %s text, %s text, %s text, %s text, %s text, %s text, %s text," +
                            "%s integer, %s long, %s long, %s text, %s long, %s integer ," +
                            "%s integer, %s long, %s text )",
                    TABLE_NAME,
                    COLUMN_R_ID,
                    COLUMN_ACCOUNT, COLUMN_SERIAL_ID, COLUMN_WEIGHT, COLUMN_HEIGHT, COLUMN_RESISTANCE, COLUMN_BF, COLUMN_BW,
                    COLUMN_BONE, COLUMN_MUSCLE, COLUMN_BMR, COLUMN_BMI, COLUMN_VF,
                    COLUMN_CHANNEL, COLUMN_LOCKTIME, COLUMN_DATETIME, COLUMN_UUID, COLUMN_VERSION,
                    "lid",COLUMN_STATUS, COLUMN_MODIFYTIME, COLUMN_ISSYNC);
            Logger.debug(TAG, sql);
            db.execSQL(sql);
        }
    }


    @Override
    protected List toContentValuesList(List list) {
        List<ContentValues> values = null;

        // An empty or absent list returns null rather than an empty list; callers check for that
        // with CollectionUtils.isEmpty.
        if (CollectionUtils.isEmpty(list)) {
            return values;
        }

        int qty = list.size();

        values = new ArrayList<>();

        for (int i = 0; i < qty; i++) {
            ContentValues value = new ContentValues();

            // The raw list is cast element by element, so a non-SomaticDataEntity element throws
            // ClassCastException.
            SomaticDataEntity entity = (SomaticDataEntity) list.get(i);
            value.clear();
            // rid is left out so SQLite's autoincrement assigns it on insert and an update keeps
            // the existing id. version is not written either, so an update leaves the stored
            // version unchanged.
            value.put(COLUMN_ACCOUNT, entity.getAccount());
            value.put(COLUMN_SERIAL_ID, entity.getSerialid());
            value.put(COLUMN_WEIGHT, entity.getWeight());
            value.put(COLUMN_HEIGHT, entity.getHeight());
            value.put(COLUMN_RESISTANCE, entity.getResistance());
            value.put(COLUMN_BF, entity.getBf());
            value.put(COLUMN_BW, entity.getBw());
            value.put(COLUMN_BONE, entity.getBone());
            value.put(COLUMN_MUSCLE, entity.getMuscle());
            value.put(COLUMN_BMR, entity.getBmr());
            value.put(COLUMN_BMI, entity.getBmi());
            value.put(COLUMN_VF, entity.getVf());
            value.put(COLUMN_CHANNEL, entity.getChannel());
            value.put(COLUMN_LOCKTIME, entity.getLocktime());
            // lid is always written as 0.
            value.put("lid", 0);
            value.put(COLUMN_UUID, entity.getUuid());
            value.put(COLUMN_DATETIME, entity.getCreatetime());
            value.put(COLUMN_STATUS, entity.getStatus());
            value.put(COLUMN_MODIFYTIME, entity.getModifytime());
            value.put(COLUMN_ISSYNC, entity.isSync());

            values.add(value);
        }

        return values;
    }

    @Override
    protected ContentValues toContentValues(Object object) {
        // Unchecked cast; the parent class supplies a plain Object.
        SomaticDataEntity entity = (SomaticDataEntity) object;

        return toValues(entity);
    }

    /**
     * Builds the same column set as toContentValuesList does for a single entity, and returns null
     * for a null entity. saveOrUpdate uses this directly.
     */
    protected ContentValues toValues(SomaticDataEntity entity) {
        ContentValues value = null;

        if (entity == null) {
            return value;
        }

        value = new ContentValues();

        value.clear();
        value.put(COLUMN_ACCOUNT, entity.getAccount());
        value.put(COLUMN_SERIAL_ID, entity.getSerialid());
        value.put(COLUMN_WEIGHT, entity.getWeight());
        value.put(COLUMN_HEIGHT, entity.getHeight());
        value.put(COLUMN_RESISTANCE, entity.getResistance());
        value.put(COLUMN_BF, entity.getBf());
        value.put(COLUMN_BW, entity.getBw());
        value.put(COLUMN_BONE, entity.getBone());
        value.put(COLUMN_MUSCLE, entity.getMuscle());
        value.put(COLUMN_BMR, entity.getBmr());
        value.put(COLUMN_BMI, entity.getBmi());
        value.put(COLUMN_VF, entity.getVf());
        value.put(COLUMN_CHANNEL, entity.getChannel());
        value.put(COLUMN_LOCKTIME, entity.getLocktime());
        // Same as in the list conversion: lid is always 0, and rid and version are not set.
        value.put("lid", 0);
        value.put(COLUMN_UUID, entity.getUuid());
        value.put(COLUMN_DATETIME, entity.getCreatetime());
        value.put(COLUMN_STATUS, entity.getStatus());
        value.put(COLUMN_MODIFYTIME, entity.getModifytime());
        value.put(COLUMN_ISSYNC, entity.isSync());

        return value;
    }

    @Override
    protected Object cursorToEntity(Cursor cursor) {
        // Single-row reads go through readFirst, which jumps to the first row and returns null
        // when the cursor is empty.
        return readFirst(cursor);
    }

    @Override
    protected List<SomaticDataEntity> cursorToList(Cursor cursor) {
        List<SomaticDataEntity> somaticDatas = new ArrayList<>();

        // Indexes are resolved once before the loop; getColumnIndexOrThrow throws
        // IllegalArgumentException if the query projection lacks any of these columns.
        int columnIndexRId = cursor.getColumnIndexOrThrow(COLUMN_R_ID);
        int columnIndexAccount = cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT);
        int columnIndexSerialId = cursor.getColumnIndexOrThrow(COLUMN_SERIAL_ID);
        int columnIndexWeight = cursor.getColumnIndexOrThrow(COLUMN_WEIGHT);
        int columnIndexHeight = cursor.getColumnIndexOrThrow(COLUMN_HEIGHT);
        int columnIndexResistance = cursor.getColumnIndexOrThrow(COLUMN_RESISTANCE);
        int columnIndexBf = cursor.getColumnIndexOrThrow(COLUMN_BF);
        int columnIndexBw = cursor.getColumnIndexOrThrow(COLUMN_BW);
        int columnIndexBone = cursor.getColumnIndexOrThrow(COLUMN_BONE);
        int columnIndexMuscle = cursor.getColumnIndexOrThrow(COLUMN_MUSCLE);
        int columnIndexBmr = cursor.getColumnIndexOrThrow(COLUMN_BMR);
        int columnIndexBmi = cursor.getColumnIndexOrThrow(COLUMN_BMI);
        int columnIndexVf = cursor.getColumnIndexOrThrow(COLUMN_VF);
        int columnIndexChannel = cursor.getColumnIndexOrThrow(COLUMN_CHANNEL);
        int columnIndexDateTime = cursor.getColumnIndexOrThrow(COLUMN_DATETIME);
        int columnIndexLockTime = cursor.getColumnIndexOrThrow(COLUMN_LOCKTIME);
        int columnIndexUuid = cursor.getColumnIndexOrThrow(COLUMN_UUID);
        int columnIndexVersion = cursor.getColumnIndexOrThrow(COLUMN_VERSION);
        int columnIndexStatus = cursor.getColumnIndexOrThrow(COLUMN_STATUS);
        int columnIndexModifyTime = cursor.getColumnIndexOrThrow(COLUMN_MODIFYTIME);
        int columnIndexIsSync = cursor.getColumnIndexOrThrow(COLUMN_ISSYNC);

        while (cursor.moveToNext()) {
            SomaticDataEntity somaticDataEntity = new SomaticDataEntity();

            // The rid primary key is exposed on the entity through setIid.
            somaticDataEntity.setIid(cursor.getInt(columnIndexRId));
            somaticDataEntity.setAccount(cursor.getInt(columnIndexAccount));
            somaticDataEntity.setSerialid(cursor.getString(columnIndexSerialId));
            somaticDataEntity.setWeight(cursor.getDouble(columnIndexWeight));
            somaticDataEntity.setHeight(cursor.getDouble(columnIndexHeight));
            somaticDataEntity.setResistance(cursor.getDouble(columnIndexResistance));
            somaticDataEntity.setBf(cursor.getDouble(columnIndexBf));
            somaticDataEntity.setBw(cursor.getDouble(columnIndexBw));
            somaticDataEntity.setBone(cursor.getDouble(columnIndexBone));
            somaticDataEntity.setMuscle(cursor.getDouble(columnIndexMuscle));
            somaticDataEntity.setBmr(cursor.getDouble(columnIndexBmr));
            somaticDataEntity.setBmi(cursor.getDouble(columnIndexBmi));
            somaticDataEntity.setVf(cursor.getDouble(columnIndexVf));
            somaticDataEntity.setChannel(cursor.getInt(columnIndexChannel));
            somaticDataEntity.setCreatetime(cursor.getLong(columnIndexDateTime));
            somaticDataEntity.setLocktime(cursor.getLong(columnIndexLockTime));
            somaticDataEntity.setUuid(cursor.getString(columnIndexUuid));
            somaticDataEntity.setVersion(cursor.getLong(columnIndexVersion));
            somaticDataEntity.setStatus(cursor.getInt(columnIndexStatus));
            somaticDataEntity.setModifytime(cursor.getLong(columnIndexModifyTime));
            // isSync is read back as a string regardless of what type was put into ContentValues
            // when the row was written.
            somaticDataEntity.setIsSync(cursor.getString(columnIndexIsSync));

            somaticDatas.add(somaticDataEntity);
        }

        return somaticDatas;
    }

    /**
     * Reads only the first row, using moveToFirst, whatever the cursor's position; any extra rows
     * are ignored, and the result is null when there are none.
     */
    protected SomaticDataEntity readFirst(Cursor cursor) {
        SomaticDataEntity somaticDataEntity = null;

        int columnIndexRId = cursor.getColumnIndexOrThrow(COLUMN_R_ID);
        int columnIndexAccount = cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT);
        int columnIndexSerialId = cursor.getColumnIndexOrThrow(COLUMN_SERIAL_ID);
        int columnIndexWeight = cursor.getColumnIndexOrThrow(COLUMN_WEIGHT);
        int columnIndexHeight = cursor.getColumnIndexOrThrow(COLUMN_HEIGHT);
        int columnIndexResistance = cursor.getColumnIndexOrThrow(COLUMN_RESISTANCE);
        int columnIndexBf = cursor.getColumnIndexOrThrow(COLUMN_BF);
        int columnIndexBw = cursor.getColumnIndexOrThrow(COLUMN_BW);
        int columnIndexBone = cursor.getColumnIndexOrThrow(COLUMN_BONE);
        int columnIndexMuscle = cursor.getColumnIndexOrThrow(COLUMN_MUSCLE);
        int columnIndexBmr = cursor.getColumnIndexOrThrow(COLUMN_BMR);
        int columnIndexBmi = cursor.getColumnIndexOrThrow(COLUMN_BMI);
        int columnIndexVf = cursor.getColumnIndexOrThrow(COLUMN_VF);
        int columnIndexChannel = cursor.getColumnIndexOrThrow(COLUMN_CHANNEL);
        int columnIndexDateTime = cursor.getColumnIndexOrThrow(COLUMN_DATETIME);
        int columnIndexLockTime = cursor.getColumnIndexOrThrow(COLUMN_LOCKTIME);
        int columnIndexUuid = cursor.getColumnIndexOrThrow(COLUMN_UUID);
        int columnIndexVersion = cursor.getColumnIndexOrThrow(COLUMN_VERSION);
        int columnIndexStatus = cursor.getColumnIndexOrThrow(COLUMN_STATUS);
        int columnIndexModifyTime = cursor.getColumnIndexOrThrow(COLUMN_MODIFYTIME);
        int columnIndexIsSync = cursor.getColumnIndexOrThrow(COLUMN_ISSYNC);

        // Every column index is resolved before this check, so a projection missing a column
        // throws even for an empty result.
        if (cursor.moveToFirst()) {
            somaticDataEntity = new SomaticDataEntity();
            somaticDataEntity.setIid(cursor.getInt(columnIndexRId));
            somaticDataEntity.setAccount(cursor.getInt(columnIndexAccount));
            somaticDataEntity.setSerialid(cursor.getString(columnIndexSerialId));
            somaticDataEntity.setWeight(cursor.getDouble(columnIndexWeight));
            somaticDataEntity.setHeight(cursor.getDouble(columnIndexHeight));
            somaticDataEntity.setResistance(cursor.getDouble(columnIndexResistance));
            somaticDataEntity.setBf(cursor.getDouble(columnIndexBf));
            somaticDataEntity.setBw(cursor.getDouble(columnIndexBw));
            somaticDataEntity.setBone(cursor.getDouble(columnIndexBone));
            somaticDataEntity.setMuscle(cursor.getDouble(columnIndexMuscle));
            somaticDataEntity.setBmr(cursor.getDouble(columnIndexBmr));
            somaticDataEntity.setBmi(cursor.getDouble(columnIndexBmi));
            somaticDataEntity.setVf(cursor.getDouble(columnIndexVf));
            somaticDataEntity.setChannel(cursor.getInt(columnIndexChannel));
            somaticDataEntity.setCreatetime(cursor.getLong(columnIndexDateTime));
            somaticDataEntity.setLocktime(cursor.getLong(columnIndexLockTime));
            somaticDataEntity.setUuid(cursor.getString(columnIndexUuid));
            somaticDataEntity.setVersion(cursor.getLong(columnIndexVersion));
            somaticDataEntity.setStatus(cursor.getInt(columnIndexStatus));
            somaticDataEntity.setModifytime(cursor.getLong(columnIndexModifyTime));
            somaticDataEntity.setIsSync(cursor.getString(columnIndexIsSync));
        }

        return somaticDataEntity;
    }

    // 创建时间不合法时修正并写回数据库
    private void refreshCreateTime(SomaticDataEntity entity) {
        // If DateUtils rejects the stored timestamp, it is converted with DateUtils.getTimeMillis,
        // set on the in-memory entity and persisted by uuid. The caller therefore gets the
        // corrected value even if the write fails.
        long createTime = entity.getCreatetime();
        if (!DateUtils.isValidTimestamp(createTime)) {
            entity.setCreatetime(DateUtils.getTimeMillis(createTime));
            updateByUuid(entity);
        }
    }

    /**
     * Updates all rows sharing this uuid through BaseDao.updateRow and returns its result. A null
     * entity returns false without touching the database.
     */
    public boolean updateByUuid(SomaticDataEntity somaticDataEntity) {
        if (somaticDataEntity != null) {
            // String.valueOf turns a null uuid into the text "null", which then matches only rows
            // whose uuid is that literal.
            return updateRow(somaticDataEntity, COLUMN_UUID + " = ? ",
                    new String[]{String.valueOf(somaticDataEntity.getUuid())});
        }
        return false;
    }

    /**
     * Upsert by uuid: it first normalises create_time (which may itself write the row), then tries
     * an update and inserts when no row matched. It returns false for a null entity or on
     * SQLiteException.
     */
    public boolean saveOrUpdate(SomaticDataEntity somaticDataEntity) {
        boolean result = false;

        if (somaticDataEntity == null) {
            return result;
        }

        // Must come before toValues so the values written below carry the corrected create_time.
        refreshCreateTime(somaticDataEntity);

        ContentValues value = toValues(somaticDataEntity);

        if (value != null) {
            SQLiteDatabase db = getWritableDb();
            try {
                // A positive count means at least one existing row with this uuid was overwritten.
                result = db.update(TABLE_NAME, value, "uuid= ?", new String[]{somaticDataEntity.getUuid()}) > 0;

                if (!result) {
                    // SQLiteDatabase.insert returns -1 on failure, so result ends up true only for
                    // a non-negative row id.
                    long index = db.insert(TABLE_NAME, null, value);

                    result = true;

                    if (index < 0) {
                        result = false;
                    }
                }
            } catch (SQLiteException e) {
                return false;
            } finally {
                // Runs on every path, including the early return in the catch block.
                closeDb();
            }
        }

        return result;
    }

    @Override
    public int insertAllWithListener(List list, SQLiteTransactionListener listener) {
        int rowseffect = -1;

        if (CollectionUtils.isEmpty(list)) {
            return rowseffect;
        }

        //转换为ContentValues
        List<ContentValues> valuesList = toContentValuesList(list);

        if (CollectionUtils.isEmpty(valuesList)) {
            return rowseffect;
        }

        rowseffect = 0;

        SQLiteDatabase db = getWritableDb();

        // A transaction is opened only when a listener is given. Without one, each write commits
        // on its own, and rows written before an exception stay even though -1 is returned.
        boolean enableTransaction = listener != null;

        try {
            if (enableTransaction) {
                db.beginTransactionWithListener(listener);
            }

            int size = valuesList.size();


            for (int i = 0; i < size; i++) {

                // Pairs entity i with values i; this holds because toContentValuesList keeps input
                // order and size.
                SomaticDataEntity somaticDataEntity = (SomaticDataEntity) list.get(i);

                int ret = db.update(TABLE_NAME, valuesList.get(i), "account = ? and create_time= ?",
                        new String[]{String.valueOf(somaticDataEntity.getAccount()), String.valueOf(somaticDataEntity.getCreatetime())});

                boolean tempB = ret > 0;
                if (!tempB) {
                    long index = db.insert(TABLE_NAME, null, valuesList.get(i));

                    tempB = index >= 0;
                }

                rowseffect += tempB ? 1 : 0;

            }

            if (enableTransaction) {
                // Reached only if the loop finishes without throwing; otherwise endTransaction in
                // finally rolls everything back.
                db.setTransactionSuccessful();
            }

        } catch (SQLiteException exception) {

            rowseffect = -1;

        } finally {

            if (enableTransaction) {
                db.endTransaction();
            }

            closeDb();
        }

        return rowseffect;
    }

    /**
     * 删除
     */
    public int removeByUuid(String uuid) {
        // Deletes through BaseDao.deleteRows and returns its result; a null uuid becomes the text
        // "null" in the argument.
        return super.deleteRows(COLUMN_UUID + " = ? ", new String[]{String.valueOf(uuid)});
    }

    /**
     * 获取该用户的身体指标列表  最新的数据排在最前面
     */
    public List<SomaticDataEntity> listByAccountDesc(int account) {
        // Ordered newest create_time first; each row's timestamp may be corrected and written back
        // before the list is returned.
        List<SomaticDataEntity> list = super.queryList(false, COLUMNS, "account = ?", new String[]{String.valueOf(account)}, null, null, COLUMN_DATETIME + " desc", null, null);
        if (list != null) {
            for (SomaticDataEntity entity : list) {
                refreshCreateTime(entity);
            }
        }
        return list;
    }

    /**
     * 获取该用户的身体指标列表   按日期正序排列
     */
    public List<SomaticDataEntity> listByAccountAsc(int account) {
        // Same as listByAccountDesc but oldest first.
        List<SomaticDataEntity> list = super.queryList(false, COLUMNS, "account = ?", new String[]{String.valueOf(account)}, null, null, COLUMN_DATETIME + " asc", null, null);
        if (list != null) {
            for (SomaticDataEntity entity : list) {
                refreshCreateTime(entity);
            }
        }
        return list;
    }

    /**
     * 获取所有用户的身体指标列表 最新的数据排在最前面
     * 但是会区分账号再排列
     */
    public List<SomaticDataEntity> listAll() {
        // Every row is returned, ordered by account and then newest first within each account.
        List<SomaticDataEntity> list = super.queryList(false, COLUMNS, null, null, null, null, COLUMN_ACCOUNT + ", " + COLUMN_DATETIME + " desc", null, null);
        // create_time correction applies to every row in the table here.
        if (list != null) {
            for (SomaticDataEntity entity : list) {
                refreshCreateTime(entity);
            }
        }
        return list;
    }

    /**
     * 获取当前用户的指标记录列表   如果当前没有设置用户则返回所有记录
     */
    public List<SomaticDataEntity> listForCurrentMember() {
        // The main member's id is used as the account filter; without a main member the query
        // falls back to all rows, newest first.
        MemberEntity mainMember = new MemberDao().getMainMember();

        List<SomaticDataEntity> list = null;

        if (mainMember != null) {
            list = super.queryList(false, COLUMNS, "account = ?", new String[]{String.valueOf(mainMember.getMemberId())}, null, null, COLUMN_DATETIME + " desc", null, null);
        } else {
            list = super.queryList(false, COLUMNS, null, null, null, null, COLUMN_DATETIME + " desc", null, null);
        }
        if (list != null) {
            for (SomaticDataEntity entity : list) {
                refreshCreateTime(entity);
            }
        }
        return list;
    }

    /**
     * 获取某个用户最近的7条数据   倒序排列
     */
    public List<SomaticDataEntity> listRecentWeek(int account) {
        // The seven newest rows by create_time, whatever dates they span, not a calendar week.
        List<SomaticDataEntity> list = super.queryList(false, COLUMNS, "account = ?", new String[]{String.valueOf(account)}, null, null, COLUMN_DATETIME + " desc", "7", null);
        if (list != null) {
            for (SomaticDataEntity entity : list) {
                refreshCreateTime(entity);
            }
        }
        return list;
    }

    /**
     * 获取某个用户最近的N条数据   倒序排列
     */
    public List<SomaticDataEntity> listRecentByAccount(int account, int count) {
        // count is passed as the SQL LIMIT; in SQLite a negative limit means no limit.
        List<SomaticDataEntity> list = super.queryList(false, COLUMNS, COLUMN_ACCOUNT + " = ?", new String[]{String.valueOf(account)}, null, null, COLUMN_DATETIME + " desc", String.valueOf(count), null);
        if (list != null) {
            for (SomaticDataEntity entity : list) {
                refreshCreateTime(entity);
            }
        }
        return list;
    }

    /**
     * 通过 rid  获取 身体指标实体
     */
    public SomaticDataEntity findByRid(int rid) {
        // rid is the primary key, so at most one row matches; no create_time correction is
        // applied.
        return (SomaticDataEntity) queryOne(false, COLUMNS, "rid = ? ",
                new String[]{String.valueOf(rid)}, null, null, null, null, null);
    }


    /**
     * 获取某个用户前多少条数据
     * 按日期倒序排序
     */
    public List<SomaticDataEntity> listTopByAccount(int account, int top) {
        // Same query as listRecentByAccount but without the create_time correction.
        return super.queryList(false, COLUMNS,
                COLUMN_ACCOUNT + " = ?", new String[]{String.valueOf(account)},
                null, null, COLUMN_DATETIME + " desc", top + "", null);
    }

    /**
     * 获取 lock_time 为 0 且账号不为 0 的数据
     */
    public List<SomaticDataEntity> listLocked() {
        // Selects rows with lock_time 0 that have a non-zero account. The bound text "0" takes the
        // numeric affinity of these columns in the comparison, so it matches stored 0.
        return super.queryList(false, COLUMNS,
                COLUMN_LOCKTIME + " = ? and " + COLUMN_ACCOUNT + " !=  ? ",
                new String[]{String.valueOf("0"), "0"},
                null, null, COLUMN_DATETIME + " desc", null, null);
    }

    public SomaticDataEntity findLatestByAccount(int account) {
        // Newest row for the account, or null if it has none; create_time is returned as stored,
        // without correction.
        SomaticDataEntity entity = (SomaticDataEntity) super.queryOne(false, COLUMNS,
                COLUMN_ACCOUNT + " = ? ", new String[]{String.valueOf(account)},
                null, null, COLUMN_DATETIME + " desc", "1", null);
        return entity;
    }

    public SomaticDataEntity findHeaviestByAccount(int account) {
        // weight has REAL affinity, so ordering is numeric; ties are broken however SQLite returns
        // them.
        SomaticDataEntity entity = (SomaticDataEntity) super.queryOne(false, COLUMNS,
                COLUMN_ACCOUNT + " = ? ", new String[]{String.valueOf(account)},
                null, null, COLUMN_WEIGHT + " desc", "1", null);
        return entity;
    }

    public SomaticDataEntity findLightestByAccount(int account) {
        // Same as findHeaviestByAccount but with the lowest weight.
        SomaticDataEntity entity = (SomaticDataEntity) super.queryOne(false, COLUMNS,
                COLUMN_ACCOUNT + " = ? ", new String[]{String.valueOf(account)},
                null, null, COLUMN_WEIGHT + " asc", "1", null);
        return entity;
    }

    public List<SomaticDataEntity> listUnlocked() {
        // The counterpart of listLocked: lock_time 0 and account also 0.
        return super.queryList(false, COLUMNS,
                COLUMN_LOCKTIME + " = ? and " + COLUMN_ACCOUNT + " =  ?",
                new String[]{String.valueOf("0"), "0"},
                null, null, COLUMN_DATETIME + " desc", null, null);
    }

    // status 为 0 的记录删除，其余按 uuid 更新，不存在则插入
    public int writeBatch(List<SomaticDataEntity> somaticDatas, SQLiteDatabase writableDatabase) {
        // Works on the caller's database with no transaction or close here, so the caller owns
        // both. It returns -1 for empty input or a failed insert, and 1 when every entity was
        // processed.
        if (CollectionUtils.isEmpty(somaticDatas)) return -1;
        int result = -1;
        List<ContentValues> valuesList = toContentValuesList(somaticDatas);
        if (CollectionUtils.isEmpty(valuesList)) return -1;
        int size = valuesList.size();
        for (int i = 0; i < size; i++) {
            // getAsInteger returns an Integer that is unboxed here.
            int status = valuesList.get(i).getAsInteger(COLUMN_STATUS);
            switch (status) {
                case 0:
                    // Deleting zero rows gives 0, which does not stop the batch; only a negative
                    // result does.
                    result = writableDatabase.delete(TABLE_NAME, COLUMN_UUID + " = ?", new String[]{somaticDatas.get(i).getUuid()});
                    break;
                default:
                    // An update touching no rows falls through to an insert; the cast keeps
                    // insert's -1 failure signal negative.
                    result = writableDatabase.update(TABLE_NAME, valuesList.get(i), COLUMN_UUID + "= ? ", new String[]{String.valueOf(somaticDatas.get(i).getUuid())});
                    if (result <= 0) {
                        result = (int) writableDatabase.insert(TABLE_NAME, null, valuesList.get(i));
                    }
                    break;
            }

            // Stops at the first failure; entities already written stay unless the caller's
            // transaction rolls them back.
            if (result < 0) {
                return result;
            }
        }
        return 1;
    }

}
