/*
 * Shows a list of integers as text, one row per value, with each row inflated from a single
 * layout. bindItem casts each model to Integer, and bindInteger writes its decimal form.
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

public class IntegerListAdapter extends BaseRecyclerAdapter {
    private List<Integer> values;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, Object model, int position) {
        // The model must be an Integer, otherwise this cast throws.
        bindInteger(holder, (Integer) model, position);
    }

    public IntegerListAdapter(Context context, List<Integer> data) {
        super(context, data);
        // Keeps the same list reference that was given to the base class.
        values = data;
    }


    public BaseViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View view;
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_integer_text_rec, parent,
                false);
        holder = new BaseViewHolder(view);
        return holder;
    }


    protected void bindInteger(BaseViewHolder holder, Integer val, int position) {
        // A null value leaves the row's previous text, which on a recycled view belongs to another
        // item.
        if (val != null) {
            TextView tvInteger = holder.findView(R.id.tv_integer);
            tvInteger.setText(String.valueOf(val));
        }
    }
}
