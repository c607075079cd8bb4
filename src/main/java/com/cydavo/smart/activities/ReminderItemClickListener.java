/*
 * Turns a tap on a reminder row into an edit. The presenter looks up the alarm at that adapter
 * position, and the editor opens with that alarm and the same position, unlike
 * ReminderAddClickListener, which passes a null alarm.
 */
package com.cydavo.smart.activities;

import android.view.View;

import com.cydavo.smart.entities.AlarmEntity;
import com.cydavo.ttcom.view.adapter.OnItemClickListener;

class ReminderItemClickListener implements OnItemClickListener {
    final ReminderActivity activity;

    ReminderItemClickListener(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        AlarmEntity item = activity.presenter.getAlarmAt(activity.adapter, position);
        activity.openEditor(item, position);
    }
}
