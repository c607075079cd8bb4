/*
 * Forwards taps on real songs in FitMusicListFragment's three groups to the fragment's listener
 * and ignores the placeholder rows.
 */
package com.cydavo.smart.fragments;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 音乐界面子item点击监听。
 * 如果组内列表为空，则添加一个item作为占位符，占位符子item不响应点击。
 */

class FitChildClickListener implements ExpandableListView.OnChildClickListener {
    final FitMusicListFragment owner;

    FitChildClickListener(FitMusicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        boolean r = false;
        //占位Item（对应位置的占位变量为true）不响应点击
        if (!((groupPosition == 0 && owner.defaultPlaceholder)
                || (groupPosition == 1 && owner.musicPlaceholder)
                || (groupPosition == 2 && owner.recentPlaceholder))){
            // Returning true marks the click as handled, while a placeholder row returns false.
            // Example: a tap in group 2 while recentPlaceholder is true is not forwarded, and a
            // group index above 2 always is.
            owner.listener.onChildSelected(groupPosition, childPosition);
            r = true;
        }
        return r;
    }
}
