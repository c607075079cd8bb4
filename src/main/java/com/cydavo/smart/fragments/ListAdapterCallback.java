/*
 * Adapts a BaseRecordListFragment to the RecordDataSource the TimeLineAdapter reads, forwarding
 * each row query by position to the fragment's getters.
 */
package com.cydavo.smart.fragments;

import com.cydavo.smart.activities.adapter.RecordDataSource;

import java.util.List;

class ListAdapterCallback implements RecordDataSource {

    final BaseRecordListFragment fragment;

    ListAdapterCallback(BaseRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void removeItem(int position) {
        fragment.showDeleteDialog(position);
    }

    @Override
    public String getTitleAt(int position) {
        return fragment.getItemLabel(position);
    }

    @Override
    public long getTimestampAt(int position) {
        return fragment.getItemTime(position);
    }

    @Override
    public List<String> getValuesAt(int position) {
        return fragment.getItemDetails(position);
    }

    @Override
    public boolean isBloodPressureMode() {
        // True only for display mode 2.
        return fragment.getDisplayMode() == 2;
    }

}
