/*
 * Stores blood pressure readings in a SQLite table named t_blood_pressure and converts them
 * between BloodPressureEntity objects, ContentValues rows and Cursor results. Writes go through
 * toContentValues or toContentValuesList, which stamp modify_time with the current clock and leave
 * rid for SQLite to assign. Reads go through cursorToList or readFirstEntity, which look up every
 * column by name. Updates, upserts and batch deletes match rows by uuid. Several account queries
 * pass each loaded entity through normalizeCreateTime, which fixes an invalid create time and
 * writes it back, so a read can also write to the table.
 */
package com.cydavo.smart.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the blood pressure table; the overridden protected hooks supply table creation and row
 * conversion to BaseDao.
 */
public class BloodPressureDao extends BaseDao
{
	private static final String TAG22 = BloodPressureDao.class.getSimpleName();
	
	/**
	 * Projection passed to the queryList calls here. It lists the same 21 columns, in the same
	 * order, as the create statement, so a new column must be added here, in createTable, in both
	 * converters and in both readers.
	 */
	public static final String COLUMNS[] = {"rid", "account", "serial_id", "uuid", "sys", "diy", "pluse", "meanArterialPressure", "locktime", "create_time", "modify_time", "platform", "unit", "status",
                                                "mark", "isSync", "hrv", "hrv_r1", "hrv_r2", "hrv_r3", "device_name" };

	@ Override
	protected void createTable(SQLiteDatabase db) {
		// A null or closed handle makes the method return without creating anything, and the
		// caller gets no error.
		if (null == db ||! db.isOpen())
		{
			return;
		}
		// "if not exists" makes repeated calls harmless on an existing table. The format arguments
		// must stay in the same order as the column placeholders. rid is the autoincrement key,
		// which the converters never set.
		String sql = String.format("create table if not exists %s (%s integer primary key autoincrement not null,%s text,%s text,%s text,%s float, %s float,%s integer,%s float,%s long,%s long,%s long,%s integer,%s integer,%s integer,%s text,%s text,%s text,%s text,%s text,%s text,%s text)",
                "t_blood_pressure", "rid", "account", "serial_id", "uuid", "sys", "diy", "pluse", "meanArterialPressure", "locktime", "create_time", "modify_time", "platform", "unit", "status", "mark", "isSync",
                "hrv", "hrv_r1", "hrv_r2", "hrv_r3", "device_name");
		Logger.d(TAG22, sql);
		db.execSQL(sql);
	}
	
	/**
	 * Passes the table name that BaseDao operates on; it must match the name used in createTable
	 * and in the direct SQL calls below.
	 */
	public BloodPressureDao() {
		super("t_blood_pressure");
	}

    @Override
    protected List toContentValuesList(List pEntity) {
        // Returns null, not an empty list, for a null or empty input; applyBatch treats that as
        // failure.
        if (CollectionUtils.isEmpty(pEntity)) {
            return null;
        }
        int nSize = pEntity.size();
        List<ContentValues> listValues = new ArrayList<ContentValues>();
        ContentValues values;
        BloodPressureEntity bpEntity;
        // Builds one ContentValues per entity, in input order, so index i here matches index i in
        // the entity list; applyBatch relies on that pairing.
        for (int i = 0; i < nSize; i++) {
            values = new ContentValues();
            // Each element is cast, so a list holding any other type throws ClassCastException.
            bpEntity = (BloodPressureEntity) pEntity.get(i);
            values.clear();
            values.put("account", bpEntity.getAccount());
            values.put("serial_id", bpEntity.getSerialid());
            values.put("uuid", bpEntity.getUuid());
            values.put("sys", bpEntity.getSys());
            values.put("diy", bpEntity.getDiy());
            values.put("pluse", bpEntity.getPluse());
            values.put("meanArterialPressure", bpEntity.getMeanArterialPressure());
            values.put("locktime", bpEntity.getLocktime());
            values.put("create_time", bpEntity.getCreatetime());
            // modify_time is always the current system time, never the entity's own value, so
            // every write refreshes it.
            values.put("modify_time", System.currentTimeMillis());
            values.put("platform", bpEntity.getPlatform());
            values.put("unit", bpEntity.getUnit());
            values.put("status", bpEntity.getStatus());
            values.put("mark", bpEntity.getMark());
            values.put("isSync", bpEntity.isSync());
            values.put("hrv", bpEntity.getHrv());
            values.put("hrv_r1", bpEntity.getHrvR1());
            values.put("hrv_r2", bpEntity.getHrvR2());
            values.put("hrv_r3", bpEntity.getHrvR3());
            values.put("device_name", bpEntity.getDeviceName());

            listValues.add(values);
        }
        return listValues;
    }

