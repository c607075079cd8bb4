package com.cydavo.smart.activities.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.at;
import android.support.v4.app.z;

import com.cydavo.smart.fragments.BaseProgressFragment;

import java.util.List;

/**
 * Fragments and titles are read at the same position, but the count comes from fragments only. So
 * titles must be at least as long.
 */
public class StringTitlePagerAdapter extends at {

	private List<BaseProgressFragment> fragments;
	private List<String> titles;
	
	public StringTitlePagerAdapter(z fm, List<BaseProgressFragment> fragments, List<String> titles) {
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
