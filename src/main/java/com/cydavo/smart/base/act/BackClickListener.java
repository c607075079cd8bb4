/*
 * Toolbar navigation click handler that finishes the activity it was created with; initToolbar
 * attaches it to the back arrow.
 */
package com.cydavo.smart.base.act;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BaseActivityForNew activity;

    BackClickListener(BaseActivityForNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