	@Override
	protected ContentValues toContentValues(Object pEntity) {
		// Casts and delegates to the typed overload; a null argument yields null and any other
		// type throws ClassCastException.
		BloodPressureEntity e = (BloodPressureEntity)pEntity;
		return toContentValues(e);
	}
	
	/**
	 * Description: BloodPressureEntity塞入ContentValues<br>
	 * @param pEntity pEntity
	 * @return BloodPressureEntity塞入ContentValues
	 */
	protected ContentValues toContentValues(BloodPressureEntity pEntity) {
		// Returns null for a null entity; save checks for that before touching the database.
		ContentValues values = null;
		if (null != pEntity) {
			values = new ContentValues();
			values.clear();
			// rid is left out, so inserts get a key from the autoincrement column and updates
			// never change it.
			values.put("account", pEntity.getAccount());
			values.put("serial_id", pEntity.getSerialid());
			values.put("uuid", pEntity.getUuid());
			values.put("sys", pEntity.getSys());
			values.put("diy", pEntity.getDiy());
			values.put("pluse", pEntity.getPluse());
			values.put("meanArterialPressure", pEntity.getMeanArterialPressure());
			values.put("locktime", pEntity.getLocktime());
			values.put("create_time", pEntity.getCreatetime());
			values.put("modify_time", System.currentTimeMillis());// 不从实体中获取数据
			values.put("platform", pEntity.getPlatform());
			values.put("unit", pEntity.getUnit());
			values.put("status", pEntity.getStatus());
			values.put("mark", pEntity.getMark());
			values.put("isSync", pEntity.isSync());
            values.put("hrv", pEntity.getHrv());
            values.put("hrv_r1", pEntity.getHrvR1());
            values.put("hrv_r2", pEntity.getHrvR2());
            values.put("hrv_r3", pEntity.getHrvR3());
            values.put("device_name", pEntity.getDeviceName());
		}
		return values;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<BloodPressureEntity> cursorToList(Cursor pCursor) {
		List<BloodPressureEntity> list = new ArrayList<BloodPressureEntity>();
		int rid, account, serial_id, uuid, sys, pluse, diy,meanArterialPressure, locktime, create_time, modify_time, platform, unit, status, mark, isSync;
        int hrv, hrv_r1, hrv_r2, hrv_r3, device_name;
		BloodPressureEntity entity;
		// Indexes are resolved once before the loop. getColumnIndexOrThrow throws
		// IllegalArgumentException if the query's projection lacks any of these columns, so
		// callers must select all of COLUMNS.
		rid = pCursor.getColumnIndexOrThrow("rid");
		account = pCursor.getColumnIndexOrThrow("account");
		serial_id = pCursor.getColumnIndexOrThrow("serial_id");
		uuid = pCursor.getColumnIndexOrThrow("uuid");
		sys = pCursor.getColumnIndexOrThrow("sys");
		diy = pCursor.getColumnIndexOrThrow("diy");
		pluse = pCursor.getColumnIndexOrThrow("pluse");
		meanArterialPressure = pCursor.getColumnIndexOrThrow("meanArterialPressure");
		locktime = pCursor.getColumnIndexOrThrow("locktime");
		create_time = pCursor.getColumnIndexOrThrow("create_time");
		modify_time = pCursor.getColumnIndexOrThrow("modify_time");
		platform = pCursor.getColumnIndexOrThrow("platform");
		unit = pCursor.getColumnIndexOrThrow("unit");
		status = pCursor.getColumnIndexOrThrow("status");
		mark = pCursor.getColumnIndexOrThrow("mark");
		isSync = pCursor.getColumnIndexOrThrow("isSync");
        hrv = pCursor.getColumnIndexOrThrow("hrv");
        hrv_r1 = pCursor.getColumnIndexOrThrow("hrv_r1");
        hrv_r2 = pCursor.getColumnIndexOrThrow("hrv_r2");
        hrv_r3 = pCursor.getColumnIndexOrThrow("hrv_r3");
        device_name = pCursor.getColumnIndexOrThrow("device_name");
		// moveToNext starts from the cursor's current position, so a fresh cursor yields every row
		// and an empty one yields an empty list, never null.
		while (pCursor.moveToNext()) {
			entity = new BloodPressureEntity();
			entity.setIid(pCursor.getInt(rid));
			entity.setAccount(pCursor.getString(account));
			entity.setSerialid(pCursor.getString(serial_id));
			entity.setUuid(pCursor.getString(uuid));
			entity.setSys(pCursor.getFloat(sys));
			entity.setDiy(pCursor.getFloat(diy));
			entity.setPluse(pCursor.getInt(pluse));
			entity.setMeanArterialPressure(pCursor.getFloat(meanArterialPressure));
			entity.setLocktime(pCursor.getLong(locktime));
			entity.setCreatetime(pCursor.getLong(create_time));
			entity.setModifytime(pCursor.getLong(modify_time));
			// The platform column fills the entity's channel field.
			entity.setChannel(pCursor.getInt(platform));
			entity.setUnit(pCursor.getString(unit));
			entity.setStatus(pCursor.getInt(status));
			entity.setMark(pCursor.getString(mark));
			entity.setIsSync(pCursor.getString(isSync));
            entity.setHrv(pCursor.getString(hrv));
            entity.setHrvR1(pCursor.getString(hrv_r1));
            entity.setHrvR2(pCursor.getString(hrv_r2));
            entity.setHrvR3(pCursor.getString(hrv_r3));
            entity.setDeviceName(pCursor.getString(device_name));
			list.add(entity);
		}
		return list;
	}
	
	@Override
	protected Object cursorToEntity(Cursor cursor) {
		// Only the first row is read; any further rows are ignored.
		return readFirstEntity(cursor);
	}
	
	/**
	 * Description: 光标移动第一行, 返回BloodPressureEntity<br>
	 * @param cursor cursor
	 * @return 光标移动第一行, 返回BloodPressureEntity
	 */
	@SuppressWarnings("unchecked")
	protected BloodPressureEntity readFirstEntity(Cursor cursor) {
		BloodPressureEntity record = null;
		int rid, account, serial_id, uuid, sys, diy, pluse,meanArterialPressure, locktime, create_time, modify_time, platform, unit, status, mark, isSync;
        int hrv, hrv_r1, hrv_r2, hrv_r3, device_name;

		rid = cursor.getColumnIndexOrThrow("rid");
		account = cursor.getColumnIndexOrThrow("account");
		serial_id = cursor.getColumnIndexOrThrow("serial_id");
		uuid = cursor.getColumnIndexOrThrow("uuid");
		sys = cursor.getColumnIndexOrThrow("sys");
		diy = cursor.getColumnIndexOrThrow("diy");
		pluse = cursor.getColumnIndexOrThrow("pluse");
		meanArterialPressure = cursor.getColumnIndexOrThrow("meanArterialPressure");
		locktime = cursor.getColumnIndexOrThrow("locktime");
		create_time = cursor.getColumnIndexOrThrow("create_time");
		modify_time = cursor.getColumnIndexOrThrow("modify_time");
		platform = cursor.getColumnIndexOrThrow("platform");
		unit = cursor.getColumnIndexOrThrow("unit");
		status = cursor.getColumnIndexOrThrow("status");
		mark = cursor.getColumnIndexOrThrow("mark");
		isSync = cursor.getColumnIndexOrThrow("isSync");
        hrv = cursor.getColumnIndexOrThrow("hrv");
        hrv_r1 = cursor.getColumnIndexOrThrow("hrv_r1");
        hrv_r2 = cursor.getColumnIndexOrThrow("hrv_r2");
        hrv_r3 = cursor.getColumnIndexOrThrow("hrv_r3");
        device_name = cursor.getColumnIndexOrThrow("device_name");

		// moveToFirst rewinds whatever the cursor's current position is; with no rows the method
		// returns null.
		if (cursor.moveToFirst()) {
			record = new BloodPressureEntity();
			record.setIid(cursor.getInt(rid));
			record.setAccount(cursor.getString(account));
			record.setSerialid(cursor.getString(serial_id));
			record.setUuid(cursor.getString(uuid));
			record.setSys(cursor.getFloat(sys));
			record.setDiy(cursor.getFloat(diy));
			record.setPluse(cursor.getInt(pluse));
			record.setMeanArterialPressure(cursor.getFloat(meanArterialPressure));
			record.setLocktime(cursor.getLong(locktime));
			record.setCreatetime(cursor.getLong(create_time));
			record.setModifytime(cursor.getLong(modify_time));
			record.setChannel(cursor.getInt(platform));
			record.setUnit(cursor.getString(unit));
			record.setStatus(cursor.getInt(status));
			record.setMark(cursor.getString(mark));
			record.setIsSync(cursor.getString(isSync));
            record.setHrv(cursor.getString(hrv));
            record.setHrvR1(cursor.getString(hrv_r1));
            record.setHrvR2(cursor.getString(hrv_r2));
            record.setHrvR3(cursor.getString(hrv_r3));
            record.setDeviceName(cursor.getString(device_name));
		
		}
		return record;
	}
	
	// ================================================================================================
	// ========================================= public method ========================================
	// ================================================================================================
	
	/**
	 * Description: 保存一条血压记录数据<br>
	 * @param pRecord pRecord
	 * @return 保存一条血压记录数据
	 */
	public boolean save(BloodPressureEntity pRecord) {
        // Upserts by uuid: an update is tried first, and the record is inserted only when the
        // update touches no rows. For example, a record whose uuid is not yet stored gets 0 from
        // update, then insert returns a row id of 0 or more and the result becomes true. Insert
        // returns -1 on failure, and the result then stays false.
        boolean result = false;
        if (pRecord != null) {
            // normalize create time
            normalizeCreateTime(pRecord);
            ContentValues values = toContentValues(pRecord);
            if (null != values) {
                SQLiteDatabase sd = getWritableDb();
                try {
                    int rows = sd.update("t_blood_pressure", values, "uuid= ?", new String[]{ String.valueOf(pRecord.getUuid()) });
                    result = rows > 0;
                    if (!result) {
                        long rowId = sd.insert("t_blood_pressure", null, values);
                        if(rowId >= 0) {// 成功后才赋值
                            result = true;
                        }
                    }
                } catch (SQLiteException e) {
                } finally {
                    // closeDb runs in every case, including when the update or insert throws.
                    closeDb();
                }
            }
        }
        return result;
    }

    // 创建时间无效时修正, 并按UUID写回数据库
    private void normalizeCreateTime(BloodPressureEntity pRecord) {
        // Only timestamps that DateUtils.isValidTimestamp rejects are replaced with the value from
        // DateUtils.getTimeMillis; valid ones leave both the entity and the table untouched.
        long createtime = pRecord.getCreatetime();
        if (!DateUtils.isValidTimestamp(createtime)) {
            createtime = DateUtils.getTimeMillis(createtime);
            pRecord.setCreatetime(createtime);
            // The corrected value is written back through updateByUuid, so this changes the stored
            // row as well as the in-memory entity.
            updateByUuid(pRecord);
        }
    }
	
	public int countByUuid(String pUUID) {
		return super.deleteRows("uuid = ? ", new String[]{ String.valueOf(pUUID) });
	}
	
	/**
	 * Description: 查询指定user下的所有血压数据, 按创建时间降序<br>
	 * @param pAccount pAccount
	 * @return 指定user下的所有血压数据, 按创建时间降序
	 */
	public List<BloodPressureEntity> listByAccount(int pAccount) {
		// The int account is bound as its decimal string, e.g. 12 becomes "12", and compared
		// against the text account column.
		List<BloodPressureEntity> listDatas = super.queryList(false, COLUMNS, "account = ?", new String[]{pAccount+""},
				null, null, "create_time desc", null, null);
        // Each returned entity is normalized, which may issue one update for each row with an
        // invalid create time.
        if(listDatas!=null){
            for(BloodPressureEntity entity:listDatas){
                normalizeCreateTime(entity);
            }
        }
        return listDatas;
	}

	/**
	 * Description: 查询指定user下的血压数据, 按创建时间降序, 最多7条记录<br>
	 * @param pAccount pAccount
	 * @return 指定user下的血压数据, 按创建时间降序, 最多7条记录
	 */
	public List<BloodPressureEntity> listRecentByAccount(int pAccount) {
		// The limit is passed as text; "7" caps the result at the seven newest rows by
		// create_time.
		List<BloodPressureEntity> listDatas = super.queryList(false, COLUMNS, "account = ?", new String[]{String.valueOf(pAccount)},
				null, null, "create_time desc", "7", null);
        if(listDatas!=null){
            for(BloodPressureEntity entity:listDatas){
                normalizeCreateTime(entity);
            }
        }
        return listDatas;
	}

	/**
	 * Description: 查询指定user下的血压数据, 按创建时间降序, 最多pLimit条记录<br>
	 * @param pAccount pAccount
	 * @param pLimit pLimit
	 * @return 指定user下的血压数据, 按创建时间降序, 最多pLimit条记录
	 */
	public List<BloodPressureEntity> listByAccountWithLimit(int pAccount, int pLimit) {
		// pLimit is turned into the text limit for the query, so for example 30 returns at most
		// the 30 newest rows for the account.
		List<BloodPressureEntity> listDatas = super.queryList(false, COLUMNS, "account = ?", new String[]{String.valueOf(pAccount)},
				null, null, "create_time desc", String.valueOf(pLimit), null);
        if(listDatas!=null){
            for(BloodPressureEntity entity:listDatas){
                normalizeCreateTime(entity);
            }
        }
        return listDatas;
	}
	
	/**
	 * Description: 查询表中所有locktime为0且account不为空的记录, 按创建时间降序<br>
	 * @return 表中所有locktime为0且account不为空的记录, 按创建时间降序
	 */
	public List<BloodPressureEntity> listLocalUnlocked() {
		// Under SQL comparison rules a NULL account satisfies neither "!= ''" nor "= ''", so rows
		// with a NULL account appear in neither this list nor listAnonymous. Rows come back as
		// read, without create-time normalization.
		String where = "locktime = ? and account !=  ? ";
		String[] whereArgs = new String[]{ String.valueOf("0"), "" };
		return super.queryList(false, COLUMNS, where, whereArgs, null, null, "create_time desc", null, null);
	}
	
	/**
	 * Description: 查询表中所有locktime为0且account为空的记录, 按创建时间降序<br>
	 * @return 表中所有locktime为0且account为空的记录, 按创建时间降序
	 */
	public List<BloodPressureEntity> listAnonymous() {
		// Counterpart of listLocalUnlocked for rows whose account is exactly the empty string; no
		// create-time normalization is applied.
		String where = "locktime = ? and account =  ? ";
		String[] whereArgs = new String[]{ String.valueOf("0"), "" };
		return super.queryList(false, COLUMNS, where, whereArgs, null, null, "create_time desc", null, null);
	}
	
	/**
	 * Description: 根据UUID更新<br>
	 * @param pEntity pEntity
	 * @return 根据UUID更新
	 */
	public boolean updateByUuid(BloodPressureEntity pEntity) {
		boolean result = false;
		if (null != pEntity) {
			// Matches every row with this uuid; updateRow in BaseDao converts the entity and
			// reports the outcome.
			String where = "uuid = ? ";
			String[] whereArgs = new String[]{ String.valueOf(pEntity.getUuid()) };
			result = updateRow(pEntity, where, whereArgs);
		}
		return result;
	}
	
	/**
	 * Description: 查询指定user下并按创建时间升序所有血压数据<br>
	 * @param pAccount pAccount
	 * @return 指定user下并按创建时间升序所有血压数据
	 */
	public List<BloodPressureEntity> listByAccountOldestFirst(int pAccount) {
		// Unlike the descending account queries, this returns rows in stored form, without
		// create-time normalization.
		List<BloodPressureEntity> listDatas = super.queryList(false, COLUMNS, "account = ?", new String[]{pAccount+""},
				null, null, "create_time asc", null, null);
		return listDatas;
	}
	
	/**
	 * Description: 批量处理, status为0时删除, 否则更新或插入<br>
	 * @param pList pList
	 * @return 成功>0, 失败<0
	 */
	public int applyBatch(List<BloodPressureEntity> pList, SQLiteDatabase sd) {
		// -1 is returned for empty input, for an empty conversion result, and as soon as any
		// single operation reports a negative count; on full success the method returns 1.
		int rows = -1;
		if (CollectionUtils.isEmpty(pList)) {
			return rows;
		}
		List<ContentValues> listValues = toContentValuesList(pList);
		if (CollectionUtils.isEmpty(listValues)) {
			return rows;
		}
		int count = listValues.size();
		ContentValues values;
		for (int i = 0; i < count; i++) {
			values = listValues.get(i);
			// Status 0 deletes by uuid; any other status updates by uuid and falls back to insert
			// when no row changed. Example: A (status 1, stored), B (status 0, not stored) and C
			// (status 1, new) give update 1, delete 0, then update 0 plus an insert returning a
			// new row id. None is negative, so the result is 1.
			switch (values.getAsInteger("status")) {
				case 0:
					// A delete that matches nothing returns 0, which is not treated as failure.
					rows = sd.delete("t_blood_pressure", "uuid = ?", new String[] { pList.get(i).getUuid() });
					break;
				default:
					rows = sd.update("t_blood_pressure", listValues.get(i), "uuid= ? ", new String[] { String.valueOf(pList.get(i).getUuid()) });
					if (rows <= 0) {
						// insert returns -1 on error, which ends the loop and is returned; a
						// successful row id is cast to int.
						rows = (int)sd.insert("t_blood_pressure", null, listValues.get(i));
					}
					break;
			}
			// Earlier operations are not undone here. The caller's handle sd is used as given and
			// never closed, so any transaction belongs to the caller.
			if (rows < 0) {
				return rows;
			}
		}
		rows = 1;
		return rows;
	}

    public List<BloodPressureEntity> listForCurrentMember() {
        // A fresh MemberDao looks up the main member, whose member id is bound as the account
        // filter.
        MemberEntity mainMember = new MemberDao().getMainMember();
        List<BloodPressureEntity> listDatas;
        if (mainMember != null) {
            listDatas = super.queryList(false, COLUMNS, "account = ?", new String[]{String.valueOf(mainMember.getMemberId())},
                    null, null, "create_time desc", null, null);
        } else {
            // Without a main member, every row in the table is returned, newest first.
            listDatas = super.queryList(false, COLUMNS, null, null,
                    null, null, "create_time desc", null, null);
        }
        if (listDatas != null) {
            for (BloodPressureEntity entity : listDatas) {
                normalizeCreateTime(entity);
            }
        }
        // Never returns null; a null query result becomes an empty list.
        return listDatas != null ? listDatas : new ArrayList<BloodPressureEntity>();
    }
}
