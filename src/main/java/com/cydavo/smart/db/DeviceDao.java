/*
 * Maps device records between DeviceEntity objects and the t_device SQLite table, building on
 * BaseDao for database handles, closing and generic query helpers. Writes go through
 * toContentValues or toContentValuesList, which fill every table column except _id. Reads go
 * through cursorToList and readEntity, which expect a cursor carrying every name in COLUMNS. save,
 * insertAllWithListener and hasMineDevices open the database themselves and call closeDb in a
 * finally block. deleteByState instead runs on a handle the caller passes in and leaves it open.
 */
package com.cydavo.smart.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteTransactionListener;

import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 *  device表接口封装
 */
public class DeviceDao extends BaseDao {

    /**
     * Log tag; used only when hasMineDevices logs a query failure.
     */
    private static final String logTag = DeviceDao.class.getSimpleName();
    /**
     * Projection used by every query here. It holds 17 of the table's 19 columns, leaving out lid
     * and create_time, so those two are written but never read back. cursorToList and readEntity
     * look up each of these names and throw if the cursor lacks one.
     */
    private static final String[] COLUMNS = new String[] { "_id"
            , "detail"
            , "main_product_id"
            , "name"
            , "remark"
            , "company"
            , "comm_mode"
            , "product_version"
            , "type"
            , "img_url"
            , "bluetooth"
            , "power"
            , "alias"
            , "serial_id"
            , "modify_time"
            , "state_type"
            , "wifiConfig"
    };


    /**
     * Passes the table name to BaseDao. It must stay equal to the "t_device" literal used in the
     * SQL and calls below.
     */
    public DeviceDao() {
        super("t_device");
    }

    @Override
    protected void createTable(SQLiteDatabase db) {
        // Does nothing for a null or closed database. "if not exists" lets the method run again on
        // an existing table without error.
        if (db != null && db.isOpen()) {
            // Each %s after the table name is filled, in order, by the 19 column names that
            // follow. Adding a column needs both a new type fragment and a new name at the same
            // position. The declared types drive SQLite type affinity, such as double for power
            // and integer for state_type.
            final String DEVICE_CREATE = String.format(
                "create table if not exists %s ("
                    + "%s integer auto_increment primary key , "
                    + "%s text, "
                    + "%s integer, "
                    + "%s text, "
                    + "%s text, "
                    + "%s text, "
                    + "%s text, "
                    + "%s text, "
                    + "%s text, "
                    + "%s text, "
                    + "%s text, "
                    + "%s double, "
                    + "%s text, "
                    + "%s text, "
                    + "%s long, "
                    + "%s integer, "
                    + "%s integer, "
                    + "%s long, "
                    + "%s text" + ")",
                "t_device",
                "_id",
                "detail",
                "main_product_id",
                "name",
                "remark",
                "company",
                "comm_mode",
                "product_version",
                "type",
                "img_url",
                "bluetooth",
                "power",
                "alias",
                "serial_id",
                "modify_time",
                "state_type",
                "lid",
                "create_time",
                "wifiConfig"
            );

            // 创建DEVICE表
            db.execSQL(DEVICE_CREATE);
        }
    }


    @Override
    protected ContentValues toContentValues(Object entity) {
        // Casts to DeviceEntity, so any other object type throws ClassCastException.
        return toContentValues((DeviceEntity) entity);
    }

    @Override
    protected List toContentValuesList(List devices) {
        // Returns null, not an empty list, when the input is null or empty. insertAllWithListener
        // relies on that emptiness check.
        List values = null;
        if (!CollectionUtils.isEmpty(devices)) {
            int count = devices.size();
            values = new ArrayList();
            // Produces exactly one ContentValues per entity, in input order. insertAllWithListener
            // pairs values.get(i) with devices.get(i), so this order must be kept.
            for (int i = 0; i < count; i++) {
                ContentValues cv = new ContentValues();
                DeviceEntity device = (DeviceEntity) devices.get(i);
                cv.clear();
                cv.put("detail", device.getDetail());
                cv.put("main_product_id", device.getMainProductId());
                cv.put("name", device.getName());
                cv.put("remark", device.getRemark());
                cv.put("company", device.getCompany());
                cv.put("comm_mode", device.getCommMode());
                cv.put("product_version", device.getProductVersion());
                cv.put("type", device.getType());
                cv.put("img_url", device.getImageUrl());
                cv.put("bluetooth", device.getBluetooth());
                cv.put("power", device.getPower());
                cv.put("alias", device.getAlias());
                cv.put("serial_id", device.getSerialId());
                // Both modify_time and create_time take the time of conversion, and lid is always
                // 0. _id is never put, so updates leave it unchanged and inserts leave it to the
                // table.
                cv.put("modify_time", System.currentTimeMillis());
                cv.put("state_type", device.getStateType());
                cv.put("lid", 0);
                cv.put("create_time", System.currentTimeMillis());
                cv.put("wifiConfig", device.getWifiConfig());
                values.add(cv);
            }
        }
        return values;
    }

