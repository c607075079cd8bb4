/*
 * Row click listener that passes the clicked view and the position captured at bind time to the
 * adapter's item click listener.
 */
package com.cydavo.ttcom.view.adapter;

import android.view.View;

class ItemClickHandler implements View.OnClickListener {
    final BaseRecyclerAdapter adapter;
    final int position;


    ItemClickHandler(BaseRecyclerAdapter adapterRef, int positionRef) {
        this.adapter = adapterRef;
        this.position = positionRef;
    }

    @Override
    public void onClick(View v) {
        ((BaseRecyclerAdapter) adapter).itemClickListener.onItemClick(v, position);
    }
}
