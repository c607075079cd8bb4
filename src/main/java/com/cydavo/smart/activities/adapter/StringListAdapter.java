/*
 * Shows a list of strings, one text row each, from a single layout. bindItem casts each model to
 * String, and updateData swaps the contents and redraws all rows.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.ttcom.view.adapter.BaseRecyclerAdapter;
import com.cydavo.ttcom.view.adapter.BaseViewHolder;

import java.util.List;

public class StringListAdapter extends BaseRecyclerAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, Object model, int position) {
        // The model must be a String, otherwise this cast throws; a null string shows as empty
        // text.
        bindText(holder, (String) model, position);
    }

    public StringListAdapter(Context context, List<String> data) {
        super(context, data);
    }

    public void updateData(List<String> data){
        // The base class's list is emptied and refilled in place rather than replaced, then
        // notifyDataSetChanged redraws every row.
        getData().clear();
        getData().addAll(data);
        notifyDataSetChanged();
    }


    protected void bindText(BaseViewHolder holder, String text, int position) {
        TextView tvItem = holder.findView(R.id.tv_item);
        tvItem.setText(text);
    }

    public BaseViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View view;
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_rec_string, parent,
                false);
        holder = new BaseViewHolder(view);
        return holder;
    }


}
