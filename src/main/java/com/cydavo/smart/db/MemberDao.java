/*
 * Stores member profiles in the t_member SQLite table and converts them to and from MemberEntity
 * objects for a BaseDao parent, which opens, queries and closes the database. Writes go through
 * toContentValues or toContentValuesList, and both stamp each row with the account currently held
 * by AppSettings. Reads turn cursors back into entities by column name. Saves are upserts keyed on
 * member_id: an update runs first, and an insert follows only when no row changed. Most lookups
 * are limited to the current account, and findMatchingWeight pairs members with weight records
 * from SomaticDataDao.
 */
package com.cydavo.smart.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteTransactionListener;

import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.ttutil.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberDao extends BaseDao {
    /**
     * Hands the table name to BaseDao; it must match the name hard-coded in createTable and in the
     * update and insert calls below.
     */
    public MemberDao() {
        super("t_member");
    }

    /**
     * Projection passed to every query here. The cursor readers look columns up by name with
     * getColumnIndexOrThrow, so a query must include each column they read or it throws
     * IllegalArgumentException; account and lid are fetched but never read back.
     */
    public static final String[] COLUMNS = {
            "rid",
            "account",
            "first_name",
            "mid_name",
            "last_name",
            "nick_name",
            "birth_day",
            "height",
            "weight",
            "gender",
            "lid",
            "isMain",
            "target_weight",
            "target_step",
            "mod_time",
            "target_time",
            "member_id",
            "create_time",
            "image_url",
    };

    @Override
    protected void createTable(SQLiteDatabase db) {
        // Does nothing when the database is null or closed. Because of "if not exists", a repeat
        // call is a no-op on an existing table, so adding a column here does not alter a table
        // that was already created.
        if (db != null && db.isOpen()) {
            StringBuilder sql = new StringBuilder("create table if not exists ");
            // table name
            sql.append("t_member");
            sql.append(" (");
            // RID
            sql.append("rid");
            // SQLite assigns rid on insert and the writers never put it, so updates leave it
            // unchanged and inserts get the next id.
            sql.append(" integer primary key autoincrement not null,");
            // account
            sql.append("account");
            sql.append(" text,");
            // first name
            sql.append("first_name");
            sql.append(" text,");
            // mid name
            sql.append("mid_name");
            sql.append(" text,");
            // last name
            sql.append("last_name");
            sql.append(" text,");
            // nick name
            sql.append("nick_name");
            sql.append(" text,");
            // birthday
            sql.append("birth_day");
            // Under SQLite's affinity rules the declared type long gets NUMERIC affinity and
            // double gets REAL, so these values still round-trip as numbers.
            sql.append(" long,");
            // height
            sql.append("height");
            sql.append(" double,");
            //weight
            sql.append("weight");
            sql.append(" double,");
            // gender
            sql.append("gender");
            sql.append(" integer,");
            // lid
            sql.append("lid");
            sql.append(" integer,");
            // isMain
            sql.append("isMain");
            sql.append(" integer,");
            //targetweight
            sql.append("target_weight");
            sql.append(" double,");
            //targetstep
            sql.append("target_step");
            sql.append(" integer,");
            //modtime
            sql.append("mod_time");
            sql.append(" long,");
            //targettime
            sql.append("target_time");
            sql.append(" long,");
            // memberid
            sql.append("member_id");
            // member_id has no unique constraint; it stays one row per member only because
            // saveOrUpdate and insertAllWithListener update by member_id before they insert.
            sql.append(" int,");
            //create time
            sql.append("create_time");
            sql.append(" long,");
            // image url
            sql.append("image_url");
            sql.append(" text");
            sql.append(");");
            db.execSQL(sql.toString());
        }
    }

    /**
     * Builds one ContentValues per entity in list order, so index i of the result lines up with
     * entities.get(i) in insertAllWithListener. Returns null, not an empty list, for null or empty
     * input.
     */
    @Override
    protected List<ContentValues> toContentValuesList(List entities) {
        List<ContentValues> cvList = null;
        if (!CollectionUtils.isEmpty(entities)) {
            final int entitySize = entities.size();
            cvList = new ArrayList<ContentValues>();
            for (int i = 0; i < entitySize; i++) {
                final ContentValues cv = new ContentValues();
                final MemberEntity entity = (MemberEntity) entities.get(i);
                cv.clear();
                // The account comes from AppSettings, not from the entity, so a saved list is
                // always filed under the account that is current at save time.
                cv.put("account",
                        AppSettings.getInstance()
                                .getAccount().getAccount());
                cv.put("first_name", entity.getFirstName());
                cv.put("mid_name", entity.getMidName());
                cv.put("last_name", entity.getLastName());
                cv.put("nick_name", entity
                        .getNickname());
                cv.put("height", entity.getHeight());
                cv.put("birth_day", entity
                        .getBirthday());
                cv.put("weight", entity.getWeight());
                cv.put("gender", entity.getGender());
                // lid is written as 0 on every save, so any other value in that column is
                // overwritten whenever a member is updated.
                cv.put("lid", 0);
                cv.put("create_time", entity.getCreateTime());
                cv.put("isMain", entity.getIsMain());
                cv.put("target_weight", entity.getTagWeight());
                cv.put("target_step", entity.getTagstep());
                cv.put("mod_time", entity.getModTime());
                cv.put("target_time", entity.getTagTime());
                cv.put("member_id", entity.getMemberId());
                cv.put("image_url", entity.getImageUrl());
                cvList.add(cv);
            }
        }
        return cvList;
    }

    /**
     * Adapters for BaseDao's untyped hooks; passing anything but a MemberEntity to toContentValues
     * throws ClassCastException.
     */
    @Override
    protected Object cursorToEntity(Cursor cursor) {
        return entityFromCursor(cursor);
    }

    @Override
    protected ContentValues toContentValues(Object entity) {
        return entityToContentValues((MemberEntity) entity);
    }

    /**
     * Single-entity counterpart of toContentValuesList, with the same columns and the same fixed
     * account and lid values. Returns null for a null entity, which saveOrUpdate treats as nothing
     * to write. Keep the two converters in step when adding a column.
     */
    protected ContentValues entityToContentValues(MemberEntity entity) {
        ContentValues cv = null;
        if (entity != null) {
            cv = new ContentValues();
            cv.clear();
            cv.put("account", AppSettings.getInstance()
                    .getAccount().getAccount());
            cv.put("first_name", entity.getFirstName());
            cv.put("mid_name", entity.getMidName());
            cv.put("last_name", entity.getLastName());
            cv.put("nick_name", entity.getNickname());
            cv.put("birth_day", entity.getBirthday());
            cv.put("height", entity.getHeight());
            cv.put("weight", entity.getWeight());
            cv.put("gender", entity.getGender());
            cv.put("lid", 0);
            cv.put("create_time", entity.getCreateTime());
            cv.put("isMain", entity.getIsMain());
            cv.put("target_weight", entity.getTagWeight());
            cv.put("target_step", entity.getTagstep());
            cv.put("mod_time", entity.getModTime());
            cv.put("target_time", entity.getTagTime());
            cv.put("member_id", entity.getMemberId());
            cv.put("image_url", entity.getImageUrl());
        }
        return cv;
    }

    /**
     * Reads from the cursor's current position to the end, so a fresh cursor yields all rows; an
     * empty cursor gives an empty list, never null.
     */
    @Override
    protected List<MemberEntity> cursorToList(Cursor cursor) {
        List<MemberEntity> memberEntities = new ArrayList<MemberEntity>();
        // Column indexes are resolved once, before the loop, so a missing column throws here
        // before any row is read.
        final int columnRid = cursor.getColumnIndexOrThrow("rid");
        final int columnFName = cursor
                .getColumnIndexOrThrow("first_name");
        final int columnMName = cursor
                .getColumnIndexOrThrow("mid_name");
        final int columnLName = cursor
                .getColumnIndexOrThrow("last_name");
        final int columnNickName = cursor
                .getColumnIndexOrThrow("nick_name");
        final int columnBirthday = cursor
                .getColumnIndexOrThrow("birth_day");
        final int columnHeight = cursor
                .getColumnIndexOrThrow("height");
        final int columnWeight = cursor
                .getColumnIndexOrThrow("weight");
        final int columnGender = cursor
                .getColumnIndexOrThrow("gender");
        final int columnIsMain = cursor
                .getColumnIndexOrThrow("isMain");
        final int columnTagWeight = cursor
                .getColumnIndexOrThrow("target_weight");
        final int columnTagStep = cursor
                .getColumnIndexOrThrow("target_step");
        final int columnModTime = cursor
                .getColumnIndexOrThrow("mod_time");
        final int columnTagTime = cursor
                .getColumnIndexOrThrow("target_time");
        final int columnMemberId = cursor
                .getColumnIndexOrThrow("member_id");
        final int columnCreateTime = cursor
                .getColumnIndexOrThrow("create_time");
        final int columnImgUrl = cursor.getColumnIndexOrThrow("image_url");
        while (cursor.moveToNext()) {
            MemberEntity entity = new MemberEntity();
            entity.setId(cursor.getInt(columnRid));
            entity.setFirstName(cursor.getString(columnFName));
            entity.setMidName(cursor.getString(columnMName));
            entity.setLastName(cursor.getString(columnLName));
            entity.setNickname(cursor.getString(columnNickName));
            entity.setBirthday(cursor.getLong(columnBirthday));
            entity.setWeight(cursor.getFloat(columnWeight));
            entity.setHeight(cursor.getDouble(columnHeight));
            entity.setGender(cursor.getInt(columnGender));
            entity.setIsMain(cursor.getInt(columnIsMain));
            entity.setTagWeight(cursor.getDouble(columnTagWeight));
            entity.setTagstep(cursor.getInt(columnTagStep));
            entity.setModTime(cursor.getLong(columnModTime));
            entity.setTagTime(cursor.getLong(columnTagTime));
            entity.setMemberId(cursor.getInt(columnMemberId));
            entity.setCreateTime(cursor.getLong(columnCreateTime));
            entity.setImageUrl(cursor.getString(columnImgUrl));
            memberEntities.add(entity);
        }
        return memberEntities;
    }

    /**
     * Maps only the row reached by moveToFirst and ignores any others; returns null when the
     * cursor has no rows.
     */
    protected MemberEntity entityFromCursor(Cursor cursor) {
        MemberEntity entity = null;
        final int columnRid = cursor.getColumnIndexOrThrow("rid");
        final int columnFName = cursor
                .getColumnIndexOrThrow("first_name");
        final int columnMName = cursor
                .getColumnIndexOrThrow("mid_name");
        final int columnLName = cursor
                .getColumnIndexOrThrow("last_name");
        final int columnNickName = cursor
                .getColumnIndexOrThrow("nick_name");
        final int columnBirthday = cursor
                .getColumnIndexOrThrow("birth_day");
        final int columnHeight = cursor
                .getColumnIndexOrThrow("height");
        final int columnWeight = cursor
                .getColumnIndexOrThrow("weight");
        final int columnGender = cursor
                .getColumnIndexOrThrow("gender");
        final int columnIsMain = cursor
                .getColumnIndexOrThrow("isMain");
        final int columnTagWeight = cursor
                .getColumnIndexOrThrow("target_weight");
        final int columnTagStep = cursor
                .getColumnIndexOrThrow("target_step");
        final int columnModTime = cursor
                .getColumnIndexOrThrow("mod_time");
        final int columnTagTime = cursor
                .getColumnIndexOrThrow("target_time");
        final int columnMemberId = cursor
                .getColumnIndexOrThrow("member_id");
        final int columnCreateTime = cursor
                .getColumnIndexOrThrow("create_time");
        final int columnImgUrl = cursor.getColumnIndexOrThrow("image_url");
        if (cursor.moveToFirst()) {
            entity = new MemberEntity();
            entity.setId(cursor.getInt(columnRid));
            entity.setFirstName(cursor.getString(columnFName));
            entity.setMidName(cursor.getString(columnMName));
            entity.setLastName(cursor.getString(columnLName));
            entity.setNickname(cursor.getString(columnNickName));
            entity.setBirthday(cursor.getLong(columnBirthday));
            entity.setWeight(cursor.getFloat(columnWeight));
            entity.setHeight(cursor.getDouble(columnHeight));
            entity.setGender(cursor.getInt(columnGender));
            entity.setIsMain(cursor.getInt(columnIsMain));
            entity.setTagWeight(cursor.getDouble(columnTagWeight));
            entity.setTagstep(cursor.getInt(columnTagStep));
            entity.setModTime(cursor.getLong(columnModTime));
            entity.setTagTime(cursor.getLong(columnTagTime));
            entity.setMemberId(cursor.getInt(columnMemberId));
            entity.setCreateTime(cursor.getLong(columnCreateTime));
            entity.setImageUrl(cursor.getString(columnImgUrl));
        }
        return entity;
    }

    /**
     * Hands the entity to BaseDao.updateRow, restricted to rows with the entity's member_id. The
     * filter has no account term, and the boolean is whatever updateRow reports.
     */
    public boolean delete(MemberEntity entity) {
        return super.updateRow(entity, "member_id =? ", new String[]{String.valueOf(entity.getMemberId())});
    }

    /**
     * Upsert keyed on member_id: update first, and insert only when the update matched no row.
     * Returns true when rows were updated or the insert produced a row id. Returns false for a
     * null entity or on an SQLiteException. Once the database is opened, it is closed on every
     * path.
     */
    public boolean saveOrUpdate(MemberEntity entity) {
        boolean flag = false;
        if (null != entity) {
            ContentValues cv = entityToContentValues(entity);
            if (cv != null) {
                SQLiteDatabase db = getWritableDb();
                try {
                    int rentCount = db.update("t_member", cv,
                            "member_id= ? ",
                            new String[]{String.valueOf(entity.getMemberId())});
                    // update returns the number of matched rows, so 0 means no row with this
                    // member_id exists yet under any account, because the filter has no account
                    // term.
                    boolean isUpdate = rentCount > 0;
                    if (!isUpdate) {
                        long result = db.insert("t_member", null, cv);
                        // insert returns -1 on failure instead of throwing, which leaves flag
                        // false.
                        flag = result >= 0;
                    } else {
                        flag = isUpdate;
                    }
                } catch (SQLiteException e) {
                    // The finally block still runs closeDb before this return. flag is false here
                    // because both of its assignments come after the calls that can throw.
                    return flag;
                } finally {
                    closeDb();
                }
            }
        }
        return flag;
    }


    /**
     * Bulk version of saveOrUpdate: each entity is updated by member_id or inserted, and the
     * result counts the rows that succeeded, or is -1 for empty input or an SQLiteException.
     * Example: three members, two of which already exist, give two updates, one insert and a
     * result of 3.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int insertAllWithListener(List entities,
                                     SQLiteTransactionListener listener) {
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
        // A transaction is opened only when a listener is given. Without one, each statement
        // commits on its own, so a failure part-way leaves the earlier rows written.
        boolean useTrans = listener != null;
        try {
            if (useTrans) {
                sqLiteDatabase.beginTransactionWithListener(listener);
            }
            for (int i = 0; i < size; i++) {
                boolean rResult = false;
                ContentValues contentValues = cvList.get(i);
                // entities.get(i) pairs with cvList.get(i) only because toContentValuesList keeps
                // the same size and order.
                int rRow = sqLiteDatabase.update("t_member", contentValues,
                        "member_id= ? ",
                        new String[]{String.valueOf(((MemberEntity) entities.get(i)).getMemberId())});
                rResult = rRow > 0;
                if (!rResult) {
                    long rowId = sqLiteDatabase.insert("t_member", null, cvList.get(i));
                    rResult = rowId >= 0;
                }
                resultCode += rResult ? 1 : 0;
            }
            if (useTrans) {
                // If an exception skips this call, endTransaction in the finally block rolls back
                // every row of the batch and the listener receives its rollback callback.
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

    /**
     * Limited to the account currently held by AppSettings.
     */
    public List<MemberEntity> queryAll() {
        return super.queryList(false, COLUMNS, "account = ? ", new String[]{AppSettings.getInstance().getAccount().getAccount()}, null, null, null, null, null);
    }

    /**
     * Calls deleteRows with an empty where clause and no arguments, so no member_id or account
     * filter narrows what it removes; the int is deleteRows' return value.
     */
    public int count2() {
        return super.deleteRows("", null);
    }

    /**
     * 删除一行记录(通过唯一标示)
     *
     * @param memberId 唯一标示ID
     */
    public int countByMemberId(int memberId) {
        // Filters on member_id alone, so a matching member under any account is affected.
        return super.deleteRows("member_id = ? ", new String[]{String.valueOf(memberId)});
    }

    public MemberEntity getMainMember() {
        // isMain is bound as the string 1. SQLite applies the column's INTEGER affinity to the
        // argument, so it matches rows storing the integer 1.
        String Where = "account = ? " + "AND " + "isMain = ?";
        String[] selectArgs = {AppSettings.getInstance().getAccount().getAccount(), "1"};
        return (MemberEntity) super.queryOne(false, COLUMNS, Where, selectArgs, null, null, null, null, null);
    }

    public MemberEntity getByMemberId(int memberId) {
        // Adds the current account to the member_id filter, unlike saveOrUpdate and
        // countByMemberId, which match member_id alone.
        String Where = "account = ? " + "AND " + "member_id = ?";
        String[] selectArgs = {AppSettings.getInstance().getAccount().getAccount(), String.valueOf(memberId)};
        return (MemberEntity) super.queryOne(false, COLUMNS, Where, selectArgs, null, null, null, null, null);
    }

    public List<MemberEntity> findByWeight(double weight) {
        // An ageYears of 0 makes findMatchingWeight skip the age filter and start from queryAll.
        return findMatchingWeight(weight, 0);
    }

    public List<MemberEntity> findByAgeYears(int ageYears) {
        // Keeps members whose birth_day, compared as epoch milliseconds, is later than now minus
        // ageYears years of 365 days, which means members younger than ageYears; leap days are
        // ignored. The 365L makes the product a long, so 30 years gives 946,080,000,000 ms without
        // int overflow.
        return super.queryList(false, COLUMNS, "account = ? " + "AND " + "birth_day > ?",
                new String[]{AppSettings.getInstance().getAccount().getAccount(), String.valueOf(System.currentTimeMillis() - ageYears * 365L * 24 * 60 * 60 * 1000L)},
                null, null, null, null, null);
    }

    /**
     * Returns members whose weight is within 5% of the given weight, found in two passes. The
     * first pass takes members tied to a SomaticDataDao record with a close weight, in that list's
     * order. The second takes the remaining members whose own stored weight is close. A positive
     * ageYears first narrows the candidates to members younger than that; zero or a negative value
     * uses every member of the account.
     */
    public List<MemberEntity> findMatchingWeight(double weight, int ageYears) {
        List<MemberEntity> members;
        if (ageYears > 0) {
            members = findByAgeYears(ageYears);
        } else {
            members = queryAll();
        }
        List<MemberEntity> matchedMembers = new ArrayList<MemberEntity>();
        if (members == null || members.size() == 0) {
            return matchedMembers;
        }
        // listAll is not filtered by account here; each record is tied to a member by comparing
        // the record's getAccount value with member_id.
        List<SomaticDataEntity> somaticDataEntities = new SomaticDataDao().listAll();
        if (somaticDataEntities != null) {
            for (SomaticDataEntity item : somaticDataEntities) {
                double itemWeigh = item.getWeight();
                // Both bounds are exclusive and scale with the record's weight, not with the
                // query. For a record of 72, the bounds are 68.4 and 75.6, so a query of 70
                // matches and 75.6 does not. A zero weight never matches, because 0 < 0 is false.
                if (weight < itemWeigh * (1 + 0.05) && weight > itemWeigh * (1 - 0.05)) {
                    int size = members.size();
                    MemberEntity matchMember = null;
                    // When no member matches, the loop ends with matchMember set to the last
                    // member, which is why the id is checked again below.
                    for (int i = 0; i < size; i++) {
                        matchMember = members.get(i);
                        if (matchMember.getMemberId() == item.getAccount()) {
                            break;
                        }
                    }
                    if (matchMember != null && matchMember.getMemberId() == item.getAccount()) {
                        matchedMembers.add(matchMember);
                        // Removing the member stops a later record from adding it a second time
                        // and keeps it out of the stored-weight pass below.
                        members.remove(matchMember);
                    }
                }
            }
        }
        // Second pass over the members no record claimed, using the same 5% window around each
        // member's own stored weight.
        for (MemberEntity item : members) {
            double itemWeight = item.getWeight();
            if (weight < itemWeight * (1 + 0.05) && weight > itemWeight * (1 - 0.05)) {
                matchedMembers.add(item);
            }
        }
        return matchedMembers;
    }
}
