/*
 * Delete-button handler that passes the row position captured at bind time to the adapter's data
 * source for removal.
 */
package com.cydavo.smart.activities.adapter;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
    final TimeLineAdapter owner;
    final int position;

    RemoveClickListener(TimeLineAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.dataSource.removeItem(position);
    }
}
