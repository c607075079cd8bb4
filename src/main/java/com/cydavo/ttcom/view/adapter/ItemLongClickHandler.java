/*
 * Row long-click listener that forwards the view and the bind-time position to the adapter's
 * long-click listener.
 */
package com.cydavo.ttcom.view.adapter;

import android.view.View;

class ItemLongClickHandler implements View.OnLongClickListener {
    final BaseRecyclerAdapter adapter;
    final int position;

    ItemLongClickHandler(BaseRecyclerAdapter adapterRef, int positionRef) {
        this.adapter = adapterRef;
        this.position = positionRef;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.itemLongClickListener.onItemLongClick(v, position);
        // Returning true marks the long press as consumed.
        return true;
    }
}
