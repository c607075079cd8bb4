package com.cydavo.smart.activities.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.at;
import android.support.v4.app.z;

import com.cydavo.smart.fragments.BaseProgressFragment;

import java.util.List;

/**
 * The count is taken from fragments alone, while titles are read by the same position. So titles
 * needs at least as many entries.
 */
public class CharSequenceTitlePagerAdapter extends at {

	private List<BaseProgressFragment> fragments;
	private List<CharSequence> titles;
	
	public CharSequenceTitlePagerAdapter(z fm, List<BaseProgressFragment> fragments, List<CharSequence> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}

	@Override
	public int b() {
		return fragments.size();
	}

	@Override
	public CharSequence c(int position) {
		return titles.get(position);
	}
}
