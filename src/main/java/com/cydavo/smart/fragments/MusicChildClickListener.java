/*
 * Passes taps on real songs in MusicListFragment's groups to the fragment's listener and returns
 * false for placeholder rows.
 */
package com.cydavo.smart.fragments;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 音乐界面子item点击监听。
 */

class MusicChildClickListener implements ExpandableListView.OnChildClickListener {
    final MusicListFragment owner;

    MusicChildClickListener(MusicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        boolean r = false;
        //占位Item（对应位置的占位变量为true）不响应点击
        if (!((groupPosition == 0 && owner.defaultPlaceholder)
                || (groupPosition == 1 && owner.musicPlaceholder)
                || (groupPosition == 2 && owner.recentPlaceholder))){
            // Example: a tap in group 1 while musicPlaceholder is true is not forwarded. A tap in
            // group 0 with real songs is forwarded, and true marks it as handled.
            owner.listener.onChildSelected(groupPosition, childPosition);
            r = true;
        }
        return r;
    }
}
