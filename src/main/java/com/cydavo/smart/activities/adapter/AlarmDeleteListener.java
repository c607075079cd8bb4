/*
 * Handles a tap on a row's delete icon. It deletes the alarm from the database, removes the row at
 * its bind-time position, and cancels the scheduled alarm keyed by package name plus alarm id. It
 * then records an analytics event and notifies the adapter's delete listener if one is set.
 */
package com.cydavo.smart.activities.adapter;

import android.view.View;

import com.cydavo.smart.db.AlarmReminderDao;
import com.cydavo.smart.entities.AlarmEntity;
import com.cydavo.smart.utils.AlarmScheduler;
import com.cydavo.umeng.Analytics;

class AlarmDeleteListener implements View.OnClickListener {
    final AlarmAdapter adapter;
    final AlarmEntity alarm;
    final int position;

    AlarmDeleteListener(AlarmAdapter adapter, AlarmEntity alarm, int position) {
        this.adapter = adapter;
        this.alarm = alarm;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlarmReminderDao dao = new AlarmReminderDao();
        dao.deleteById(alarm.getId());
        adapter.removeItem(position);
        // This key has the same form that AlarmSwitchListener uses when scheduling, so the same
        // alarm is cancelled.
        AlarmScheduler.cancelAlarm(adapter.getContext(), adapter.getContext().getPackageName() + alarm.getId());

        Analytics.onEvent(adapter.getContext(), "delete_reminder");

        if(adapter.deleteListener != null)  {
            adapter.deleteListener.onAlarmDeleted();
        }
    }
}
