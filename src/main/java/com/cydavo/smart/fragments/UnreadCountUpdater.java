/*
 * Shows NavigationDrawerFragment's feedback badge when the first result is above zero and hides it
 * otherwise; for example, 3 shows it and 0 hides it.
 */
package com.cydavo.smart.fragments;

import android.view.View;

/**
 * 反馈未读消息数量更新器。
 */

class UnreadCountUpdater implements Runnable {
    final UnreadCountCallback owner;
    final Object[] results;

    UnreadCountUpdater(UnreadCountCallback owner, Object[] results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void run() {
        // The unboxing cast relies on UnreadCountCallback having checked that results[0] is an
        // Integer.
        if ((int) results[0] > 0) {
            owner.fragment.feedbackBadge.setVisibility(View.VISIBLE);
        } else {
            owner.fragment.feedbackBadge.setVisibility(View.GONE);
        }
    }
}
