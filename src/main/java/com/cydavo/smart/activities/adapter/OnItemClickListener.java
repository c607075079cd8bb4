/*
 * Callback that receives the clicked view and its row position.
 */
package com.cydavo.smart.activities.adapter;

import android.view.View;

public interface OnItemClickListener {
	void onItemClick(View v, int position);
}
