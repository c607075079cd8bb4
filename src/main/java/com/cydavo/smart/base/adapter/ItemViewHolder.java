/*
 * View holder that caches child views by id in a SparseArray, so each id is searched in the row's
 * view tree only on its first successful lookup.
 */
package com.cydavo.smart.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

/**
 * ItemView父类
 */

public class ItemViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = ItemViewHolder.class.getSimpleName();

    private SparseArray<View> viewCache = null;

    public ItemViewHolder(View itemView) {
        super(itemView);
        viewCache = new SparseArray<>();
    }


    public <T extends View> T findView(int id) {
        View v = viewCache.get(id);
        // A lookup that finds nothing is logged and returns null without being cached, so the
        // search repeats next time.
        if (v == null) {
            v = itemView.findViewById(id);
            if (v == null) {
                Log.e(TAG, "no view that id is " + id);
                return null;
            }
            viewCache.put(id, v);
        }
        // Unchecked cast: the caller's expected type must match the view's actual class, or a
        // ClassCastException is thrown where the result is used.
        return (T) v;
    }
}
