/*
 * Callback receiving a long-pressed row view and its adapter position.
 */
package com.cydavo.ttcom.view.adapter;

import android.view.View;

/**
 * item长按事件回调
 */
public interface OnItemLongClickListener {

    void onItemLongClick(View v, int position);
}
