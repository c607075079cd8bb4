/*
 * Runs WeighingActivity under Robolectric against a simulated scale bound to a signed-in account,
 * then checks what the app saved (SomaticDataDao), what it started, and what reached the test
 * server. setUp signs in, syncs the member down and sets the weight unit. open binds the scale and
 * starts the screen with it, and each test then connects the scale and sends frames. Robolectric
 * records started activities and services in a queue without running the services, so
 * assertReportOpened drains activities and assertSynced runs each queued sync service itself
 * before polling the server.
 */
package com.cydavo.scale.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavo.smart.BluetoothTestSupport;
import com.cydavo.smart.DeviceSimulator;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.WeighingTestSupport;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.BindSelectForBalanceActivity;
import com.cydavo.smart.activities.ChooseMemberActivity;
import com.cydavo.smart.activities.TestReportActivity;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.services.SyncIntentService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/**
 * Weighing on a bound scale (the device simulator) from the scale screen: the settled reading is
 * saved with its body composition for the member it fits (the one chosen when several fit), its
 * report opens and it goes to the server, once per weighing also when the screen was left and
 * opened again; live readings are only shown; with no scale bound the screen offers to bind one.
 */
@RunWith(RobolectricTestRunner.class)
public class WeighingActivityTest {
    private Application app;
    private DeviceSimulator simulator;
    /**
     * The signed-in member's id; records() and the account assertions compare against it.
     */
    private int memberId;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // a woman of 168 cm and 60 kg, born 1990, pulled into the app by the first sync
        memberId = HomeTestSupport.signIn();
        HomeTestSupport.syncAll();
        // The unit is set once before any screen opens, so every test reads weights in the same
        // unit.
        AppSettings.getInstance().setWeightUnit(0);
        simulator = new DeviceSimulator();
    }

    @Test
    public void weighingOnTheS1SavesWeightAndBodyCompositionAndSyncsIt() throws IOException {
        DeviceSimulator.Scale scale = simulator.scale("Koogeek-S1");
        open(scale);
        scale.connect();

        // Sends the weight together with a resistance of 500; the resulting record is the one the
        // assertions look up by weight.
        scale.weigh(60.5f, 500);

        SomaticDataEntity saved = WeighingTestSupport.savedRecord(60.5);
        assertEquals(memberId, saved.getAccount());
        // The resistance is stored exactly as it was sent.
        assertEquals(500, saved.getResistance(), 0);
        // body composition of a woman of 168 cm and 60.5 kg at 0.5 kOhm
        assertTrue("fat " + saved.getBf(), saved.getBf() > 20 && saved.getBf() < 40);
        assertTrue("water " + saved.getBw(), saved.getBw() > 45 && saved.getBw() < 65);
        assertTrue("bone " + saved.getBone(), saved.getBone() > 2 && saved.getBone() < 8);
        // BMI is 60.5 / 1.68² = 60.5 / 2.8224 ≈ 21.44, inside 0.05 of 21.4.
        assertEquals(21.4, saved.getBmi(), 0.05);
        assertReportOpened(saved);
        assertSynced(saved);
    }

    @Test
    public void weighingOnTheSg1SavesWeightAndBodyCompositionAndSyncsIt() throws IOException {
        DeviceSimulator.Scale scale = simulator.scale("KS-SG1");
        open(scale);
        scale.connect();

        // weighOnSg1 sends no resistance value, so body fat has nothing to be computed from.
        WeighingTestSupport.weighOnSg1(scale, 60.5f);

        SomaticDataEntity saved = WeighingTestSupport.savedRecord(60.5);
        assertEquals(memberId, saved.getAccount());
        // no impedance: no fat, water or bone, but BMI and basal metabolism
        assertEquals(0, saved.getBf(), 0);
        assertEquals(21.4, saved.getBmi(), 0.05);
        // Wide bounds, so the check does not depend on the exact metabolism formula.
        assertTrue("bmr " + saved.getBmr(), saved.getBmr() > 1000 && saved.getBmr() < 2200);
        assertReportOpened(saved);
        assertSynced(saved);
    }

    @Test
    public void twoS1WeighingsWithTheScreenLeftBetweenThemGiveTwoRecordsAndTwoReports() throws IOException {
        // Both scale tests share one flow; weigh picks how to send the weighing from the scale's
        // name.
        weighTwiceReopeningTheScreen(simulator.scale("Koogeek-S1"));
    }

    @Test
    public void twoSg1WeighingsWithTheScreenLeftBetweenThemGiveTwoRecordsAndTwoReports() throws IOException {
        weighTwiceReopeningTheScreen(simulator.scale("KS-SG1"));
    }

    @Test
    public void liveReadingsAreShownButNotSaved() {
        DeviceSimulator.Scale scale = simulator.scale("Koogeek-S1");
        WeighingActivity screen = open(scale);
        scale.connect();

        // live and stable readings, but no settled (key) frame
        scale.send("FFF4", DeviceSimulator.Scale.s1Weight(0x03, 60.5f, 500));
        scale.send("FFF4", DeviceSimulator.Scale.s1Weight(0x02, 60.5f, 500));
        // Lets the screen handle both frames before its text and the database are read.
        HomeTestSupport.settle();

        assertEquals("60.5", ((TextView) screen.findViewById(R.id.result_weight)).getText().toString());
        // Neither frame may create a record.
        assertTrue(new SomaticDataDao().listAll().isEmpty());
    }

    @Test
    public void whenTwoMembersFitTheWeighingGoesToTheOneChosen() throws IOException {
        // A second member is added and synced, so that two members fit 60.5 kg and the screen has
        // to ask which one.
        int bobId = HomeTestSupport.addMember("Bob", "Lee", 61, 473385600000L);
        HomeTestSupport.syncAll();
        DeviceSimulator.Scale scale = simulator.scale("Koogeek-S1");
        WeighingActivity screen = open(scale);
        scale.connect();

        scale.weigh(60.5f, 500);

        // Instead of saving, the screen first starts ChooseMemberActivity.
        Intent choose = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseMemberActivity.class.getName(), choose.getComponent().getClassName());
        ChooseMemberActivity chooser = Robolectric.buildActivity(ChooseMemberActivity.class, choose).setup().get();
        RecyclerView list = (RecyclerView) chooser.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Clicks the row whose collected text contains the added member's name; textOf reads
        // through nested rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (textOf(item).contains("Bob")) {
                item.performClick();
            }
        }
        // Hands the chooser's result back to the weighing screen, as the system does when the
        // chooser closes.
        shadowOf(screen).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        assertEquals(bobId, WeighingTestSupport.savedRecord(60.5).getAccount());
    }

    @Test
    public void withNoScaleBoundTheScreenOffersToBindOne() {
        // Built without a device_entity extra, the screen has no scale to work with.
        WeighingActivity screen = Robolectric.buildActivity(WeighingActivity.class).setup().get();

        // The prompt is found by its fragment tag, and its OK button leads to the bind screen.
        DialogFragment prompt = (DialogFragment) screen.getFragmentManager().findFragmentByTag("BindBalancePrompt");
        prompt.getDialog().findViewById(R.id.btn_ok).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BindSelectForBalanceActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A weighing, the screen left (back to the screen below) and opened again, another weighing. */
    private void weighTwiceReopeningTheScreen(DeviceSimulator.Scale scale) throws IOException {
        // The same intent opens both screens, so each one gets the same bound device.
        Intent intent = new Intent(app, WeighingActivity.class).putExtra("device_entity", BluetoothTestSupport.bind(scale, "1"));
        ActivityController<WeighingActivity> first = Robolectric.buildActivity(WeighingActivity.class, intent).setup();
        scale.connect();
        weigh(scale, 60.5f);
        // The first record has to exist before the screen is destroyed, or the first weighing
        // could be lost.
        DeviceSimulator.waitUntil("the first weighing", 5000, () -> records() >= 1);
        // Runs the whole teardown, as leaving the screen does.
        first.pause().stop().destroy();
        Robolectric.buildActivity(WeighingActivity.class, intent).setup();
        weigh(scale, 61f);
        DeviceSimulator.waitUntil("the second weighing", 5000, () -> records() >= 2);
        // Lets any remaining work run, so a duplicate save or report would show in the counts.
        HomeTestSupport.settle();

        assertEquals(2, records());
        int reports = 0;
        Intent next;
        // Drains every started activity and counts the reports; exactly two means no weighing was
        // reported twice or dropped.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            reports += TestReportActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(2, reports);
        assertSynced(new SomaticDataDao().listByAccountDesc(memberId).get(0));
        // Two records on the server, so reopening the screen did not send the first weighing
        // again.
        assertEquals(2, HomeTestSupport.serverRecords("balances").size());
    }

    private void weigh(DeviceSimulator.Scale scale, float kg) {
        // The simulated scale's name chooses the frame format: weighOnSg1 for this name, otherwise
        // weigh with a resistance of 500.
        if ("KS-SG1".equals(scale.name)) {
            WeighingTestSupport.weighOnSg1(scale, kg);
        } else {
            scale.weigh(kg, 500);
        }
    }

    private int records() {
        return new SomaticDataDao().listByAccountDesc(memberId).size();
    }

    private static String textOf(View view) {
        // A TextView gives its own text; a group joins its children's text depth-first, each
        // followed by a space; any other view gives an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return text.toString();
    }

    /** The scale bound to the account, and its screen opened with it, as the device drawer opens it. */
    private WeighingActivity open(DeviceSimulator.Scale scale) {
        // bind registers the scale with the account and returns the value passed as device_entity.
        Intent intent = new Intent(app, WeighingActivity.class).putExtra("device_entity", BluetoothTestSupport.bind(scale, "1"));
        return Robolectric.buildActivity(WeighingActivity.class, intent).setup().get();
    }

    private void assertReportOpened(SomaticDataEntity saved) {
        Intent next;
        // Takes started activities in order until the report; anything queued after it is left for
        // later checks.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (TestReportActivity.class.getName().equals(next.getComponent().getClassName())) {
                SomaticDataEntity shown = next.getParcelableExtra("somatic_data_entity");
                // The report must show the record that was saved, matched by uuid.
                assertEquals(saved.getUuid(), shown.getUuid());
                return;
            }
        }
        // The queue ran out without a report.
        throw new AssertionError("the report was not opened");
    }

    /** Runs the sync the screen started and finds the record on the server. */
    private void assertSynced(SomaticDataEntity saved) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (SyncIntentService.class.getName().equals(started.getComponent().getClassName())) {
                // Runs the service through create and startCommand with flags 0 and start id 1,
                // since Robolectric only records the start.
                Robolectric.buildIntentService(SyncIntentService.class, started).create().startCommand(0, 1);
            }
        }
        // A one-element array, so the lambda can hand the matching record out.
        JsonObject[] record = new JsonObject[1];
        // Polls the server until a record with the saved uuid appears; an IOException from the
        // server fails the test.
        HomeTestSupport.waitFor("the weighing on the server", () -> {
            try {
                for (JsonElement element : HomeTestSupport.serverRecords("balances")) {
                    if (saved.getUuid().equals(element.getAsJsonObject().get("uuid").getAsString())) {
                        record[0] = element.getAsJsonObject();
                    }
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return record[0] != null;
        });
        // The server's weight and body fat have to match the local record within 0.01.
        assertEquals(saved.getWeight(), record[0].get("weight").getAsDouble(), 0.01);
        assertEquals(saved.getBf(), record[0].get("bf").getAsDouble(), 0.01);
    }
}
