/*
 * Groups static helpers: a spherical distance check between two longitude/latitude pairs, starting
 * and stopping a repeating service alarm, a Play Services availability check and BigDecimal
 * rounding. The service pair must be given the same class and action so that the cancel call
 * matches the scheduled PendingIntent.
 */
package com.cydavo.smart.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.math.BigDecimal;

public class AppUtils {

	public static boolean isWithinDistance(int distance, double todayLon, double todayLat, double currentLon, double currentLat) {
		// Any coordinate equal to 0 makes the result false, so a zero is treated as an unset
		// position rather than a real one on the equator or prime meridian.
		return ((todayLon != 0 && todayLat != 0 && currentLon != 0 && currentLat != 0)
				&& calculateDistance(todayLon, todayLat, currentLon, currentLat) <= distance);
	}

	public static double calculateDistance(double lon0, double lat0, double lon1, double lat1) {
		double radLat1 = toRadians(lon0);
		double radLat2 = toRadians(lon1);
		double a = radLat1 - radLat2;
		double b = toRadians(lat0) - toRadians(lat1);
		// Haversine form: 2·asin(sqrt(sin²(a/2) + cos·cos·sin²(b/2))) gives the central angle in
		// radians, which the next line scales to metres.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * 6378137.0;// 取WGS84标准参考椭球中的地球长半径(单位:m)
		// Rounds to four decimals: 1234.567891 becomes 12345678.91, rounds to 12345679, then
		// divides back to 1234.5679.
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}

	private static double toRadians(double a) {
		return (Math.PI * a) / 180.0;
	}

	public static void scheduleRepeatingService(Context context, int intervalSeconds, Class<?> taskClass,String action) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent scheduleIntent = new Intent(context, taskClass);
		scheduleIntent.setAction(action);
		PendingIntent scheduleOperation = PendingIntent.getService(context, 0, scheduleIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		long currentTime = SystemClock.elapsedRealtime();
		// Cancelling first clears any earlier registration, and the first run is due at once
		// because the start time is now.
		am.cancel(scheduleOperation);
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, currentTime, intervalSeconds * 1000, scheduleOperation);
	}

	public static void cancelService(Context context, Class<?> taskClass, String action) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent scheduleIntent = new Intent(context, taskClass);
		scheduleIntent.setAction(action);
		PendingIntent scheduleOperation = PendingIntent.getService(context, 0, scheduleIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		am.cancel(scheduleOperation);
	}
	
	public static boolean isPlayServicesAvailable(Context c) {
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(c) == ConnectionResult.SUCCESS;
	}

	public static double roundDouble(double value, int precision, int roundingMode)
	{
		// new BigDecimal(double) keeps the exact binary value, so 2.675 rounded HALF_UP to 2
		// places gives 2.67, as the stored value lies just below 2.675. roundingMode takes the
		// BigDecimal ROUND_ int constants.
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(precision, roundingMode);
		return bd.doubleValue();
	}
}
