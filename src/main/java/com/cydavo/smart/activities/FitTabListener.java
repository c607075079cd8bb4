package com.cydavo.smart.activities;

import android.support.design.widget.ch;
import android.support.design.widget.cm;
import android.util.Log;
import android.widget.ImageView;

import com.cydavo.smart.R;

/**
 * The type Fit tab listener.
 */
class FitTabListener implements ch {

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
     * The value from tab.c() indexes both icon arrays, so each array needs an entry for every tab.
     * Sets the tabIconsDefault icon, then updates the toolbar and the shown view.
     */
    @Override
    public void a(cm tab) {
        Log.d("FitActivity", "onTabSelected:" + tab.c());
        ImageView icon = (ImageView) tab.a().findViewById(R.id.tab_icon);
        int pos = tab.c();
        icon.setImageResource(activity.tabIconsDefault[pos]);
        activity.updateToolbarForTab(pos);
        activity.showTabView(activity.currentMode);
    }

    /**
     * Sets the tabIconsSelected icon for the same position; the toolbar and view are left as they
     * are.
     */
    @Override
    public void b(cm tab) {
        Log.d("FitActivity", "onTabUnselected:" + tab.c());
        ImageView icon = (ImageView) tab.a().findViewById(R.id.tab_icon);
        int pos = tab.c();
        icon.setImageResource(activity.tabIconsSelected[pos]);
    }

    @Override
    public void c(cm tab) {
        Log.d("FitActivity", "onTabReselected:" + tab.c());
    }
}
