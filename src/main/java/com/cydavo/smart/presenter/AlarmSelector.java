/*
 * Returns the alarm at a list position in an adapter's data, or null when that data is null or has
 * no entry at that position.
 */
package com.cydavo.smart.presenter;

import com.cydavo.smart.activities.adapter.AlarmAdapter;
import com.cydavo.smart.entities.AlarmEntity;
import com.cydavo.smart.presenter.base.BasePresenter;

import java.util.List;

/**
 * Handler for alarm selection.
 */

public class AlarmSelector extends BasePresenter {


    public AlarmSelector() {
    }

    public AlarmEntity getAlarmAt(AlarmAdapter adapter, int position) {
        List<AlarmEntity> datas = adapter.getData();
        // Example: with 3 alarms, position 2 returns the third alarm and position 3 returns null
        // instead of throwing.
        return (datas != null && datas.size() > position) ? datas.get(position) : null;
    }

}
