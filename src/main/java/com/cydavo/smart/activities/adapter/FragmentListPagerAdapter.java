/*
 * Pages a list of fragments in a ViewPager, and setFragments swaps in a new list. Every fragment
 * reports POSITION_NONE, so each notify rebuilds all pages from the current list.
 */
package com.cydavo.smart.activities.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    List<T> fragments;
    private int cachedCount;
    private FragmentManager fragmentManager;

    public FragmentListPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
        this.fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public void notifyDataSetChanged() {
        cachedCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setFragments(List<T> fragments) {
        if (this.fragments != null) {
            // drop the previous fragments from the fragment manager
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                // FragmentPagerAdapter reuses a fragment it already finds in the manager for a
                // page. The old fragments are therefore removed, and the removal is run at once
                // with executePendingTransactions, before the pager is notified.
                ft.remove(f);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

}