    /**
     * Same column mapping as toContentValuesList, but for one entity. Returns null for a null
     * device, which save checks.
     */
    protected ContentValues toContentValues(DeviceEntity device) {
        ContentValues cv = null;
        if (device != null) {
            cv = new ContentValues();
            cv.clear();
            cv.put("detail", device.getDetail());
            cv.put("main_product_id", device.getMainProductId());
            cv.put("name", device.getName());
            cv.put("remark", device.getRemark());
            cv.put("company", device.getCompany());
            cv.put("comm_mode", device.getCommMode());
            cv.put("product_version", device.getProductVersion());
            cv.put("type", device.getType());
            cv.put("img_url", device.getImageUrl());
            cv.put("bluetooth", device.getBluetooth());
            cv.put("power", device.getPower());
            cv.put("alias", device.getAlias());
            cv.put("serial_id", device.getSerialId());
            cv.put("modify_time", System.currentTimeMillis());
            cv.put("state_type", device.getStateType());
            cv.put("lid", 0);
            cv.put("create_time", System.currentTimeMillis());
            cv.put("wifiConfig", device.getWifiConfig());
        }
        return cv;
    }

    @Override
    protected Object cursorToEntity(Cursor cursor) {
        // Reads only the first row of the cursor, through readEntity.
        return readEntity(cursor);
    }

    @Override
    protected List<DeviceEntity> cursorToList(Cursor cursor) {
        // Column indexes are resolved once before the loop. getColumnIndexOrThrow throws
        // IllegalArgumentException if the query's projection omits any of them.
        List<DeviceEntity> deviceEntityList = new ArrayList<>();
        int id_index = cursor.getColumnIndexOrThrow("_id");
        int detail_index = cursor.getColumnIndexOrThrow("detail");
        int main_product_id_index = cursor.getColumnIndexOrThrow("main_product_id");
        int name_index = cursor.getColumnIndexOrThrow("name");
        int remark_index = cursor.getColumnIndexOrThrow("remark");
        int company_index = cursor.getColumnIndexOrThrow("company");
        int comm_mode_index = cursor.getColumnIndexOrThrow("comm_mode");
        int product_version_index = cursor.getColumnIndexOrThrow("product_version");
        int type_index = cursor.getColumnIndexOrThrow("type");
        int image_url_index = cursor.getColumnIndexOrThrow("img_url");
        int bluetooth_index = cursor.getColumnIndexOrThrow("bluetooth");
        int power_index = cursor.getColumnIndexOrThrow("power");
        int alias_index = cursor.getColumnIndexOrThrow("alias");
        int serial_id_index = cursor.getColumnIndexOrThrow("serial_id");
        int modify_time_index = cursor.getColumnIndexOrThrow("modify_time");
        int state_type_index = cursor.getColumnIndexOrThrow("state_type");
        int wifi_config_index = cursor.getColumnIndexOrThrow("wifiConfig");

        // Walks forward from the cursor's current position. On a fresh cursor that is before the
        // first row, so every row is read. The cursor is not closed here.
        while (cursor.moveToNext()) {
            DeviceEntity deviceEntity = new DeviceEntity();

            deviceEntity.setId(cursor.getInt(id_index));
            deviceEntity.setDetail(cursor.getString(detail_index));
            deviceEntity.setMainProductId(cursor.getInt(main_product_id_index));
            deviceEntity.setName(cursor.getString(name_index));
            deviceEntity.setRemark(cursor.getString(remark_index));
            deviceEntity.setCompany(cursor.getString(company_index));
            deviceEntity.setCommMode(cursor.getString(comm_mode_index));
            deviceEntity.setProductVersion(cursor.getString(product_version_index));
            deviceEntity.setType(cursor.getString(type_index));
            deviceEntity.setImageUrl(cursor.getString(image_url_index));
            deviceEntity.setBluetooth(cursor.getString(bluetooth_index));
            deviceEntity.setPower(cursor.getDouble(power_index));
            deviceEntity.setAlias(cursor.getString(alias_index));
            deviceEntity.setSerialId(cursor.getString(serial_id_index));
            deviceEntity.setModifyTime(cursor.getLong(modify_time_index));
            deviceEntity.setStateType(cursor.getInt(state_type_index));
            deviceEntity.setWifiConfig(cursor.getString(wifi_config_index));
            deviceEntityList.add(deviceEntity);
        }

        return deviceEntityList;
    }


