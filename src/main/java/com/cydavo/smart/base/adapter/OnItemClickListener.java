/*
 * Callback for a row click, receiving the clicked view and its adapter position.
 */
package com.cydavo.smart.base.adapter;

import android.view.View;

/**
 * RecyclerView的点击事件监听器
 */
public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
