/*
 * Schedules and cancels a daily clock-time alarm that broadcasts to AlarmReceiver with a
 * caller-chosen action. scheduleAlarm turns the alarm's hour and minute into the next wall-clock
 * occurrence through calculateNextAlarmTime. cancelAlarm rebuilds an identical PendingIntent (same
 * receiver, action and request code 0) so AlarmManager can match it and drop the alarm.
 */
package com.cydavo.smart.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;

import com.cydavo.smart.entities.AlarmEntity;
import com.cydavo.smart.receivers.AlarmReceiver;

import java.util.Calendar;

public class AlarmScheduler {
	/**
	 * A null alarm schedules nothing. Request code 0 and the action identify the PendingIntent, so
	 * rescheduling the same action replaces the earlier alarm. The PendingIntent is immutable, as
	 * targets from API 31 on require the mutability to be stated.
	 */
	public static void scheduleAlarm(Context ctx, String action, AlarmEntity alarm) {
		if (null != alarm) {
			AlarmManager am = (android.app.AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(ctx, AlarmReceiver.class);
			intent.setAction(action);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			// From API 19 on the alarm fires once, within a 10 ms window after the target time;
			// below API 19 it repeats every day from that time.
			if(Build.VERSION.SDK_INT >= 19) {
				am.setWindow(AlarmManager.RTC_WAKEUP,
						calculateNextAlarmTime(alarm.getHour(), alarm.getMinute()), 10, pendingIntent);
			}else{
				am.setRepeating(AlarmManager.RTC_WAKEUP,
						calculateNextAlarmTime(alarm.getHour(), alarm.getMinute()), DateUtils.DAY_IN_MILLIS,
						pendingIntent);
			}
		}
	}

	/**
	 * Cancels only an alarm scheduled with the same action string; alarms with other actions stay
	 * registered.
	 */
	public static void cancelAlarm(Context ctx, String action) {
		AlarmManager am = (android.app.AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(ctx, AlarmReceiver.class);
		intent.setAction(action);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		am.cancel(pendingIntent);

	}

	/**
	 * Returns today's hour:min with seconds and millis zeroed, or the same time tomorrow if that
	 * has already passed. At 08:30, 07:00 gives tomorrow 07:00 and 09:00 gives today 09:00; an
	 * exactly equal time stays today because the comparison is strict.
	 */
	public static long calculateNextAlarmTime(int hour, int min) {
		long currentTime = System.currentTimeMillis();

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		long alarmTime = calendar.getTimeInMillis();

		if (currentTime > alarmTime) {
			calendar.add(Calendar.DATE, 1);
			alarmTime = calendar.getTimeInMillis();
		}
		return alarmTime;
	}
}
