package com.cydavo.smart.widget;

import com.cydavo.ttutil.log.Logger;

class AutoScrollTask implements Runnable
{
    final AutoCarouselViewPager pager;

    AutoScrollTask(AutoCarouselViewPager autoCarouselViewPager)
    {
        pager = autoCarouselViewPager;
    }

    @Override
    public void run()
    {
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        Logger.log(AutoCarouselViewPager.TAG, "count = " + count);

        // With one page or none, nothing moves, and the modulo by zero is avoided. With 3
        // pages and current item 2, (2+1)%3 wraps to 0.
        if(count > 1)
        {
            int offset = (pager.getCurrentItem() + 1) % count;
            pager.setCurrentItem(offset);
        }
    }
}
