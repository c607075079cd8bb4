/*
 * ViewHolder that caches child views by id so that repeated binds avoid findViewById.
 */
package com.cydavo.ttcom.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.cydavo.ttutil.log.Logger;

/**
 * RecyclerView ViewHolder基类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = BaseViewHolder.class.getSimpleName();
    private SparseArray<View> views = null;

    public BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    /**
     * 根据id查找view, 找到后缓存
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        // Misses are logged and not cached, so a missing id is searched again on every call. The
        // cast to T is unchecked, so a wrong type fails at the caller.
        View view = views.get(resId);
        if (view == null) {
            if ((view = itemView.findViewById(resId)) == null) {
                Logger.d(TAG, "no view that id is " + resId);
            } else {
                views.put(resId, view);
            }
        }
        return (T) view;
    }
}
