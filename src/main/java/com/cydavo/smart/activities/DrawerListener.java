package com.cydavo.smart.activities;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.cydavo.smart.entities.MusicEntity;

import java.util.ArrayList;

/**
 * Playlist drawer of MusicPlayerActivity: the content slides aside with the drawer, and the
 * recent list is reloaded each time the drawer opens.
 */
class DrawerListener implements DrawerLayout.DrawerListener {

    final MusicPlayerActivity activity;

    DrawerListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
        View content = activity.drawerLayout.getChildAt(0);
        content.setTranslationX(-view.getMeasuredWidth() * slideOffset);
    }

    @Override
    public void onDrawerOpened(View view) {
        ArrayList<MusicEntity> recent = (ArrayList<MusicEntity>) activity.musicManager.queryRecent();
        if (recent != null && !recent.isEmpty()) {
            activity.recentList = recent;
            activity.musicListFragment.updateRecentList(recent);
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
