package com.cydavo.smart.activities;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.cydavo.smart.utils.MusicLoader;

import java.util.ArrayList;

/**
 * The type Fit drawer listener.
 */
class FitDrawerListener implements DrawerLayout.DrawerListener {

    /**
     * The Activity.
     */
    final FitActivity activity;

    /**
     * Instantiates a new Fit drawer listener.
     * @param activity the activity
     */
    FitDrawerListener(FitActivity activity) {
        this.activity = activity;
    }

    /**
     * Shifts the first child left by the drawer width times v. Example: a 300 px drawer at v 0.5
     * gives a 150 px shift.
     */
    @Override
    public void onDrawerSlide(View view, float v) {
        View content = activity.drawerLayout.getChildAt(0);
        float offset = view.getMeasuredWidth() * v;
        content.setTranslationX(-offset);
        // Pivot at the right edge and vertical middle of the content view.
        content.setPivotX(content.getMeasuredWidth());
        content.setPivotY(content.getMeasuredHeight() / 2);
        content.invalidate();
    }

    @Override
    public void onDrawerStateChanged(int i) {
        //do dothing
    }

    @Override
    public void onDrawerOpened(View view) {
        // With play mode 2 (recents), the recent list is reloaded and handed to the list fragment. Otherwise
        // only local music is reloaded, and the fragment is not updated.
        if (activity.dataManager.app.musicPlayMode == 2) {
            activity.dataManager.savedMusic = (ArrayList) activity.dataManager.musicDao.queryRecent();
            activity.listFragment.updateRecentList(activity.dataManager.savedMusic);
        } else {
            activity.dataManager.mediaStoreMusic = MusicLoader.loadMusicList(activity);
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        activity.drawerLayout.setDrawerLockMode(0, Gravity.RIGHT);
    }
}
