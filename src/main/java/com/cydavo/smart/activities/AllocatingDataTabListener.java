package com.cydavo.smart.activities;

import android.support.design.widget.ch;
import android.support.design.widget.cm;

import com.cydavo.smart.fragments.BaseRecordListFragment;

/**
 * Tab states: 0 means unselected, and 1 or 2 is the sort mode of a selected tab.
 */
class AllocatingDataTabListener implements ch {
    final AllocatingDataActivity activity;

    AllocatingDataTabListener(AllocatingDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(cm tab) {
        // Restores the state the tab last had, rather than resetting it.
        activity.updateTab(tab, activity.tabStates.get(tab.c()));
    }

    @Override
    public void b(cm tab) {
        // An unselected tab is always shown with state 0.
        activity.updateTab(tab, 0);
    }

    @Override
    public void c(cm tab) {
        // Reselecting a tab toggles its state between 1 and 2
        int state = activity.tabStates.get(tab.c()) == 1
                ? 2
                : 1;
        // Any stored value other than 1, including 0, becomes 1. So 1 gives 2, 2 gives 1 and 0
        // gives 1.
        activity.updateTab(tab, state);
        activity.tabStates.set(tab.c(), state);
        // The fragment at each tab index must be a BaseRecordListFragment.
        BaseRecordListFragment fragment = (BaseRecordListFragment) activity.fragments.get(tab.c());
        fragment.setSortMode(state);
    }
}
