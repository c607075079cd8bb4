package com.cydavo.smart.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.StepDataDao;
import com.cydavo.smart.db.StepGpsDataDao;
import com.cydavo.smart.entities.StepEntity;
import com.cydavo.smart.entities.StepGPSEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {

    /** The database outlives a test: each test walks under an account of its own. */
    private final String login = "walker" + System.nanoTime() + "@example.com";
    private Application app;
    private ShadowSensorManager sensors;
    private String todayKey;

    @Before
    public void signInWithStepCountingOn() {
        app = RuntimeEnvironment.getApplication();
        HomeTestSupport.storeAccount(login);
        AppSettings.getInstance().setStepAllowed(true);
        PrefsUtils.put(app, "steps", login, true);
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        todayKey = login + DateUtils.getDateKeyForOffset(0);
    }

    @Test
    public void stepCounterEventsBecomeTheDaysStoredCount() {
        // 100 steps counted earlier today, before the service was last stopped
        PrefsUtils.put(app, "steps", todayKey, 100);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        Robolectric.buildService(StepService.class).create().startCommand(0, 1);

        // the counter's total since boot: its first reading is only the base
        send(counter, 5000f);
        send(counter, 5005f);
        send(counter, 5012f);
        assertEquals(112, PrefsUtils.getInt(app, "steps", todayKey, 0));

        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        List<StepEntity> days = new StepDataDao().findByAccount(login);
        assertEquals(1, days.size());
        assertEquals(DateUtils.getDateKeyForOffset(0), String.valueOf(days.get(0).getDate()));
        assertEquals(112f, days.get(0).getStep(), 0f);
    }

    @Test
    public void withoutStepSensorsSwingsOfTheAccelerometerAreCounted() {
        PrefsUtils.put(app, "steps", todayKey, 0);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        Robolectric.buildService(StepService.class).create();

        // the device swings up and down every 250 ms: after the first swings, every second one is a step
        swing(accelerometer, 250);
        assertEquals(4, PrefsUtils.getInt(app, "steps", todayKey, 0));

        // after a pause, swings 50 ms apart: the first is a step, each later one comes within 300 ms
        // of the last and is not (the detector reads the wall clock)
        sleep(1000);
        swing(accelerometer, 50);
        assertEquals(5, PrefsUtils.getInt(app, "steps", todayKey, 0));
    }

    @Test
    public void aFixIsStoredOnlyWhenFarEnoughFromTheLastStoredPoint() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildService(StepService.class).create();
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

        // the day's first fix, then one 100 m on, then one 500 m from the first, just over the 20 s
        // the service asks for (its speed check reads the wall clock: a second or more apart)
        gps.simulateLocation(fix(22.54));
        later();
        gps.simulateLocation(fix(22.5409));
        later();
        gps.simulateLocation(fix(22.5445));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> stored = new ArrayList<>();
        for (StepGPSEntity point : new StepGpsDataDao().findByAccountAndDay(login, DateUtils.getDateKeyForOffset(0))) {
            stored.add(point.getLat() + "," + point.getLng());
        }
        assertEquals("[22.54,114.05, 22.5445,114.05]", stored.toString());
    }

    /** The fix just sent reaches the service, then time passes. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idle();
        sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
    }

    private static Location fix(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(114.05);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private void swing(Sensor accelerometer, long intervalMillis) {
        for (int i = 0; i < 12; i++) {
            send(accelerometer, 0f, 0f, i % 2 == 0 ? 17.8f : 1.8f);
            sleep(intervalMillis);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void send(Sensor sensor, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
                .setTimestamp(System.nanoTime()).build());
    }
}
