/*
 * Row click handler that forwards the view and the position captured at bind time to the adapter's
 * click listener.
 */
package com.cydavo.smart.base.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener{
    private final BaseRecyclerAdapter adapter;
    final int position;

    ItemClickListener(BaseRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClick(v, position);
    }
}
