/*
 * Callback for a long press on a row, given the row view and its position.
 */
package com.cydavo.smart.base.adapter;

import android.view.View;

public interface OnItemLongClickListener {

	public void onItemLongClick(View view , int position);
}
