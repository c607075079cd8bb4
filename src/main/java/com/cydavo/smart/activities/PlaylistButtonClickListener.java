package com.cydavo.smart.activities;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

/**
 * Opens the playlist drawer of MusicPlayerActivity, as the playlist menu item does.
 */
class PlaylistButtonClickListener implements View.OnClickListener {

    final MusicPlayerActivity activity;

    PlaylistButtonClickListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.openDrawer(Gravity.RIGHT);
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }
}
