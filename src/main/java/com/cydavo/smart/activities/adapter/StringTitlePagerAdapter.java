/*
 * Supplies a fragment pager from a fragment list and a parallel list of String titles matched by
 * index. The page count follows the fragment list, so the title list needs at least as many
 * entries.
 */
package com.cydavo.smart.activities.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.cydavo.smart.fragments.BaseProgressFragment;

import java.util.List;

public class StringTitlePagerAdapter extends FragmentPagerAdapter {

	private List<BaseProgressFragment> fragments;
	/**
	 * Read at the same index as fragments.
	 */
	private List<String> titles;
	
	public StringTitlePagerAdapter(FragmentManager fm, List<BaseProgressFragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The String is returned as the page's CharSequence title.
		return titles.get(position);
	}
}
