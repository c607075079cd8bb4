package com.cydavo.smart.widget;

import android.support.v4.view.ViewPager;

/**
 * Keeps AutoCarouselViewPager turning: while the user drags, the pending auto scroll is dropped;
 * once the pager settles, the next page is scheduled.
 */
class AutoCarouselPageChangeListener implements ViewPager.OnPageChangeListener {

    static final long SCROLL_DELAY = 3000L;

    final AutoCarouselViewPager pager;

    AutoCarouselPageChangeListener(AutoCarouselViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        pager.handler.removeCallbacks(pager.scrollRunnable);
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            pager.handler.postDelayed(pager.scrollRunnable, SCROLL_DELAY);
        }
    }
}
