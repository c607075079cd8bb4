/*
 * Feeds a fragment pager from two parallel lists: position n gets fragment n and title n. The page
 * count comes from the fragment list alone, so the title list must have at least as many entries.
 */
package com.cydavo.smart.activities.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.cydavo.smart.fragments.BaseProgressFragment;

import java.util.List;

public class CharSequenceTitlePagerAdapter extends FragmentPagerAdapter {

	/**
	 * Matched to titles by index; both lists are kept by reference.
	 */
	private List<BaseProgressFragment> fragments;
	private List<CharSequence> titles;
	
	public CharSequenceTitlePagerAdapter(FragmentManager fm, List<BaseProgressFragment> fragments, List<CharSequence> titles) {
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
		return titles.get(position);
	}
}
