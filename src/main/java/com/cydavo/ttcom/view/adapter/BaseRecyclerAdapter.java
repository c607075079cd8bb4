/*
 * Generic RecyclerView adapter over a caller-supplied list. Subclasses fill rows in bindItem,
 * while this class wires per-row click handlers and edits the list in place with matching
 * notifications. Click handlers keep the row position from bind time, so each edit also marks the
 * later rows changed to rebind them with fresh positions.
 */
package com.cydavo.ttcom.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.List;

/**
 * RecyclerView Adapter基类
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final String TAG = BaseRecyclerAdapter.class.getSimpleName();
    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;
    private List<T> data;
    private Context context;

    /**
     * Context is required; a null data list reads as zero items.
     */
    protected BaseRecyclerAdapter(Context context, List<T> data) {
        if (context == null) {
            throw new NullPointerException("context is not allow null!");
        }
        this.data = data;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        position = holder.getLayoutPosition();
        // Handlers are rebuilt on each bind so that they carry the position the row has now.
        if (itemClickListener != null) holder.itemView.setOnClickListener(new ItemClickHandler(this, position));
        if (itemLongClickListener != null) holder.itemView.setOnLongClickListener(new ItemLongClickHandler(this, position));
        // bindItem gets null item data when the position lies outside the list.
        bindItem(holder, data == null || data.isEmpty() || data.size() <= position ? null : data.get(position), position);
    }

    protected abstract void bindItem(BaseViewHolder holder, T itemData, int position);

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * 通过下标获取数据
     *
     * @param position 下标
     * @return 对应下标数据
     */
    public T getItem(int position) {
        // Only negative indexes and an empty list give null; an index at or past the size goes
        // straight to data.get.
        return position > -1 && !CollectionUtils.isEmpty(data) ? data.get(position) : null;
    }

    /**
     * 获取数据集合
     *
     * @return 结果集合
     */
    public List<T> getData() {
        return data;
    }

    public void insertItems(List<T> itemData, int position) {
        if (data == null) return;
        if (itemData == null || itemData.isEmpty()) {
            Logger.d(TAG, "插入的数据集为空或长度小于等于零, 请检查你的数据集!");
            return;
        }
        // Skipped when every new item is already present: inserting [a] into [a, b] does nothing,
        // while [a, c] inserts both.
        if (data.containsAll(itemData)) {
            return;
        }
        notifyItemRangeInserted(position, itemData.size());
        data.addAll(position, itemData);
        notifyItemRangeChanged(position, data.size());
    }

    public void addItems(List<T> items) {
        // data.size() runs before insertItems checks for null, so data must be non-null here.
        insertItems(items, data.size());
    }

    /**
     * 删除指定位置item
     *
     * @param position item 位置
     */
    public void removeItem(int position) {
        if (CollectionUtils.isEmpty(this.data) || position <= -1) {
            return;
        }
        notifyItemRemoved(position);
        data.remove(position);
        // Rows from the removed index onward rebind so that their click handlers get the shifted
        // positions.
        notifyItemRangeChanged(position, data.size());

    }

    /**
     * 删除全部items
     */
    public void clear() {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        notifyItemRangeRemoved(0, data.size());
        data.clear();
        notifyItemRangeChanged(0, data.size());
    }
}
