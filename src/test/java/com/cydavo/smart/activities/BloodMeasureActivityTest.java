/*
 * Drives the measure screen with a DeviceSimulator monitor and checks what follows: the result
 * screen's texts, the stored record and, in one case, the server's copy after a sync. Each
 * measuring test creates its monitor before building BloodMeasureActivity and connects it only
 * after setup, then calls measure or pump on it. Robolectric records started screens instead of
 * launching them, so next drains the application's queue of started intents while polling through
 * DeviceSimulator.waitUntil, and resultScreen builds the result activity from the intent it finds.
 * setUp gives every test a signed-in, synced member and a fresh simulator, and clears the saver's
 * static instance.
 */
package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.BluetoothTestSupport;
import com.cydavo.smart.DeviceSimulator;
import com.cydavo.smart.R;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.fragments.ListDialogFragment;
import com.cydavo.smart.login.BloodPressureSaver;
import com.cydavo.smart.widget.chart.CardiographView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Measuring blood pressure: the measure screen connects the monitor (or Home's Bluetooth service
 * has connected it and opens the screen), the monitor measures (the device simulator), the reading
 * is saved for the member chosen on the screen and the result screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodMeasureActivityTest {
    /**
     * Read by next, whose shadow holds the queue of intents the screens started.
     */
    private Application app;
    private DeviceSimulator simulator;
    /**
     * The id signIn returns; assertSaved lists records by it, and the sync check compares its
     * string form with the server record's account.
     */
    private int member;

    @Before
    public void setUp() throws IOException, ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        member = HomeTestSupport.signIn();
        // the first sync brings the account's members to the device
        HomeTestSupport.syncAll();
        simulator = new DeviceSimulator();
        // the saver keeps the first test's application; this test's preferences are another's
        Field saver = BloodPressureSaver.class.getDeclaredField("instance");
        saver.setAccessible(true);
        // The field is static, so it is set with a null receiver; nulling it keeps an object left
        // by an earlier test from being reused here.
        saver.set(null, null);
    }

    @Test
    public void aKsBp1ReadingIsSavedForTheMemberAndShown() throws IOException {
        // The model name chooses which monitor the simulator plays; it is created before the
        // screen is built and connected only after setup, the order each measuring test keeps.
        DeviceSimulator.BloodPressureMonitor monitor = simulator.bloodPressure("KS-BP1");
        Robolectric.buildActivity(BloodMeasureActivity.class).setup();
        monitor.connect();

        monitor.measure(121, 81, 71);

        assertShown(resultScreen(), "121", "81", "71");
        // assertSaved also checks that the whole table holds one record, so a second copy saved by
        // any path fails here.
        assertSaved(121, 81, 71);
        // and sent to the account's records by the next sync
        HomeTestSupport.syncAll();
        // get(0) takes the first record of the server's bloods array, the only reading this test
        // saves.
        JsonObject synced = HomeTestSupport.serverRecords("bloods").get(0).getAsJsonObject();
        assertEquals(String.valueOf(member), synced.get("account").getAsString());
        assertEquals(121, synced.get("systolic").getAsInt());
        assertEquals(81, synced.get("diastolic").getAsInt());
        assertEquals(71, synced.get("pulse_rate").getAsInt());
    }

    @Test
    public void aKsBp2AReadingIsSavedWithItsPulseWaveAndTheNextOneGoesBackToMeasuring() {
        DeviceSimulator.BloodPressureMonitor monitor = simulator.bloodPressure("KS-BP2A");
        Robolectric.buildActivity(BloodMeasureActivity.class).setup();
        monitor.connect();

        monitor.measure(135, 88, 66);

        Activity result = resultScreen();
        assertShown(result, "135", "88", "66");
        // the wave drawn while measuring is kept with the reading (the HRV history link)
        assertEquals(View.VISIBLE, result.findViewById(R.id.historyView).getVisibility());
        assertSaved(135, 88, 66);
        // the monitor is ready again (FFF3 status 1): the result screen goes back to measuring
        monitor.send("FFF3", new byte[]{(byte) 0xFF, 0x01, 0x01});
        // Waits up to 10 seconds for the measure screen to be started again and fails if it is
        // not.
        next(BloodMeasureActivity.class);
    }

    @Test
    public void aKsBp2ShowsItsPulseCountWhileItPumps() {
        // pumping stops at pump(130, 85) with no measure call, so the screen is checked in the
        // middle of a measurement.
        BloodMeasureActivity screen = pumping("KS-BP2");

        // assertSeen requires the hint and each of its parents to be visible, not just the view
        // itself.
        assertSeen(screen.findViewById(R.id.tv_blood_measure_hint), "3");
        assertTrue(screen.findViewById(R.id.btn_body_measure_stop).isShown());
    }

    @Test
    public void aKsBp2AShowsItsLiveCurveHintAndPulseCountWhileItPumps() {
        BloodMeasureActivity screen = pumping("KS-BP2A");

        CardiographView curve = screen.findViewById(R.id.picture_curve);
        assertTrue(curve.isShown());
        // The exact number of points the curve holds after the simulator's single pump.
        assertEquals(80, curve.getCardiographViewPoints().size());
        assertTrue(screen.findViewById(R.id.bpa_hint_layout).isShown());
        assertSeen(screen.findViewById(R.id.tv_rate_A), "5");
    }

    @Test
    public void aKsBp2ThatHomeConnectedOpensTheMeasureScreenAndItsReadingIsSavedOnce() {
        DeviceSimulator.BloodPressureMonitor monitor = simulator.bloodPressure("KS-BP2");
        // Bound under "2" before Home opens, the same type number theMenusItemsDoWhatTheyAreNamed
        // later looks up in the registry; connect is called only once Home is shown.
        BluetoothTestSupport.bind(monitor, "2");
        // Home scans, with its Bluetooth service, while it is shown
        HomeTestSupport.openHome(null);
        monitor.connect();
        Intent measure = next(BloodMeasureActivity.class);
        // The intent Home started is passed in, so the screen is built with Home's extras rather
        // than a bare launch.
        Robolectric.buildActivity(BloodMeasureActivity.class, measure).setup();

        monitor.measure(118, 76, 64);

        assertShown(resultScreen(), "118", "76", "64");
        // The "once" in the test name rests on assertSaved's check that the whole table holds a
        // single record.
        assertSaved(118, 76, 64);
    }

    @Test
    public void roundsChosenOnTheScreenAreAveragedIntoOneReading() {
        DeviceSimulator.BloodPressureMonitor monitor = simulator.bloodPressure("KS-BP2");
        Activity screen = Robolectric.buildActivity(BloodMeasureActivity.class).setup().get();
        // Opens the rounds dialog; settle lets it appear before its fragment is looked up by the
        // string tag.
        screen.findViewById(R.id.lnt_body_measure_time).performClick();
        DeviceSimulator.settle();
        ListDialogFragment times = (ListDialogFragment) screen.getFragmentManager()
                .findFragmentByTag(screen.getString(R.string.hint_measure_times));
        RecyclerView list = times.getDialog().findViewById(R.id.list_recycler_view);
        // Robolectric does not lay the list out by itself, so it is measured and laid out to
        // create its child rows before one is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The second row is chosen, which the later checks treat as two rounds.
        list.getChildAt(1).performClick();
        monitor.connect();

        monitor.measure(120, 80, 70);
        // With a 1000 ms limit, null means no result screen started after the first round.
        assertNull("the result after one of two rounds", next(BloodCompleteActivity.class, 1000));
        monitor.measure(131, 91, 81);

        // integer averages, as the screen's rounds are counted
        assertShown(resultScreen(), "125", "85", "75");
        assertSaved(125, 85, 75);
    }

    @Test
    public void aReadingWithAPulseTheMonitorCannotHaveEndsWithoutARecord() {
        DeviceSimulator.BloodPressureMonitor monitor = simulator.bloodPressure("KS-BP1");
        Activity screen = Robolectric.buildActivity(BloodMeasureActivity.class).setup().get();
        monitor.connect();

        // 10 beats a minute or fewer: the monitor has not measured
        monitor.measure(120, 80, 9);

        // Instead of a result the screen shows its empty layout; getCount covers every account, so
        // no record of any member may exist.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_layout).getVisibility());
        assertNull(next(BloodCompleteActivity.class, 1000));
        assertEquals(0, new BloodPressureDao().getCount());
    }

    @Test
    public void theGuideShownAtTheFirstMeasureIsNotShownAgain() {
        Robolectric.buildActivity(BloodMeasureActivity.class).setup();
        // The first measure screen starts the guide by itself; next consumes that start, and the
        // guide is built from its intent.
        Activity guide = Robolectric.buildActivity(BloodGuideAllActivity.class, next(BloodGuideAllActivity.class))
                .setup().get();
        // the first page tells what to do before measuring, the second while measuring
        assertGuidePage(guide, R.string.blood_guide_top, R.string.blood_guide_text_one, R.string.blood_guide_text_two);
        guide.findViewById(R.id.tab_blood_2).performClick();
        assertGuidePage(guide, R.string.blood_guide_text_three, R.string.blood_guide_hint);
        guide.findViewById(R.id.back).performClick();
        assertTrue(guide.isFinishing());

        Robolectric.buildActivity(BloodMeasureActivity.class).setup();

        // A second measure screen in the same test must not start the guide within a second.
        assertNull(next(BloodGuideAllActivity.class, 1000));
    }

    @Test
    public void theMenusItemsDoWhatTheyAreNamed() {
        DeviceSimulator.BloodPressureMonitor monitor = simulator.bloodPressure("KS-BP2");
        BluetoothTestSupport.bind(monitor, "2");
        BloodMeasureActivity screen = Robolectric.buildActivity(BloodMeasureActivity.class).setup().get();
        monitor.connect();

        // Help must start the hint screen, which is then built from the found intent; note must
        // add the fragment tagged ChooseNoteNameFragment.
        menuItem(screen, R.id.tv_blood_help);
        Robolectric.buildActivity(BloodPressureHintActivity.class, next(BloodPressureHintActivity.class)).setup();
        menuItem(screen, R.id.tv_blood_note);
        assertNotNull(screen.getFragmentManager().findFragmentByTag("ChooseNoteNameFragment"));
        // Stop must show the go-on layout, and disconnect must leave no type 2 device in
        // DeviceManager's registry.
        menuItem(screen, R.id.tv_blood_stop);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ln_body_measure_go_on).getVisibility());
        menuItem(screen, R.id.tv_blood_disconnect);
        assertNull(DeviceManager.getInstance().getRegistry().findByType(2));
    }

    /** The measure screen while the monitor pumps, before its result. */
    private BloodMeasureActivity pumping(String model) {
        DeviceSimulator.BloodPressureMonitor monitor = simulator.bloodPressure(model);
        BloodMeasureActivity screen = Robolectric.buildActivity(BloodMeasureActivity.class).setup().get();
        monitor.connect();
        monitor.pump(130, 85);
        return screen;
    }

    /** Seen (it and every parent visible) with this text. */
    private static void assertSeen(View view, String text) {
        assertTrue(view.isShown());
        assertEquals(text, ((TextView) view).getText().toString());
    }

    /** The guide's page on show holds these texts. */
    private static void assertGuidePage(Activity guide, int... texts) {
        ViewPager pager = guide.findViewById(R.id.settings_vp_pager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        for (int text : texts) {
            assertTrue(HomeActivityTest.texts(page).contains(guide.getString(text)));
        }
    }

    /** Opens the screen's menu and taps the item. */
    private static void menuItem(BloodMeasureActivity screen, int item) {
        // Clicking the overflow item shows screen.menuPopup; the item is found in the popup's
        // content view, and settle runs what the click started.
        shadowOf(screen).clickMenuItem(R.id.menu_item_more);
        screen.menuPopup.getContentView().findViewById(item).performClick();
        DeviceSimulator.settle();
    }

    /** The result screen the measure screen opened, started from its intent. */
    private Activity resultScreen() {
        Intent result = next(BloodCompleteActivity.class);
        return Robolectric.buildActivity(BloodCompleteActivity.class, result).setup().get();
    }

    /**
     * The 10-second form, for screens that must start; a timeout fails with the screen's simple
     * name.
     */
    private Intent next(Class<? extends Activity> screen) {
        Intent intent = next(screen, 10000);
        assertNotNull(screen.getSimpleName() + " not opened", intent);
        return intent;
    }

    /** The next start of this screen within the time, skipping the others (e.g. the guide); null if none. */
    private Intent next(Class<? extends Activity> screen, long millis) {
        Intent[] found = new Intent[1];
        try {
            DeviceSimulator.waitUntil(screen.getSimpleName(), millis, () -> {
                Intent next;
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    // Intents without a component are skipped, and the class is matched by its
                    // full name.
                    if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                        found[0] = next;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError timedOut) {
            return null;
        }
        return found[0];
    }

    /**
     * Compares the result screen's three texts exactly, so "121.0" would not pass for "121".
     */
    private static void assertShown(Activity result, String sys, String dia, String pulse) {
        assertEquals(sys, ((TextView) result.findViewById(R.id.sysValueText)).getText().toString());
        assertEquals(dia, ((TextView) result.findViewById(R.id.diaValueText)).getText().toString());
        assertEquals(pulse, ((TextView) result.findViewById(R.id.pulseText)).getText().toString());
    }

    /** The member's one record holds the values. */
    private void assertSaved(float sys, float dia, int pulse) {
        List<BloodPressureEntity> records = new BloodPressureDao().listByAccount(member);
        assertEquals(1, records.size());
        assertEquals(sys, records.get(0).getSys(), 0.01f);
        assertEquals(dia, records.get(0).getDiy(), 0.01f);
        assertEquals(pulse, records.get(0).getPluse());
        assertEquals(1, new BloodPressureDao().getCount());
    }
}
