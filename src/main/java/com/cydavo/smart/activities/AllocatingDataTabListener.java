/*
 * Keeps the tabs and list sort order in step on the allocating-data screen: selecting a tab shows
 * its saved state, unselecting shows state 0, and reselecting toggles the saved state and passes
 * it to that tab's list fragment as its sort mode.
 */
package com.cydavo.smart.activities;

import android.support.design.widget.TabLayout;

import com.cydavo.smart.fragments.BaseRecordListFragment;

class AllocatingDataTabListener implements TabLayout.OnTabSelectedListener {
    final AllocatingDataActivity activity;

    AllocatingDataTabListener(AllocatingDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // tabStates is indexed by tab position, so it needs one entry per tab.
        activity.updateTab(tab, activity.tabStates.get(tab.getPosition()));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        activity.updateTab(tab, 0);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting a tab toggles its state between 1 and 2
        int state = activity.tabStates.get(tab.getPosition()) == 1
                ? 2
                : 1;
        activity.updateTab(tab, state);
        // Saving the toggled value lets a later onTabSelected show it again, e.g. 1 becomes 2.
        activity.tabStates.set(tab.getPosition(), state);
        // The cast requires the fragment at each tab position to be a BaseRecordListFragment.
        BaseRecordListFragment fragment = (BaseRecordListFragment) activity.fragments.get(tab.getPosition());
        fragment.setSortMode(state);
    }
}
