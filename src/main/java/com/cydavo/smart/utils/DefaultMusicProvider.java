/*
 * Builds the fallback playlist: a one-item list titled "let it be" whose URI points at the bundled
 * raw resource.
 */
package com.cydavo.smart.utils;

import android.content.Context;
import android.net.Uri;

import com.cydavo.smart.R;
import com.cydavo.smart.entities.MusicEntity;

import java.util.ArrayList;

public class DefaultMusicProvider {

	private static final String TAG = DefaultMusicProvider.class.getSimpleName();
	
	public static ArrayList<MusicEntity> loadDefaultMusicList(Context ctx){

		ArrayList<MusicEntity> defaultMusicList = new ArrayList<MusicEntity>();
		Uri deluri = Uri.parse("android.resource://" + ctx.getPackageName() + "/" + R.raw.let_it_be);
		MusicEntity deMusic = new MusicEntity();
		deMusic.setTitle("let it be");
		deMusic.setUri(deluri);
		defaultMusicList.add(deMusic);

		return defaultMusicList;
	}
}
