/*
 * Supplies the per-row values of temperature records to BaseRecordListFragment: the uuid, the
 * creation time and a label formatted in the current unit. It gives no detail lines, and both mode
 * and type are 4.
 */
package com.cydavo.smart.fragments;

import android.os.Handler;

import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.utils.TemperatureUtils;

import java.util.List;

/**
 * 体温的列表
 *
 */
public class TemperatureListAdapter extends BaseRecordListFragment<TemperatureEntity> {
    private static final String TAG = TemperatureListAdapter.class.getSimpleName();
    private int temperatureUnit;

    public static TemperatureListAdapter newInstance(Handler refreshHandler){
        TemperatureListAdapter fragment = new TemperatureListAdapter();
        // The handler is stored on the base class's field. This factory sets no arguments.
        fragment.refreshHandler = refreshHandler;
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
        // The unit is read on every call, so labels follow a unit change the next time a row is
        // bound.
        temperatureUnit = AppSettings.getInstance().getUnits().getTemperatureUnit();
        return TemperatureUtils.formatTemperatureWithUnit(getItem(position).getTemperature(), temperatureUnit);
    }

    @Override
    public List<String> getItemDetails(int position) {
        return null;
    }

    /**
     * Display mode 4: temperature rows.
     */
    @Override
    public int getDisplayMode() {
        return 4;
    }

    /**
     * Record type 4: the temperature list of the unowned page.
     */
    @Override
    public int getRecordType() {
        return 4;
    }
}
