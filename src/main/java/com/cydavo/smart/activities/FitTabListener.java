package com.cydavo.smart.activities;

import android.support.design.widget.TabLayout;
import android.util.Log;
import android.widget.ImageView;

import com.cydavo.smart.R;

/**
 * The type Fit tab listener.
 */
class FitTabListener implements TabLayout.OnTabSelectedListener {

    /**
     * The Activity.
     */
    final FitActivity activity;

    /**
     * Instantiates a new Fit tab listener.
     * @param activity the activity
     */
    FitTabListener(FitActivity activity) {
        this.activity = activity;
    }

    /**
     * The value from tab.getPosition() indexes both icon arrays, so each array needs an entry for every tab.
     * Sets the tabIconsDefault icon, then updates the toolbar and the shown view.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Log.d("FitActivity", "onTabSelected:" + tab.getPosition());
        ImageView icon = tab.getCustomView().findViewById(R.id.tab_icon);
        int pos = tab.getPosition();
        icon.setImageResource(activity.tabIconsDefault[pos]);
        activity.updateToolbarForTab(pos);
        activity.showTabView(activity.currentMode);
    }

    /**
     * Sets the tabIconsSelected icon for the same position; the toolbar and view are left as they
     * are.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Log.d("FitActivity", "onTabUnselected:" + tab.getPosition());
        ImageView icon = tab.getCustomView().findViewById(R.id.tab_icon);
        int pos = tab.getPosition();
        icon.setImageResource(activity.tabIconsSelected[pos]);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Log.d("FitActivity", "onTabReselected:" + tab.getPosition());
    }
}
