package com.cydavo.smart.activities;

/**
 * Page callbacks for the result pager. The shown methods have empty bodies.
 */
public class BloodCompletePageListener implements android.support.v4.view.bm {

    final BloodCompleteActivity activity;

    public BloodCompletePageListener(BloodCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int page, float f, int v) {

    }

    @Override
    public void a(int state) {

    }

    @Override
    public void b(int position) {

    }
}
