/*
 * Blood pressure variant of the record list: record type 2 picks the blood pressure entries of the
 * response, display mode 2 picks the blood pressure row format, and each row shows three numbers.
 */
package com.cydavo.smart.fragments;

import android.os.Handler;

import com.cydavo.smart.entities.BloodPressureEntity;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureListFragment extends BaseRecordListFragment<BloodPressureEntity> {
    private static final String tagName = BloodPressureListFragment.class.getSimpleName();

    /**
     * The empty public constructor lets the framework recreate the fragment.
     */
    public BloodPressureListFragment() {
    }

    /**
     * The handler is stored in the static refreshHandler shared by all record lists, not in
     * arguments.
     */
    public static BloodPressureListFragment newInstance(Handler handler) {
        BloodPressureListFragment fragment = new BloodPressureListFragment();
        refreshHandler = handler;
        return fragment;
    }

    @Override
    public String getItemUuid(int position) {
        return getDataList().get(position).getUuid();
    }

    @Override
    public long getItemTime(int position) {
        return getDataList().get(position).getCreatetime();
    }

    @Override
    public String getItemLabel(int position) {
        // Blood pressure rows have no title text.
        return null;
    }

    @Override
    public List<String> getItemDetails(int position) {
        // The order is getSys, getDiy, getPluse, each as a decimal string.
        List<String> valueList = new ArrayList<>();
        valueList.add(String.valueOf(getDataList().get(position).getSys()));
        valueList.add(String.valueOf(getDataList().get(position).getDiy()));
        valueList.add(String.valueOf(getDataList().get(position).getPluse()));
        return valueList;
    }

    @Override
    public int getDisplayMode() {
        return 2;
    }

    @Override
    public int getRecordType() {
        return 2;
    }

}
