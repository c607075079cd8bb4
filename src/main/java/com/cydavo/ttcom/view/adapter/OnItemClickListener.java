package com.cydavo.ttcom.view.adapter;

import android.view.View;

/**
 * item点击事件回调
 */
public interface OnItemClickListener {
    /**
     * 点击事件回调
     *
     * @param v 点击的View
     * @param position view下标
     */
    void onItemClick(View v, int position);
}
