/*
 * Persists temperature readings in t_temperature and reads them back by account, type or current
 * main member, newest creation time first. Writes go through toContentValues or
 * toContentValuesList, which stamp modify_time with the current clock. Rows are matched by uuid
 * rather than rid for updates and deletes. Most finders pass each loaded entity through
 * normalizeCreateTime, which rewrites a create time that DateUtils rejects and writes the
 * corrected value back. saveBatch applies each row's status on a database the caller supplies,
 * deleting on 0 and upserting otherwise.
 */
package com.cydavo.smart.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class TemperatureDao extends BaseDao {
    private static final String TAG = TemperatureDao.class.getSimpleName();

    public TemperatureDao() {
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
        finalSql.append(ID + " integer primary key autoincrement not null,");
        finalSql.append(ACCOUNT + " text,");
        finalSql.append(SERIAL_ID + " text,");
        finalSql.append(UUID + " text,");
        finalSql.append(TYPE + " integer, ");
        finalSql.append(PLATFORM + " integer,");
        finalSql.append(TEMPERATURE + " float,");
        finalSql.append(LOCKTIME + " long,");
        finalSql.append(CREATETIME + " long,");
        finalSql.append(MODIFYTIME + " long,");
        finalSql.append(UNIT + " integer,");
        finalSql.append(STATUS + " integer,");
        finalSql.append(REMARK + " text,");
        finalSql.append(ISSYNC + " text)");
        String sql = finalSql.toString();
        Logger.d(TAG, sql);
        db.execSQL(sql);
    }

    @Override
    protected List toContentValuesList(List list) {

        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        int size = list.size();
        List<ContentValues> contentValuesList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            TemperatureEntity entity;
            ContentValues values = new ContentValues();
            entity = (TemperatureEntity) list.get(i);
            values.clear();
            values.put(ACCOUNT, entity.getAccount());
            values.put(SERIAL_ID, entity.getSerialid());
            values.put(UUID, entity.getUuid());
            values.put(TYPE, entity.getType());
            values.put(PLATFORM, entity.getPlatform());
            values.put(TEMPERATURE, entity.getTemperature());
            values.put(LOCKTIME, entity.getLocktime());
            values.put(CREATETIME, entity.getCreatetime());
            values.put(MODIFYTIME, System.currentTimeMillis());
            values.put(UNIT, entity.getUnit());
            values.put(STATUS, entity.getStatus());
            values.put(REMARK, entity.getRemark());
            values.put(ISSYNC, entity.isSync());
            contentValuesList.add(values);
        }

        return contentValuesList;
    }

    @Override
    protected ContentValues toContentValues(Object object) {
        if (object == null) {
            return null;
        }
        TemperatureEntity entity = (TemperatureEntity) object;
        ContentValues values = new ContentValues();
        values.clear();
        values.put(ACCOUNT, entity.getAccount());
        values.put(SERIAL_ID, entity.getSerialid());
        values.put(UUID, entity.getUuid());
        values.put(TYPE, entity.getType());
        values.put(PLATFORM, entity.getPlatform());
        values.put(TEMPERATURE, entity.getTemperature());
        values.put(LOCKTIME, entity.getLocktime());
        values.put(CREATETIME, entity.getCreatetime());
        values.put(MODIFYTIME, System.currentTimeMillis());
        values.put(UNIT, entity.getUnit());
        values.put(STATUS, entity.getStatus());
        values.put(REMARK, entity.getRemark());
        values.put(ISSYNC, entity.isSync());
        return values;
    }

    @Override
    protected List<TemperatureEntity> cursorToList(Cursor cursor) {
        List<TemperatureEntity> datas = new ArrayList<TemperatureEntity>();
        TemperatureEntity entity;

        int iidIndex = cursor.getColumnIndexOrThrow(ID);
        int accountIndex = cursor.getColumnIndexOrThrow(ACCOUNT);
        int serialidIndex = cursor.getColumnIndexOrThrow(SERIAL_ID);
        int uuidIndex = cursor.getColumnIndexOrThrow(UUID);
        int typeIndex = cursor.getColumnIndexOrThrow(TYPE);
        int platformIndex = cursor.getColumnIndexOrThrow(PLATFORM);
        int bodyTemperatureIndex = cursor.getColumnIndexOrThrow(TEMPERATURE);
        int locktimeIndex = cursor.getColumnIndexOrThrow(LOCKTIME);
        int createtimeIndex = cursor.getColumnIndexOrThrow(CREATETIME);
        int modifytimeIndex = cursor.getColumnIndexOrThrow(MODIFYTIME);
        int unitIndex = cursor.getColumnIndexOrThrow(UNIT);
        int statusIndex = cursor.getColumnIndexOrThrow(STATUS);
        int remarkIndex = cursor.getColumnIndexOrThrow(REMARK);
        int isSyncIndex = cursor.getColumnIndexOrThrow(ISSYNC);

        while (cursor.moveToNext()) {
            entity = new TemperatureEntity();
            entity.setIid(cursor.getInt(iidIndex));
            entity.setAccount(cursor.getString(accountIndex));
            entity.setSerialid(cursor.getString(serialidIndex));
            entity.setUuid(cursor.getString(uuidIndex));
            entity.setType(cursor.getInt(typeIndex));
            entity.setPlatform(cursor.getInt(platformIndex));
            entity.setTemperature(cursor.getFloat(bodyTemperatureIndex));
            entity.setLocktime(cursor.getLong(locktimeIndex));
            entity.setCreatetime(cursor.getLong(createtimeIndex));
            entity.setModifytime(cursor.getLong(modifytimeIndex));
            entity.setUnit(cursor.getString(unitIndex));
            entity.setStatus(cursor.getInt(statusIndex));
            entity.setRemark(cursor.getString(remarkIndex));
            entity.setIsSync(cursor.getString(isSyncIndex));
            datas.add(entity);
        }

        return datas;
    }

    @Override
    protected TemperatureEntity cursorToEntity(Cursor cursor) {

        TemperatureEntity entity = null;

        int iidIndex = cursor.getColumnIndexOrThrow(ID);
        int accountIndex = cursor.getColumnIndexOrThrow(ACCOUNT);
        int serialidIndex = cursor.getColumnIndexOrThrow(SERIAL_ID);
        int uuidIndex = cursor.getColumnIndexOrThrow(UUID);
        int typeIndex = cursor.getColumnIndexOrThrow(TYPE);
        int platformIndex = cursor.getColumnIndexOrThrow(PLATFORM);
        int bodyTemperatureIndex = cursor.getColumnIndexOrThrow(TEMPERATURE);
        int locktimeIndex = cursor.getColumnIndexOrThrow(LOCKTIME);
        int createtimeIndex = cursor.getColumnIndexOrThrow(CREATETIME);
        int modifytimeIndex = cursor.getColumnIndexOrThrow(MODIFYTIME);
        int unitIndex = cursor.getColumnIndexOrThrow(UNIT);
        int statusIndex = cursor.getColumnIndexOrThrow(STATUS);
        int remarkIndex = cursor.getColumnIndexOrThrow(REMARK);
        int isSyncIndex = cursor.getColumnIndexOrThrow(ISSYNC);


        if (cursor.moveToFirst()) {
            entity = new TemperatureEntity();
            entity.setIid(cursor.getInt(iidIndex));
            entity.setAccount(cursor.getString(accountIndex));
            entity.setSerialid(cursor.getString(serialidIndex));
            entity.setUuid(cursor.getString(uuidIndex));
            entity.setType(cursor.getInt(typeIndex));
            entity.setPlatform(cursor.getInt(platformIndex));
            entity.setTemperature(cursor.getFloat(bodyTemperatureIndex));
            entity.setLocktime(cursor.getLong(locktimeIndex));
            entity.setCreatetime(cursor.getLong(createtimeIndex));
            entity.setModifytime(cursor.getLong(modifytimeIndex));
            entity.setUnit(cursor.getString(unitIndex));
            entity.setStatus(cursor.getInt(statusIndex));
            entity.setRemark(cursor.getString(remarkIndex));
            entity.setIsSync(cursor.getString(isSyncIndex));
        }

        return entity;
    }

    /**
     * Leaves an entity untouched when DateUtils accepts its create time. Otherwise the time is
     * converted by DateUtils.getTimeMillis and set on the entity. The entity is then passed to
     * removeEntity, which calls updateRow for the row with the same uuid, so a read path can also
     * write to the table.
     */
    private void normalizeCreateTime(TemperatureEntity entity) {
        if (entity == null) {
            return;
        }
        long createTime = entity.getCreatetime();
        if (DateUtils.isValidTimestamp(createTime)) {
            return;
        }
        long fixedTime = DateUtils.getTimeMillis(createTime);
        entity.setCreatetime(fixedTime);
        removeEntity(entity);
    }

    /**
     * normalizeCreateTime runs first so the values written here carry the corrected time. Then
     * comes an upsert keyed on uuid: update reports rows changed, so 0 leads to insert, and
     * insert's -1 failure result fails the >= 0 test. A SQLiteException is logged and gives false;
     * closeDb runs in every case.
     */
    public boolean save(TemperatureEntity data) {
        boolean flag = false;
        if (data == null) {
            return flag;
        }
        normalizeCreateTime(data);
        ContentValues values = toContentValues(data);
        if (values == null) {
            return flag;
        }
        SQLiteDatabase db = getWritableDb();
        try {
            flag = db.update(TNAME, values, UUID + "= ?", new String[]{data.getUuid()}) > 0;
            if (!flag) {
                flag = db.insert(TNAME, null, values) >= 0;
            }
        } catch (SQLiteException e) {
            Logger.d(TAG, e.toString());
        } finally {
            closeDb();
        }
        return flag;
    }

    /**
     * The account is matched as its decimal text. If queryList gives null, null is returned
     * unchanged.
     */
    public List<TemperatureEntity> findByAccount(int account) {
        List<TemperatureEntity> entities = super.queryList(false, COLUMNS, ACCOUNT + " = ?", new String[]{"" + account}, null, null, CREATETIME + " desc", null, null);
        if (entities != null) {
            for (TemperatureEntity entity : entities) {
                normalizeCreateTime(entity);
            }
        }
        return entities;
    }

    /**
     * The limit of 7 returns at most the seven newest readings of this type for the account.
     */
    public List<TemperatureEntity> findRecentByAccountAndType(int account, int type) {
        List<TemperatureEntity> entities = super.queryList(false, COLUMNS, ACCOUNT + " = ? and " + TYPE + " = ? ", new String[]{"" + account, "" + type}, null, null, CREATETIME + " desc", "7", null);
        if (entities != null) {
            for (TemperatureEntity entity : entities) {
                normalizeCreateTime(entity);
            }
        }
        return entities;
    }

    public List<TemperatureEntity> findAllByAccountAndType(int account, int type) {
        List<TemperatureEntity> entities = super.queryList(false, COLUMNS, ACCOUNT + " = ? and " + TYPE + " = ? ", new String[]{"" + account, "" + type}, null, null, CREATETIME + " desc", null, null);
        if (entities != null) {
            for (TemperatureEntity entity : entities) {
                normalizeCreateTime(entity);
            }
        }
        return entities;
    }

    /**
     * Accepts rows whose type is 1 or 2, newest first.
     */
    public List<TemperatureEntity> findByAccountAndTypes(int account) {
        List<TemperatureEntity> entities = super.queryList(false, COLUMNS, ACCOUNT + " = ? and (" + TYPE + " = ? or " + TYPE + " = ?) ", new String[]{"" + account, "1", "2"}, null, null, CREATETIME + " desc", null, null);
        if (entities != null) {
            for (TemperatureEntity entity : entities) {
                normalizeCreateTime(entity);
            }
        }
        return entities;
    }

    /**
     * Selects rows whose locktime is 0, newest first. Unlike the finders above, it returns
     * entities without normalizing their create time.
     */
    public List<TemperatureEntity> findUnlocked() {
        return super.queryList(false, COLUMNS, LOCKTIME + " = ? and " + ACCOUNT + " != ? ", new String[]{"" + "0", ""}, null, null, CREATETIME + " desc", null, null);
    }

    /**
     * Uses the same locktime filter as findUnlocked, with the account condition changed from != to
     * =. Its results are not normalized either.
     */
    public List<TemperatureEntity> findUnlockedWithAccount() {
        return super.queryList(false, COLUMNS, LOCKTIME + " = ? and " + ACCOUNT + " =  ?", new String[]{"" + "0", ""}, null, null, CREATETIME + " desc", null, null);
    }

    /**
     * Writes the entity over the row with the same uuid via updateRow. Rows are actually deleted
     * through deleteByUuid or saveBatch.
     */
    public boolean removeEntity(TemperatureEntity data) {
        if (data == null) {
            return false;
        }
        return updateRow(data, UUID + " = ? ", new String[]{String.valueOf(data.getUuid())});
    }

    public int deleteByUuid(String uuid) {
        return super.deleteRows(UUID + " = ? ", new String[]{String.valueOf(uuid)});
    }

    /**
     * Works on the caller's database and neither opens nor closes one. An empty list returns -1.
     * Example: a status-0 entity with no stored row, then a status-2 new entity, gives delete 0,
     * then update 0 and insert row id 5, so 1 is returned.
     */
    public int saveBatch(List<TemperatureEntity> mDatas, SQLiteDatabase db) {
        int effect = -1;
        if (CollectionUtils.isEmpty(mDatas)) {
            return effect;
        }
        List<ContentValues> valuesList = toContentValuesList(mDatas);
        if (CollectionUtils.isEmpty(valuesList)) {
            return effect;
        }
        int size = valuesList.size();
        for (int i = 0; i < size; i++) {
            // The values at index i come from mDatas at the same index, so the uuid used below
            // belongs to this status.
            int status = valuesList.get(i).getAsInteger(STATUS);
            switch (status) {
                case 0:
                    effect = db.delete(TNAME, UUID + " = ?", new String[]{mDatas.get(i).getUuid()});
                    break;
                default:
                    effect = db.update(TNAME, valuesList.get(i), UUID + "= ? ", new String[]{String.valueOf(mDatas.get(i).getUuid())});
                    if (effect <= 0) {
                        effect = (int) db.insert(TNAME, null, valuesList.get(i));
                    }
                    break;
            }
            // A negative result can only come from insert's -1. It stops the loop without undoing
            // rows already applied, so atomicity is up to the caller's transaction.
            if (effect < 0) {
                break;
            }
        }
        if (effect >= 0) {
            effect = 1;
        }
        return effect;
    }

    /**
     * 返回按创建时间倒序排序的结果
     * 有主成员时只返回该成员的记录
     */
    public List<TemperatureEntity> findForCurrentMember() {
        MemberDao dao = new MemberDao();
        MemberEntity mainMember = dao.getMainMember();
        List<TemperatureEntity> temperatures;
        if (mainMember != null) {
            String account = String.valueOf(mainMember.getMemberId());
            String orderBy = CREATETIME + " desc";
            String where = ACCOUNT + " = ?";
            String[] whereArgs = new String[]{account};
            temperatures = super.queryList(false, COLUMNS, where, whereArgs, null, null, orderBy, null, null);
        } else {
            String orderBy = CREATETIME + " desc";
            String where = null;
            String[] whereArgs = null;
            temperatures = super.queryList(false, COLUMNS, where, whereArgs, null, null, orderBy, null, null);
        }
        if (temperatures != null) {
            for (TemperatureEntity entity : temperatures) {
                normalizeCreateTime(entity);
            }
        }
        if (temperatures == null) {
            temperatures = new ArrayList<>();
        }
        return temperatures;

    }

    /**
     * TNAME and ISSYNC are also used by DatabaseUpgrader when it alters this table.
     */
    public static final String TNAME = "t_temperature";

    public static final String ID = "rid";
    public static final String ACCOUNT = "account";
    public static final String SERIAL_ID = "serial_id";
    public static final String UUID = "uuid";
    public static final String TYPE = "type";
    public static final String PLATFORM = "platform";
    public static final String TEMPERATURE = "temperature";
    public static final String LOCKTIME = "locktime";
    public static final String CREATETIME = "create_time";
    public static final String MODIFYTIME = "modify_time";
    public static final String UNIT = "unit";
    public static final String STATUS = "status";       // 同步状态，0 表示删除
    public static final String REMARK = "remark";
    public static final String ISSYNC = "isSync";

    /**
     * Projection for every finder. It must include every column that cursorToList and
     * cursorToEntity look up, rid included.
     */
    public static final String[] COLUMNS = new String[]{ID, ACCOUNT, SERIAL_ID, UUID, TYPE, PLATFORM, TEMPERATURE, LOCKTIME, CREATETIME, MODIFYTIME, UNIT, STATUS, REMARK, ISSYNC};

}
