/*
 * Long-click counterpart of the row handler. It forwards the view and bound position to the
 * adapter's long-click listener and returns true to consume the event.
 */
package com.cydavo.smart.base.adapter;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener{
    private final BaseRecyclerAdapter adapter;
    final int position;

    ItemLongClickListener(BaseRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public boolean onLongClick(View v) {
        adapter.longClickListener.onItemLongClick(v, position);
        return true;
    }
}
