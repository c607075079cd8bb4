/*
 * Record-list fragment for scale readings not yet linked to a member. It plugs into
 * BaseRecordListFragment by giving, for each position, an id, a time and a weight label in the
 * user's unit, with no detail lines. newInstance stores the caller's Handler in refreshHandler.
 */
package com.cydavo.smart.fragments;

import android.os.Handler;

import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.entities.UndistributedEntity;
import com.cydavo.smart.utils.WeightUtils;

import java.util.List;

/**
 * 未归属秤数据列表
 */
public class UndistributedDataAdapter extends BaseRecordListFragment<UndistributedEntity> {

    private static final String TAG = UndistributedDataAdapter.class.getSimpleName();


    public static UndistributedDataAdapter newInstance(Handler handler) {
        UndistributedDataAdapter fragment = new UndistributedDataAdapter();
        fragment.refreshHandler = handler;
        return fragment;
    }

    @Override
    public String getItemUuid(int position) {
        // Past the end of the list the id is "" instead of an exception; with 3 items, position 3
        // gives "". getItemTime and getItemLabel do not check the range.
        return position >= getDataList().size() ? "" : getDataList().get(position).getUuid();
    }

    @Override
    public long getItemTime(int position) {
        return getDataList().get(position).getCreateTime();
    }

    @Override
    public String getItemLabel(int position) {
        // The weight is converted to the unit read from AppSettings each time a label is built.
        return WeightUtils.formatWeightWithUnit((float) getItem(position).getWeight(), AppSettings.getInstance().getUnits().getWeightUnit());
    }

    @Override
    public List<String> getItemDetails(int position) {
        return null;
    }

    /**
     * Display mode 1 and record type 1 (scale records); the items have no detail lines.
     */
    @Override
    public int getDisplayMode() {
        return 1;
    }

    @Override
    public int getRecordType() {
        return 1;
    }
}
