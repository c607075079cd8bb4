/*
 * Stores recently played songs as MusicEntity rows in the t_recentplay_music table through
 * BaseDao, mapping entities to column values without the rid key and cursor rows back to entities.
 * Writes are upserts: saveOrUpdate matches an existing row on m_id, while insertAllWithListener
 * matches each entity on play_time, optionally inside one transaction, and both insert when
 * nothing matched. queryRecent reads the newest 20 entries by play_time and deleteByMid removes
 * every row of one song. Each write path closes the database in a finally block.
 */
package com.cydavo.smart.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteTransactionListener;

import com.cydavo.smart.entities.MusicEntity;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class RecentPlayMusicDao extends BaseDao {

    private static final String TAG = RecentPlayMusicDao.class.getSimpleName();
    /**
     * Projection used by queryRecent; its order does not matter because rows are read back by
     * column name.
     */
    public static final String[] COLUMNS = {"rid", "m_id", "music_title", "artist", "druation", "size", "music_url", "display_name", "title_key", "play_time"};

    public RecentPlayMusicDao() {
        super("t_recentplay_music");
    }

    @Override
    protected void createTable(SQLiteDatabase db) {
        if (db == null || !db.isOpen()) {
            return;
        }
        // Ten placeholders take the table name and nine columns in order; rid auto-increments, and
        // spellings here such as druation must match every put and getColumnIndexOrThrow call
        // below.
        String sql = String.format(
                "create table if not exists %s (%s integer primary key autoincrement not null, %s long, %s text, %s text, %s long, %s long, %s text,%s  text,  %s text, %s long)",
                "t_recentplay_music", "rid", "m_id", "music_title", "artist", "druation", "size", "music_url", "display_name", "title_key", "play_time");
        Logger.d(TAG, sql);
        db.execSQL(sql);
    }

    @Override
    protected List toContentValuesList(List list) {
        // Empty or null input returns null; insertAllWithListener checks for that as well.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        int size = list.size();
        List<ContentValues> contentValueList = new ArrayList<>();
        // One ContentValues per element in the same order, which insertAllWithListener relies on
        // when it pairs values.get(z) with listData.get(z); each element must be a MusicEntity.
        for (int i = 0; i < size; i++) {
            ContentValues cv = new ContentValues();
            MusicEntity info = (MusicEntity) list.get(i);
            cv.clear();
            // rid is never written, so inserted rows get a new key from SQLite.
            cv.put("m_id", info.getMid());
            cv.put("music_title", info.getTitle());
            cv.put("artist", info.getArtist());
            cv.put("druation", info.getDuration());
            cv.put("size", info.getSize());
            cv.put("music_url", info.getUrl());
            cv.put("display_name", info.getDisplayName());
            cv.put("title_key", info.getTitleKey());
            cv.put("play_time", info.getPlayTime());
            contentValueList.add(cv);
        }
        return contentValueList;
    }

    @Override
    protected ContentValues toContentValues(Object entity) {
        MusicEntity info = (MusicEntity) entity;
        // A null entity gives null, which saveOrUpdate reports as failure.
        if (info == null) {
            return null;
        }
        ContentValues cv = new ContentValues();
        cv.clear();
        cv.put("m_id", info.getMid());
        cv.put("music_title", info.getTitle());
        cv.put("artist", info.getArtist());
        cv.put("druation", info.getDuration());
        cv.put("size", info.getSize());
        cv.put("music_url", info.getUrl());
        cv.put("display_name", info.getDisplayName());
        cv.put("title_key", info.getTitleKey());
        cv.put("play_time", info.getPlayTime());

        return cv;
    }

    @Override
    protected List<MusicEntity> cursorToList(Cursor cursor) {
        List<MusicEntity> recentPlays = new ArrayList<>();
        MusicEntity info = null;
        // Column indexes are looked up once; a cursor missing any of these ten columns makes
        // getColumnIndexOrThrow throw IllegalArgumentException.
        int id = cursor.getColumnIndexOrThrow("rid");
        int playTime = cursor.getColumnIndexOrThrow("play_time");
        int musicId = cursor.getColumnIndexOrThrow("m_id");
        int musicTitle = cursor.getColumnIndexOrThrow("music_title");
        int artist = cursor.getColumnIndexOrThrow("artist");
        int druation = cursor.getColumnIndexOrThrow("druation");
        int size = cursor.getColumnIndexOrThrow("size");
        int url = cursor.getColumnIndexOrThrow("music_url");
        int displayName = cursor.getColumnIndexOrThrow("display_name");
        int titleKey = cursor.getColumnIndexOrThrow("title_key");
        // Iterates from the cursor's current position; rid is read as int while m_id, druation,
        // size and play_time are read as long.
        while (cursor.moveToNext()) {
            info = new MusicEntity();
            info.setIid(cursor.getInt(id));
            info.setMid(cursor.getLong(musicId));
            info.setTitle(cursor.getString(musicTitle));
            info.setArtist(cursor.getString(artist));
            info.setDuration(cursor.getLong(druation));
            info.setSize(cursor.getLong(size));
            info.setUrl(cursor.getString(url));
            info.setDisplayName(cursor.getString(displayName));
            info.setTitleKey(cursor.getString(titleKey));
            info.setPlayTime(cursor.getLong(playTime));
            recentPlays.add(info);
        }
        return recentPlays;
    }

    @Override
    protected MusicEntity cursorToEntity(Cursor cursor) {
        // The entity is created before the row check, so an empty cursor returns a blank
        // MusicEntity rather than null.
        MusicEntity info = new MusicEntity();
        int id = cursor.getColumnIndexOrThrow("rid");
        int playTime = cursor.getColumnIndexOrThrow("play_time");
        int musicId = cursor.getColumnIndexOrThrow("m_id");
        int musicTitle = cursor.getColumnIndexOrThrow("music_title");
        int artist = cursor.getColumnIndexOrThrow("artist");
        int druation = cursor.getColumnIndexOrThrow("druation");
        int size = cursor.getColumnIndexOrThrow("size");
        int url = cursor.getColumnIndexOrThrow("music_url");
        int displayName = cursor.getColumnIndexOrThrow("display_name");
        int titleKey = cursor.getColumnIndexOrThrow("title_key");
        // Only the first row is copied.
        if (cursor.moveToFirst()) {
            info.setIid(cursor.getInt(id));
            info.setMid(cursor.getLong(musicId));
            info.setTitle(cursor.getString(musicTitle));
            info.setArtist(cursor.getString(artist));
            info.setDuration(cursor.getLong(druation));
            info.setSize(cursor.getLong(size));
            info.setUrl(cursor.getString(url));
            info.setDisplayName(cursor.getString(displayName));
            info.setTitleKey(cursor.getString(titleKey));
            info.setPlayTime(cursor.getLong(playTime));
        }
        return info;
    }

    public boolean saveOrUpdate(MusicEntity info) {
        if (info == null) {
            return false;
        }
        ContentValues values = toContentValues(info);
        if (values == null) {
            return false;
        }
        SQLiteDatabase database = getWritableDb();
        boolean success = false;
        // Logs the entity under a fixed tag before writing.
        Logger.log("expandableListView", "" + info);
        try {
            // Matching on m_id means replaying a song rewrites its existing row, play_time
            // included, instead of adding a duplicate; if several rows share that m_id, all are
            // updated, and zero matches falls through to insert, whose -1 failure return maps to
            // false.
            success = database.update("t_recentplay_music", values,
                    "m_id= ?", new String[]{String.valueOf(info.getMid())}) > 0;
            if (!success) {
                success = database.insert("t_recentplay_music", null, values) >= 0;
            }
        } catch (SQLiteException e) {
            // a database error is reported as failure
            success = false;
        } finally {
            // Reached on success, failure and caught SQLiteException alike.
            closeDb();
        }

        return success;
    }

    @Override
    public int insertAllWithListener(List listData, SQLiteTransactionListener listener) {
        // Empty input returns -1, the same value a caught SQLiteException gives.
        if (CollectionUtils.isEmpty(listData)) {
            return -1;
        }
        List<ContentValues> values = toContentValuesList(listData);
        if (CollectionUtils.isEmpty(values)) {
            return -1;
        }
        int i = 0;
        SQLiteDatabase database = getWritableDb();
        // A transaction is opened only when a listener is given; without one each update or insert
        // commits on its own, so an exception midway leaves the earlier rows written.
        boolean hasListener = listener != null;

        try {
            if (hasListener) {
                database.beginTransactionWithListener(listener);
            }
            int size = values.size();
            MusicEntity entity;
            for (int z = 0; z < size; z++) {
                // Unlike saveOrUpdate, rows are matched on play_time, so an entity whose play_time
                // equals an existing row's overwrites that row whatever its m_id.
                entity = (MusicEntity) listData.get(z);
                //update first
                boolean result = database.update("t_recentplay_music", values.get(z), "play_time= ?", new String[]{String.valueOf(entity.getPlayTime())}) > 0;
                //nothing updated, insert instead
                if (!result) {
                    // Reached when no row had that play_time.
                    result = database.insert("t_recentplay_music", null, values.get(z)) >= 0;
                }

                // Counts rows that were updated or inserted: three entities where the first
                // matches an existing play_time and the other two insert give 3, while an insert
                // that returns -1 is simply not counted.
                i += result ? 1 : 0;
            }

            if (hasListener) {
                // Marking success is what lets endTransaction commit; after an exception this is
                // skipped and the whole batch rolls back.
                database.setTransactionSuccessful();
            }

        } catch (SQLiteException e) {
            // Any SQLite error replaces the partial count with -1.
            i = -1;
        } finally {
            if (hasListener) {
                // endTransaction must pair with beginTransactionWithListener, so it is guarded by
                // the same flag; closeDb follows on every path.
                database.endTransaction();
            }
            closeDb();
        }
        return i;
    }

    public List<MusicEntity> queryRecent() {
        // Distinct query over COLUMNS with no filter, ordered by play_time descending and limited
        // to 20, so the most recently played entries come first.
        return super.queryList(true, COLUMNS, null, null, null, null, "play_time desc ", "20", null);
    }

    public int deleteByMid(long mid) {
        // Removes every row for that song id, bound as a string argument.
        return super.deleteRows("m_id = ? ",
                new String[]{String.valueOf(mid)});
    }

}
