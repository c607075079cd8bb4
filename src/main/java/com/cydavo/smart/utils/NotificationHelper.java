/*
 * Posts a reminder notification in the "reminder" channel that opens a given activity when tapped.
 * showNotification creates the channel on API 26 and up, then builds the notification. It uses
 * notificationId both as the notify id and as the request code of the content PendingIntent, so
 * each id gets its own tap target and posting the same id again replaces the earlier notification.
 */
package com.cydavo.smart.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cydavo.smart.R;

public class NotificationHelper {
	/** The notification channel reminders are posted in. */
	static final String CHANNEL_ID = "reminder";

	public static void showNotification(String msg, int num, Context context, Class theClass,
			int notificationId) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// From API 26 on a notification needs a channel; creating an existing one changes nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
		}
		NotificationCompat.Builder nb = new NotificationCompat.Builder(context, CHANNEL_ID);
		// setDefaults(0) turns off default sound, vibration and lights, setNumber shows num as the
		// count, and auto-cancel removes the notification when it is tapped.
		nb.setContentTitle("Smart Health").setColor(Color.parseColor("#6d9eee"))
				.setContentText(msg)
				.setContentIntent(buildActivityIntent(context, theClass, PendingIntent.FLAG_UPDATE_CURRENT, notificationId)).setTicker(msg)
				.setWhen(System.currentTimeMillis()).setDefaults(0).setAutoCancel(true).setOngoing(false).setNumber(num)
				.setSmallIcon(R.drawable.ic_notification);
		// On API levels above 23 the small icon set just above is replaced.
		if(Build.VERSION.SDK_INT > 23){
			nb.setSmallIcon(R.drawable.top_big_heart);
		}
		Notification notification = nb.build();

		notificationManager.notify(notificationId, notification);

	}

	private static PendingIntent buildActivityIntent(Context context, Class theClass, int flag, int demand) {
		Intent intent = new Intent(context, theClass);
		// NEW_TASK lets a non-activity context start the activity; CLEAR_TOP reuses an existing
		// instance of it and finishes the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Immutable, as targets from API 31 on require the mutability to be stated.
		return PendingIntent.getActivity(context, demand, intent, flag | PendingIntent.FLAG_IMMUTABLE);
	}
}