    /**
     * Positions the cursor with moveToFirst and maps only that row. Returns null when the cursor
     * is empty.
     */
    protected DeviceEntity readEntity(Cursor cursor) {
        DeviceEntity device = null;

        int id_index = cursor.getColumnIndexOrThrow("_id");
        int detail_index = cursor.getColumnIndexOrThrow("detail");
        int main_product_id_index = cursor.getColumnIndexOrThrow("main_product_id");
        int name_index = cursor.getColumnIndexOrThrow("name");
        int remark_index = cursor.getColumnIndexOrThrow("remark");
        int company_index = cursor.getColumnIndexOrThrow("company");
        int comm_mode_index = cursor.getColumnIndexOrThrow("comm_mode");
        int product_version_index = cursor.getColumnIndexOrThrow("product_version");
        int type_index = cursor.getColumnIndexOrThrow("type");
        int image_url_index = cursor.getColumnIndexOrThrow("img_url");
        int bluetooth_index = cursor.getColumnIndexOrThrow("bluetooth");
        int power_index = cursor.getColumnIndexOrThrow("power");
        int alias_index = cursor.getColumnIndexOrThrow("alias");
        int serial_id_index = cursor.getColumnIndexOrThrow("serial_id");
        int modify_time_index = cursor.getColumnIndexOrThrow("modify_time");
        int state_type_index = cursor.getColumnIndexOrThrow("state_type");
        int wifi_config_index = cursor.getColumnIndexOrThrow("wifiConfig");


        if (cursor.moveToFirst()) {
            device = new DeviceEntity();
            device.setId(cursor.getInt(id_index));
            device.setDetail(cursor.getString(detail_index));
            device.setMainProductId(cursor.getInt(main_product_id_index));
            device.setName(cursor.getString(name_index));
            device.setRemark(cursor.getString(remark_index));
            device.setCompany(cursor.getString(company_index));
            device.setCommMode(cursor.getString(comm_mode_index));
            device.setProductVersion(cursor.getString(product_version_index));
            device.setType(cursor.getString(type_index));
            device.setImageUrl(cursor.getString(image_url_index));
            device.setBluetooth(cursor.getString(bluetooth_index));
            device.setPower(cursor.getDouble(power_index));
            device.setAlias(cursor.getString(alias_index));
            device.setSerialId(cursor.getString(serial_id_index));
            device.setModifyTime(cursor.getLong(modify_time_index));
            device.setStateType(cursor.getInt(state_type_index));
            device.setWifiConfig(cursor.getString(wifi_config_index));
        }
        return device;
    }


    /**
     * 保存设备
     */
    public boolean save(DeviceEntity deviceEntity) {
        // Upsert keyed by serial_id. It updates first and inserts only when no row changed,
        // returning true when either step succeeds. For example, a serial_id already stored in two
        // rows updates both and returns true without inserting.
        boolean isSuccess = false;
        if (deviceEntity != null) {
            ContentValues value = toContentValues(deviceEntity);
            if (value != null) {
                SQLiteDatabase database = getWritableDb();
                try {
                    // String.valueOf turns a null serial id into the text "null", so the update
                    // then targets rows whose serial_id is that literal text.
                    boolean isUpdate = database.update("t_device", value, "serial_id= ?",
                            new String[]{String.valueOf(deviceEntity.getSerialId())}) > 0;
                    if (!isUpdate) {
                        // insert returns the new row id, or -1 on failure, so ">= 0" means it
                        // succeeded.
                        isSuccess = database.insert("t_device", null, value) >= 0;
                    } else {
                        isSuccess = isUpdate;
                    }
                } catch (SQLiteException e) {
                    // 保存失败，返回false
                } finally {
                    // Runs even after a swallowed SQLiteException. getWritableDb is called outside
                    // the try, so a failure while opening propagates without reaching this line.
                    closeDb();
                }
            }
        }
        return isSuccess;
    }

