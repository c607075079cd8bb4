/*
 * Pages a list of prebuilt views, using each view itself as the page key.
 */
package com.cydavo.smart.activities.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPageAdapter extends PagerAdapter {
    private ArrayList<View> views = new ArrayList<View>();

    public ViewPageAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object arg1) {
        return v == arg1;
    }


    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE makes the pager destroy and re-add every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position, so the list must still hold the same view at that index.
        container.removeView(views.get(position));
    }


}
