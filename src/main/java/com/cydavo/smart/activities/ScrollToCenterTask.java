/*
 * Centers the selected member's 46 dp slot in the indicator. For example, with 138 px slots, index
 * 2 and a 600 px view, it scrolls to 276 - 231 = 45.
 */
package com.cydavo.smart.activities;

/**
 * 滚动到中间初始状态的执行线程
 */
class ScrollToCenterTask implements Runnable {
    final BloodMeasureActivity activity;

    ScrollToCenterTask(BloodMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int begin = activity.memberIndex
                * activity.dpToPx(46.0F);
        int xx = (activity.userIndicator.getWidth() - activity.dpToPx(
                46.0F)) / 2;
        activity.userIndicator.smoothScrollTo(begin - xx, 0);
    }
}
