/*
 * Fires stored alarm reminders and reschedules them after other broadcasts. On the firing path it
 * finds the alarm whose id is in the action. A repeating alarm is queued again and a single alarm
 * is switched off. If the alarm is due, it then shows a reminder: a dialog when the app is in
 * front, otherwise a notification that opens the screen for the alarm's device. The weekday check
 * reads the current day from Calendar and maps it to one of the entity's seven day flags.
 */
package com.cydavo.smart.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cydavo.scale.activities.WeighingActivity;
import com.cydavo.smart.activities.BloodMeasureActivity;
import com.cydavo.smart.activities.FitActivity;
import com.cydavo.smart.activities.ReminderDialogActivity;
import com.cydavo.smart.activities.TemperatureMeasureActivity2;
import com.cydavo.smart.db.AlarmReminderDao;
import com.cydavo.smart.entities.AlarmEntity;
import com.cydavo.smart.utils.AlarmScheduler;
import com.cydavo.smart.utils.AppForegroundUtils;
import com.cydavo.smart.utils.NotificationHelper;

import java.util.Calendar;
import java.util.List;

/**
 * Handles alarm broadcasts. An action of the package name followed by an alarm id fires that one
 * alarm. Any other action reschedules every stored alarm that is switched on.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both branches need the stored list, so an empty or missing list ends the broadcast
        // before any alarm fires or is rescheduled.
        AlarmReminderDao dao = new AlarmReminderDao();
        List<AlarmEntity> list = dao.queryAll();
        if (list == null || list.size() <= 0)
            return;

        // Actions built like those in the reschedule loop below (package name plus alarm id) take
        // this branch. Stripping the package name leaves the id, so the package name followed by 7
        // yields 7.
        if (intent.getAction().contains(context.getPackageName())) {
            int id = 0;
            try {
                // If what remains is not a number, id stays 0, and only an alarm stored with id 0
                // would then match.
                id = Integer.valueOf(intent.getAction().replaceAll(context.getPackageName(), ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            AlarmEntity alarm = null;
            for (AlarmEntity entry : list) {
                if (entry.getId() == id) {
                    alarm = entry;
                    break;
                }
            }
            if (alarm == null)
                return;

            // A repeating alarm is queued again before the weekday check, so it keeps firing on
            // days it skips, but only from KitKat up. A single alarm is switched off and saved, so
            // the reschedule loop skips it later.
            if (!alarm.isSingle()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    AlarmScheduler.scheduleAlarm(context, intent.getAction(), alarm);
                }
            } else {
                alarm.setStart(false);
                dao.saveOrUpdate(alarm);
            }


            // type is a bit mask for the notification: shake sets 2 and ring ORs in 1, so both
            // give 3 and neither gives 0.
            int type = 0;
            if (alarm.isShake()) {
                type = 2;//振动
            }
            if (alarm.isRing()) {
                type = type | 1;//铃声
            }

            // A single alarm reminds whatever the weekday; a repeating one reminds only when
            // today's flag is set.
            if (!isAlarmDueToday(alarm) && !alarm.isSingle())
                return;

            int device = 0;
            try {
                // An unparsable device string leaves 0, which matches no branch below.
                device = Integer.valueOf(alarm.getDevice());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            int notificationId = 0;
            Class clazz = null;
            // Device codes 1, 2, 4 and 5 each pick the activity the notification opens and a fixed
            // notification id. Any other code leaves clazz null.
            if (device == 1) {
                //体重称
                clazz = WeighingActivity.class;
                notificationId = 10001;
            } else if (device == 2) {
                //血压仪
                clazz = BloodMeasureActivity.class;
                notificationId = 10002;
            } else if (device == 4) {
                //体温枪
                clazz = TemperatureMeasureActivity2.class;
                notificationId = 10003;
            } else if (device == 5) {
                //运动测量
                clazz = FitActivity.class;
                notificationId = 10004;
            }

            // In the foreground the dialog shows even when no device matched; in the background a
            // notification shows only when a device class was chosen.
            boolean inForground = AppForegroundUtils.isAppInForeground(context.getPackageName(), context);
            if (inForground) {
                Intent intent1 = new Intent(context, ReminderDialogActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("message", alarm.getReminderMessage());
                intent1.putExtra("type", alarm.getDevice());
                context.startActivity(intent1);
            } else {
                if (clazz != null) {
                    NotificationHelper.showNotification(alarm.getReminderMessage(), type, context, clazz, notificationId);
                }
            }
        } else {
            for (AlarmEntity entry : list) {
                // A reminder switched off stays unscheduled, as the list's switch leaves it.
                if (!entry.isStart())
                    continue;
                String action = context.getPackageName() + entry.getId();
                AlarmScheduler.scheduleAlarm(context, action, entry);
            }
        }
    }

    /**
     * Returns Calendar's constant for today, from SUNDAY (1) to SATURDAY (7).
     */
    public int getDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Returns false unless the flag for today's weekday is set.
     */
    public boolean isAlarmDueToday(AlarmEntity entity) {
        boolean result = false;
        int day = getDayOfWeek();
        switch (day) {
            case Calendar.SUNDAY:
                result = entity.isSunday();
                break;
            case Calendar.MONDAY:
                result = entity.isMonday();
                break;
            case Calendar.TUESDAY:
                result = entity.isTuesday();
                break;
            case Calendar.WEDNESDAY:
                result = entity.isWednesDay();
                break;
            case Calendar.THURSDAY:
                result = entity.isThursday();
                break;
            case Calendar.FRIDAY:
                result = entity.isFriday();
                break;
            case Calendar.SATURDAY:
                result = entity.isSaturday();
                break;
        }
        return result;
    }
}
