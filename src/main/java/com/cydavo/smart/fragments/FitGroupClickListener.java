/*
 * Consumes a group tap, so the group neither expands nor collapses, only when that group's list is
 * empty. setupAdapter adds a placeholder to each empty list, so right after setup group taps fall
 * through to the default toggle.
 */
package com.cydavo.smart.fragments;

import android.view.View;
import android.widget.ExpandableListView;

import com.cydavo.ttutil.log.Logger;

/**
 * 音乐界面组item点击监听。
 */

class FitGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final FitMusicListFragment owner;

    FitGroupClickListener(FitMusicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        Logger.debug("WWWW", "musicList.get(groupPosition).isEmpty()" + owner.groups.get(groupPosition).isEmpty());
        return owner.groups.get(groupPosition).isEmpty();
    }
}
