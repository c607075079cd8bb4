package com.cydavo.smart.base.adapter;

import android.content.Context;
import android.support.v7.widget.ed;
import android.view.LayoutInflater;

public abstract class BaseRecyclerAdapter extends ed<ItemViewHolder> {

    OnItemClickListener clickListener;
    OnItemLongClickListener longClickListener;
    public Context context;
    protected LayoutInflater inflater;


    public BaseRecyclerAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void a(ItemViewHolder holder, int i) {
        final int position = holder.e();
        if (clickListener != null) {
            holder.a.setOnClickListener(new ItemClickListener(this, position));
        }
        if (longClickListener != null) {
            holder.a.setOnLongClickListener(new ItemLongClickListener(this, position));
        }
    }


    /**
     * 列表点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }



}
