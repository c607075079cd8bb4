/*
 * Abstract RecyclerView adapter that holds the context, a layout inflater, and optional click and
 * long-click listeners. Subclasses create the holders and supply the data. Each time a row is
 * bound, onBindViewHolder attaches new click handlers carrying the holder's position, but only for
 * listeners that are set.
 */
package com.cydavo.smart.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    OnItemClickListener clickListener;
    OnItemLongClickListener longClickListener;
    public Context context;
    protected LayoutInflater inflater;


    public BaseRecyclerAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int i) {
        // Reads the holder's adapter position instead of the index argument; the handlers keep
        // that value until the row is bound again.
        final int position = holder.getAdapterPosition();
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, position));
        }
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));
        }
    }


    /**
     * 列表点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }



}
