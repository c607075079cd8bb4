package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavo.smart.BluetoothTestSupport;
import com.cydavo.smart.DeviceSimulator;
import com.cydavo.smart.R;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.entities.TemperatureEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

/**
 * Measuring temperature: the measuring screen connects the thermometer (the device simulator),
 * shows each reading, the connection's listener saves it for the member (a KS-T1's reading at the
 * time it carries, a KS-BT1's stored readings timed from its clock, its continuous readings kept
 * in range and one per five minutes), the chart cards lead to the history, and a reading over the
 * alarm value set on the alarm screen raises the alert.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureMeasureActivity2Test {
    private static final long MINUTE = 60000;
    private DeviceSimulator simulator;
    private int member;

    @Before
    public void setUp() throws IOException {
        member = HomeTestSupport.signIn();
        // the first sync brings the account's members to the device
        HomeTestSupport.syncAll();
        AppSettings.getInstance().setMember(new MemberDao().getMainMember());
        simulator = new DeviceSimulator();
    }

    @Test
    public void aKsT1ReadingIsShownAndSavedAtItsTimeThenSynced() throws IOException {
        DeviceSimulator.Thermometer thermometer = simulator.thermometer("KS-T1");
        Activity screen = Robolectric.buildActivity(TemperatureMeasureActivity2.class).setup().get();
        thermometer.connect();
        long takenAt = System.currentTimeMillis() / 1000 * 1000 - 10 * MINUTE;

        thermometer.send("FFF4", DeviceSimulator.Thermometer.t1Reading(36.8f, takenAt));
        DeviceSimulator.settle();

        assertEquals("36.8", text(screen, R.id.tv_temperature_value));
        List<TemperatureEntity> saved = new TemperatureDao().findByAccount(member);
        assertEquals(1, saved.size());
        assertRecord(saved.get(0), 1, 36.8f, takenAt);
        HomeTestSupport.syncAll();
        JsonArray onServer = HomeTestSupport.serverRecords("temperatures");
        assertEquals(1, onServer.size());
        JsonObject record = onServer.get(0).getAsJsonObject();
        assertEquals(saved.get(0).getUuid(), record.get("uuid").getAsString());
        assertEquals(takenAt, record.get("createtime").getAsLong());
    }

    @Test
    public void aKsBt1HistoryIsSavedAtTheTimesOfItsClockAndItsChartCardOpensItsHistory() {
        DeviceSimulator.Thermometer thermometer = simulator.thermometer("KS-BT1");
        BluetoothTestSupport.bind(thermometer, "4");
        // opened from the home card: the screen takes the bound thermometer
        Activity screen = Robolectric.buildActivity(TemperatureMeasureActivity2.class).setup().get();
        thermometer.connect();
        // the app sets the thermometer's clock twice on connecting and is answered the second time
        DeviceSimulator.waitUntil("the app's clock", 5000, () -> thermometer.written("FFF2").size() >= 2);
        long clock = System.currentTimeMillis() / 1000 * 1000 - 180 * MINUTE;

        // the clock it kept its readings from, then the readings: one every five minutes
        thermometer.send("FFF1", DeviceSimulator.Thermometer.bt1Clock(clock));
        thermometer.history(36.5f, 36.7f, 37.0f, 31.0f, 37.2f);

        List<TemperatureEntity> saved = new TemperatureDao().findAllByAccountAndType(member, 3);
        // newest first; a continuous reading under 32 degrees (not on the body) is not kept
        assertEquals(4, saved.size());
        assertRecord(saved.get(0), 3, 37.2f, clock + 25 * MINUTE);
        assertRecord(saved.get(1), 3, 37.0f, clock + 15 * MINUTE);
        assertRecord(saved.get(2), 3, 36.7f, clock + 10 * MINUTE);
        assertRecord(saved.get(3), 3, 36.5f, clock + 5 * MINUTE);
        assertEquals(View.GONE, screen.findViewById(R.id.empty_typed_label).getVisibility());
        screen.findViewById(R.id.layout_typed_chart_container).performClick();
        Intent track = next(TemperatureTrackActivity.class);
        assertEquals(3, track.getIntExtra("key_type", 0));
        assertEquals(member, track.getIntExtra("user_id", 0));
    }

    @Test
    public void continuousKsBt1ReadingsAreKeptInRangeAndTheLastOfFiveMinutesIsSaved() {
        DeviceSimulator.Thermometer thermometer = simulator.thermometer("KS-BT1");
        Activity screen = Robolectric.buildActivity(TemperatureMeasureActivity2.class).setup().get();
        thermometer.connect();

        thermometer.measure(43.5f);
        assertEquals("42.0", text(screen, R.id.tv_temperature_value));
        thermometer.measure(36.6f);
        assertEquals("36.6", text(screen, R.id.tv_temperature_value));
        assertTrue("held within five minutes of connecting", new TemperatureDao().findByAccount(member).isEmpty());
        thermometer.disconnect();

        List<TemperatureEntity> saved = new TemperatureDao().findByAccount(member);
        assertEquals(1, saved.size());
        assertEquals(3, saved.get(0).getType());
        assertEquals(36.6f, saved.get(0).getTemperature(), 0.001f);
    }

    @Test
    public void aReadingAtOrOverTheAlarmValueRaisesTheAlert() {
        Activity alarm = Robolectric.buildActivity(TemperatureReminderActivity.class).setup().get();
        ((SwitchCompat) alarm.findViewById(R.id.switch_alarm_btn)).setChecked(true);
        ((EditText) alarm.findViewById(R.id.et_temp_input)).setText("37.5");
        alarm.onBackPressed();
        assertTrue("the alarm value is saved", alarm.isFinishing());
        DeviceSimulator.Thermometer thermometer = simulator.thermometer("KS-T1");
        Robolectric.buildActivity(TemperatureMeasureActivity2.class).setup();
        thermometer.connect();

        thermometer.measure(37.4f);
        assertNull(ShadowDialog.getLatestDialog());
        thermometer.measure(37.5f);

        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull("no alert", alert);
        assertTrue(alert.isShowing());
        assertTrue(text(alert.findViewById(android.R.id.message)).contains("37.5"));
    }

    /** The first start of the screen among those not yet looked at; fails if there is none. */
    private static Intent next(Class<? extends Activity> screen) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not opened");
    }

    private static void assertRecord(TemperatureEntity record, int type, float celsius, long time) {
        assertEquals(type, record.getType());
        assertEquals(celsius, record.getTemperature(), 0.001f);
        assertEquals(time, record.getCreatetime());
    }

    private static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
