/*
 * A ViewPager that registers an AutoCarouselPageChangeListener on itself and keeps a Handler and
 * an AutoScrollTask built with this pager, so those helpers can page it automatically.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播图
 */

public class AutoCarouselViewPager extends ViewPager {

    final static String TAG = AutoCarouselViewPager.class.getSimpleName();
    /**
     * new Handler() binds to the Looper of the thread that creates the pager, normally the UI
     * thread.
     */
    Handler handler = new Handler();
    Runnable scrollRunnable = new AutoScrollTask(this);

    public AutoCarouselViewPager(Context context) {
        super(context);
        init();
    }

    public AutoCarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new AutoCarouselPageChangeListener(this));
    }

}
