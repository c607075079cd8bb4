/*
 * Saves an alarm's new on/off state when its row switch is toggled. It then schedules or cancels
 * the system alarm keyed by package name plus alarm id, and records a matching analytics event.
 */
package com.cydavo.smart.activities.adapter;

import android.widget.CompoundButton;

import com.cydavo.smart.db.AlarmReminderDao;
import com.cydavo.smart.entities.AlarmEntity;
import com.cydavo.smart.utils.AlarmScheduler;
import com.cydavo.umeng.Analytics;

class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final AlarmAdapter adapter;
    final AlarmEntity alarm;
    final int position;

    AlarmSwitchListener(AlarmAdapter adapter, AlarmEntity alarm, int position) {
        this.adapter = adapter;
        this.alarm = alarm;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        alarm.setStart(isChecked);
        new AlarmReminderDao().saveOrUpdate(alarm);

        if (isChecked) {
            // The alarm passed for scheduling is the adapter's item at the bind-time position, not
            // the alarm this listener holds. Only the key comes from the held alarm's id.
            AlarmScheduler.scheduleAlarm(adapter.getContext(), adapter.getContext().getPackageName() + alarm.getId(), (AlarmEntity)adapter.getItem(position));
            Analytics.onEvent(adapter.getContext(), "turn_on_reminder");
        } else {
            Analytics.onEvent(adapter.getContext(), "turn_off_reminder");
            // Cancels with the same package-name-plus-id key used when scheduling, so the pair
            // stays matched.
            AlarmScheduler.cancelAlarm(adapter.getContext(), adapter.getContext().getPackageName() + alarm.getId());
        }
    }
}