    /**
     * 按serial_id删除设备记录
     */
    public boolean delete(DeviceEntity deviceEntity) {
        // Delegates to the base updateRow, which decides what happens to the rows matching the
        // entity's serial_id. A null entity throws NullPointerException before the call.
        return super.updateRow(deviceEntity, "serial_id = ? ",
            new String[]{String.valueOf(deviceEntity.getSerialId())});
    }

    @Override
    public int insertAllWithListener(List devices, SQLiteTransactionListener listener) {
        // Return values: -1 when the input or its converted values are empty, or when a
        // SQLiteException occurs. Otherwise it returns the number of rows updated or inserted,
        // starting from 0.
        int count = -1;
        if (!CollectionUtils.isEmpty(devices)) {
            List deviceValues = toContentValuesList(devices);
            if (!CollectionUtils.isEmpty(deviceValues)) {
                count = 0;
                SQLiteDatabase database = getWritableDb();
                // A transaction is opened only when a listener is given. Without one, each update
                // or insert commits on its own, so a failure part-way keeps the earlier rows.
                boolean transaction = listener != null;
                try {
                    boolean result = false;
                    if (transaction) {
                        database.beginTransactionWithListener(listener);
                    }
                    int mCount = deviceValues.size();
                    for (int i = 0; i < mCount; i++) {
                        // Unlike save, this matches existing rows by _id rather than serial_id.
                        // Example: three devices, two with ids already stored and one without,
                        // give two updates plus one insert, returning 3.
                        result = database.update("t_device", (ContentValues) deviceValues.get(i),
                                "_id= ?", new String[]{String.valueOf(((DeviceEntity) devices.get(i)).getId())}) > 0;
                        if (!result) {
                            result = database.insert("t_device", null, (ContentValues) deviceValues.get(i)) >= 0;
                        }
                        if (result) {
                            count += 1;
                        }
                    }
                    if (transaction) {
                        // Reached only if the loop finishes. After an exception it is skipped, so
                        // endTransaction in finally rolls back every row written in this call.
                        database.setTransactionSuccessful();
                    }

                } catch (SQLiteException e) {
                    count = -1;
                } finally {
                    if (transaction) {
                        database.endTransaction();
                    }
                    closeDb();
                }
            }
        }
        return count;
    }


    /**
     * 查询所以设备
     */
    public List<DeviceEntity> queryAll() {
        // Every query passes COLUMNS as the projection, so the cursor mapping can find each column
        // it requires.
        return super.queryList(true, COLUMNS, null, null, null, null, null, null, null);
    }


    /**
     * 根据状态查询设备
     */
    public List<DeviceEntity> queryByState(int stateType) {
        // The state is bound as text. Because state_type has integer affinity, SQLite converts "1"
        // before comparing it, so the match still works.
        return super.queryList(true, COLUMNS, "state_type = ?",
                new String[] {(stateType+"")}, null, null, null, null, null);
    }

    public List<DeviceEntity> queryByType(int type) {
        // type is a text column, so the int is compared as its decimal string. For example, 3
        // matches a stored "3".
        return super.queryList(true, COLUMNS, "type = ?",
                new String[] {(type + "")}, null, null, null, null, null);
    }

    /**
     * Uses the database handle the caller supplies and never closes it; the caller owns it.
     * Returns the number of rows deleted, 0 if none match, or -1 after a SQLiteException.
     */
    public int deleteByState(SQLiteDatabase db, int stateType) {
        int delete = -1;
        try {
            delete = db.delete("t_device", "state_type = ?",
                    new String[] {(stateType + "")});
        } catch (SQLiteException e) {
            // 删除失败，返回-1
        }
        return delete;
    }

    public DeviceEntity queryByBluetooth(String blueToothId) {
        // The base queryOne decides which row is returned when several devices share the same
        // bluetooth value.
        return (DeviceEntity) super.queryOne(true, COLUMNS, "bluetooth = ? ",
                new String[] { blueToothId }, null, null, null, null, null);
    }

    /**
     * 是否存在我的的设备
     */
    public boolean hasMineDevices() {
        // Counts rows with state_type 1 and reports whether there are any. For example, a count of
        // 2 returns true. An empty result or a logged SQLiteException leaves the count at 0, so
        // the method returns false.
        int count = 0;

        Cursor cursor = null;
        try {
            cursor = rawQuery(getReadableDb(), "select count(*) from t_device where state_type = 1", null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            }
        } catch (SQLiteException e) {
            Logger.d(logTag, "queryMineDeviceCount()方法发生错误!" + e.toString());
        } finally {
            // The cursor is closed before closeDb releases the database it came from.
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }
        return count > 0;
    }
}
