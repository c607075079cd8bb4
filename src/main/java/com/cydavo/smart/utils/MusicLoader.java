/*
 * Reads audio tracks from the MediaStore external content provider and returns them as MusicEntity
 * objects in the store's default sort order. Only tracks flagged as music, at least a minute long
 * and not WMA are kept. While scanning, it records in the static musicIndex the list position of
 * the track whose id was saved in the "fitness" preferences. getMusicIndex is therefore only
 * meaningful after loadMusicList, and it reflects the most recent call.
 */
package com.cydavo.smart.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import com.cydavo.smart.entities.MusicEntity;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;

public class MusicLoader {

	private final static Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

	/**
	 * Shared by all callers; each load resets and overwrites it.
	 */
	private static int musicIndex = 0;

	public static ArrayList<MusicEntity> loadMusicList(Context context) {
		ArrayList<MusicEntity> musiclist = new ArrayList<MusicEntity>();
		musicIndex = 0;

		// Without the storage permission the result is an empty list and the index stays 0.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			return musiclist;
		}
		Cursor mCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null,
				null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
		// Only music type 1, the default, looks up a saved track id; for any other type music_id
		// stays 0.
		int music_type = PrefsUtils.getInt(context, "fitness", "fit_musictype", 1);
		long music_id = 0;
		if (music_type == 1) {
			music_id = PrefsUtils.getLong(context, "fitness", "fit_musicindex", 0L);
		}
		try {
			if (mCursor != null) {

				int cursorCount = mCursor.getCount();
				// Walks exactly getCount rows. moveToNext comes before each read because a fresh
				// cursor sits before the first row.
				for (int i = 0; i < cursorCount; i++) {
					mCursor.moveToNext();
					MusicEntity _music = new MusicEntity();

					long id = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Audio.Media._ID));
					String title = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
					String title_key = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.TITLE_KEY));
					String artist = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
					String album = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
					String displayName = mCursor.getString(mCursor
							.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
					long albumId = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
					long duration = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
					long size = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
					String url = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
					int isMusic = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));
					String mimeType = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE));
					// Keeps tracks flagged as music that are at least 60000 ms long (integer
					// minutes >= 1), and drops WMA. A null MIME type is not treated as WMA.
					if (isMusic != 0 && duration / (1000 * 60) >= 1 && !"audio/x-ms-wma".equals(mimeType)) {
						_music.setMid(id);
						_music.setTitle(title);
						_music.setArtist(artist);
						_music.setDisplayName(displayName);
						_music.setTitleKey(title_key);
						_music.setDuration(duration);
						_music.setSize(size);
						_music.setUrl(url);
						musiclist.add(_music);

						if (music_type == 1 && music_id == id) {
							// The index points into the filtered list, not the cursor. It is reset
							// to 0 on each call, so when the saved id is missing it stays 0.
							musicIndex = musiclist.size() - 1;
							Logger.debug("musicintent -1-1", "music_id:" + music_id + "~~id:" + id + "title:" + title
									+ "==index:" + musicIndex);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure while reading rows ends the scan, and the tracks added so far are still
			// returned.
			e.printStackTrace();
		} finally {
			// Closing in finally frees the cursor on both the normal and the failing path.
			if (mCursor != null) {
				mCursor.close();
				mCursor = null;
			}
		}

		return musiclist;
	}
	/**
	 * Position within the list most recently returned by loadMusicList; 0 when the saved track was
	 * not found.
	 */
	public static int getMusicIndex(){
		return musicIndex;
	}
}
