/*
 * Tints the home pager and toolbar while swiping. During a drag, onPageScrolled mixes the colors
 * of the page being left and the page being approached. Once the pager settles or goes idle,
 * onPageScrollStateChanged snaps both to the current page's color, and the scroll state it records
 * gates the mixing.
 */
package com.cydavo.smart.fragments;

import android.support.v4.view.ViewPager;

import com.cydavo.smart.utils.DeviceIdUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Must be set to a non-empty list before scroll events arrive; pages map onto it by index
     * modulo its size, so with 5 colors page 7 uses color 2.
     */
    ArrayList<Integer> colors;
    private int scrollState;

    final HomeFragment fragment;

    BannerPageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    void setColors(ArrayList<Integer> colors) {
        this.colors = colors;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset != 0 && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            int current = fragment.viewPager.getCurrentItem();
            // When position equals the current page the drag is moving forward, so the page being
            // approached is the next one.
            if (current == position) {
                position += 1;
            }
            // When dragging back, the offset is inverted so it grows from the current page:
            // current 3, position 2 and offset 0.8 give 0.2.
            positionOffset = position < current ? 1 - positionOffset : positionOffset;
            current = current % colors.size();
            position = position % colors.size();
            int mixColor = DeviceIdUtils.blendColors(colors.get(current), colors.get(position), positionOffset);
            fragment.viewPager.setBackgroundColor(mixColor);
            fragment.homeActivity.setToolbarColor(mixColor);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        // IDLE has no break, so it also runs the SETTLING branch, and both snap the pager and
        // toolbar to the current page's color.
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                Logger.debug(HomeFragment.TAG, "SCROLL_STATE_IDLE");
            case ViewPager.SCROLL_STATE_SETTLING:
                Logger.debug(HomeFragment.TAG, "SCROLL_STATE_SETTLING");
                fragment.currentPage = fragment.viewPager.getCurrentItem();
                int color = colors.get(fragment.currentPage % colors.size());
                fragment.viewPager.setBackgroundColor(color);
                fragment.homeActivity.setToolbarColor(color);
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                Logger.debug(HomeFragment.TAG, "SCROLL_STATE_DRAGGING");
                break;
        }
    }
}
