/*
 * Feeds the splash pager from the activity's guideFragments list. The count is the list size, and
 * each position returns the entry at that index cast to Fragment, so the list must hold only
 * Fragments.
 */
package com.cydavo.smart.activities;

import android.support.v4.app.Fragment;

class SplashPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final SplashActivity activity;

    SplashPagerAdapter(SplashActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) activity.guideFragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.guideFragments.size();
    }
}
