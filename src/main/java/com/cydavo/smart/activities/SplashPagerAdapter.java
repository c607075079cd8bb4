package com.cydavo.smart.activities;

import android.support.v4.app.Fragment;

/**
 * Pages come straight from activity.guideFragments; its order and size define the pager.
 */
class SplashPagerAdapter extends android.support.v4.app.at {
    final SplashActivity activity;

    SplashPagerAdapter(SplashActivity activity, android.support.v4.app.z fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment a(int position) {
        return (Fragment) activity.guideFragments.get(position);
    }

    @Override
    public int b() {
        return activity.guideFragments.size();
    }
}
