/*
 * Seeds readings and weighings on the server through HomeTestSupport.push, starts the app, opens
 * the blood pressure history from a Home card button and reads what its two pages chart and show.
 * The history holds a pulse page (BloodPressureFragment) and a systolic/diastolic page
 * (BloodPressureFragment2); current finds whichever of them is added, and values reads one chart
 * line's Y values in order. Deletes go through each screen's confirm dialog, and the tests then
 * wait on the local DAOs before checking the charts and the records pulled from the server. The
 * wave test writes a pulse-wave file under the storage root and reads it back from the screens
 * that show it in a CardiographView.
 */
package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydavo.hellochart.model.Line;
import com.cydavo.hellochart.view.LineChartView;
import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.fragments.BloodPressureFragment;
import com.cydavo.smart.fragments.BloodPressureFragment2;
import com.cydavo.smart.widget.chart.CardiographView;
import com.cydavo.smart.widget.chart.CardiographViewPoint;
import com.cydavo.ttutil.StorageUtils;
import com.google.gson.JsonElement;

import lecho.lib.hellocharts.model.PointValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The blood pressure history (pulse page and systolic/diastolic page), its synced delete, and the
 * pulse-wave curve of a KS-BP2A reading.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureActivityTest {
    /**
     * Milliseconds in a day, 24 × 60 × 60 × 1000; readings are placed whole days back from now.
     */
    private static final long DAY = 86400000L;

    @Test
    public void theHistoryFromHomeChartsTheMembersReadingsOnBothPagesAndFollowsTheMemberChoice() throws Exception {
        int ann = HomeTestSupport.signIn("Ann", "Lee");
        int bob = HomeTestSupport.addMember("Bob", "Lee", 80, 315532800000L);
        long now = System.currentTimeMillis();
        // The first argument is 2 for readings and 1 for weighings in these tests; Bob's reading
        // is pushed too, so the charts must filter by member.
        HomeTestSupport.push(2, reading(ann, 121, 81, 61, now - 3 * DAY), reading(ann, 132, 86, 72, now - 2 * DAY),
                reading(ann, 125, 83, 65, now - DAY), reading(bob, 141, 91, 75, now - DAY));

        // the second newest reading's card
        BloodPressureActivity history = openFromHome("132", R.id.cv_add);

        assertEquals(0, history.viewPager.getCurrentItem());
        // Oldest first: 61 three days back, 72 two days back, 65 yesterday; Bob's 75 is left out.
        assertEquals("[61.0, 72.0, 65.0]", pulses(history).toString());
        // The card's reading, not the newest one, is current on opening.
        assertEquals("132", shown(history.firstFragment, R.id.text_sys));
        // The first chart line is systolic and the second diastolic.
        assertEquals("[121.0, 132.0, 125.0] [81.0, 86.0, 83.0]", pressures(history));
        // The tab moves the pager to page 1, which shows the same reading's diastolic value, 86.
        history.findViewById(R.id.tab_second).performClick();
        HomeTestSupport.settle();
        assertEquals(1, history.viewPager.getCurrentItem());
        assertEquals("86", shown(history.secondFragment, R.id.diastoleText));

        history.findViewById(R.id.member_chooser).performClick();
        // The chooser opens a PopupWindow, read from the application's shadow and laid out so its
        // rows exist before one is clicked.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        HomeActivityTest.layOut(popup.getContentView());
        HomeActivityTest.clickItem((RecyclerView) popup.getContentView().findViewById(R.id.list_popup), "Bob Lee");
        HomeTestSupport.settle();
        // After choosing Bob, both pages chart only his one reading.
        assertEquals("[75.0]", pulses(history).toString());
        assertEquals("[141.0] [91.0]", pressures(history));
    }

    @Test
    public void aDeletedReadingLeavesBothPagesThePhoneAndTheServerAndAWeightDeleteLeavesThemAlone() throws Exception {
        int ann = HomeTestSupport.signIn("Ann", "Lee");
        long now = System.currentTimeMillis();
        HomeTestSupport.push(1, HomeTestSupport.weighing(ann, 70.5, now - 3 * DAY),
                HomeTestSupport.weighing(ann, 71.5, now - 2 * DAY));
        HomeTestSupport.push(2, reading(ann, 121, 81, 61, now - 3 * DAY), reading(ann, 132, 86, 72, now - 2 * DAY),
                reading(ann, 125, 83, 65, now - DAY));
        // Both histories are opened and kept, so the weight delete can be checked against the
        // pressure charts.
        WeightTrackingActivity weights = WeightTrackingActivityTest.openFromHome("71.5");
        BloodPressureActivity history = openFromHome("125", R.id.cv_add);

        // a weighing deleted in the weight history: the pressure charts keep every reading
        View weightPage = WeightTrackingActivityTest.page(weights, 1).getView();
        LineChartView weightChart = weightPage.findViewById(R.id.weight_track_chart);
        // Selecting the first weighing (70.5, the oldest) and tapping the speed layout raises a
        // dialog whose tag is the label_cancel string.
        weightChart.getOnValueTouchListener().onValueSelected(0, 0,
                weightChart.getLineChartData().getLines().get(0).getValues().get(0));
        weightPage.findViewById(R.id.weight_track_speed_layout).performClick();
        HomeTestSupport.settle();
        confirm(weights, weights.getString(R.string.label_cancel));
        // The test waits until the local table holds one weighing before the charts are read.
        HomeTestSupport.waitFor("the weight delete", () -> new SomaticDataDao().listByAccountDesc(ann).size() == 1);
        HomeTestSupport.settle();
        assertEquals("[61.0, 72.0, 65.0]", pulses(history).toString());
        assertEquals("[121.0, 132.0, 125.0] [81.0, 86.0, 83.0]", pressures(history));

        // the middle reading deleted on the pulse page
        LineChartView chart = history.firstFragment.getView().findViewById(R.id.chartView);
        // Index 1 of the pulse line is the middle reading, 132 from two days back, so selecting it
        // makes that the page's current reading.
        PointValue point = chart.getLineChartData().getLines().get(0).getValues().get(1);
        chart.getOnValueTouchListener().onValueSelected(0, 1, point);
        assertEquals("132", shown(history.firstFragment, R.id.text_sys));
        history.firstFragment.getView().findViewById(R.id.layout_delete).performClick();
        HomeTestSupport.settle();
        confirm(history, history.getString(R.string.dialog_tag_delete_confirm));
        // Waits until two of Ann's readings remain locally before the charts are checked.
        HomeTestSupport.waitFor("the delete", () -> new BloodPressureDao().listByAccount(ann).size() == 2);
        HomeTestSupport.settle();

        assertEquals("[61.0, 65.0]", pulses(history).toString());
        assertEquals("[121.0, 125.0] [81.0, 83.0]", pressures(history));
        // The weight page charts only 71.5, so the weight history lost the 70.5 weighing.
        assertEquals("[71.5]", WeightTrackingActivityTest.chartValues(weights, 1).toString());
        List<String> onServer = new ArrayList<>();
        // Pulled with bloodlocktime=0; each record is written as systolic:status.
        for (JsonElement blood : HomeTestSupport.serverGet("own/pull_v3?bloodlocktime=0").getAsJsonArray("bloods")) {
            onServer.add(blood.getAsJsonObject().get("systolic").getAsInt() + ":"
                    + blood.getAsJsonObject().get("status").getAsInt());
        }
        // reading() pushes every record with status 1; the deleted 132 is expected back with
        // status 0 and the kept 125 still with status 1.
        assertTrue(onServer.toString(), onServer.contains("132:0") && onServer.contains("125:1"));
    }

    @Test
    public void aKsBp2AResultOpensItsWaveFromItsHrvListAndFromTheHistoryItsPulseCardOpens() throws Exception {
        int ann = HomeTestSupport.signIn("Ann", "Lee");
        // One day back; the same value names the wave file and is given to the result.
        long time = System.currentTimeMillis() - DAY;
        BloodPressureEntity withWave = reading(ann, 135, 88, 66, time);
        withWave.setDeviceName("KS-BP2A");
        HomeTestSupport.push(2, reading(ann, 121, 81, 61, time - DAY), withWave);
        // the wave as the measure screen stores it: time:value pairs
        File hrv = new File(StorageUtils.getRootDir(), "hrv");
        hrv.mkdirs();
        // time and ann are both numbers, so they are added before "hrv.txt" is appended: a time of
        // 1000 with member 5 gives 1005hrv.txt.
        Files.write(new File(hrv, time + ann + "hrv.txt").toPath(),
                "1000:1.5,1020:2.25,1040:-0.5".getBytes(StandardCharsets.UTF_8));
        Activity home = HomeTestSupport.startApp();
        BloodPressureData result = new BloodPressureData();
        result.setSystolic(135);
        result.setDiastolic(88);
        result.setHeartRate(66);
        result.setTime(time);
        // the monitor's HRV figures: none
        result.setPeakValue(-1d);
        BloodCompleteActivity.start(home, result, ann, 1, null, "KS-BP2A");
        Activity complete = HomeTestSupport.startNext();

        complete.findViewById(R.id.historyView).performClick();
        Activity list = HomeTestSupport.startNext();
        ListView rows = list.findViewById(R.id.hrv_list);
        // One row, for the one KS-BP2A reading, though two readings were pushed.
        assertEquals(1, rows.getAdapter().getCount());
        HomeActivityTest.layOut(rows);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // The curve holds the file's three pairs in file order.
        assertEquals("[1000:1.5, 1020:2.25, 1040:-0.5]", wave(HomeTestSupport.startNext()));

        // the result screen's pulse card opens the history at this reading
        HomeActivityTest.layOut(complete.getWindow().getDecorView());
        complete.findViewById(R.id.blood_chart_container).performClick();
        BloodPressureActivity history = (BloodPressureActivity) HomeTestSupport.startNext();
        // The history opens at this reading, 135.
        assertEquals("135", shown(history.firstFragment, R.id.text_sys));
        // The pulse page's HRV button opens the same wave.
        history.firstFragment.getView().findViewById(R.id.hrv_button).performClick();
        assertEquals("[1000:1.5, 1020:2.25, 1040:-0.5]", wave(HomeTestSupport.startNext()));
    }

    @Test
    public void thePressurePageChartsEveryReadingAndShowsTheHrvPanelForKsBp2AReadingsOnly() throws Exception {
        int ann = HomeTestSupport.signIn("Ann", "Lee");
        long now = System.currentTimeMillis();
        String[] models = {"KS-BP1", "KS-BP2", "KS-BP2A"};
        BloodPressureEntity[] readings = new BloodPressureEntity[models.length];
        for (int i = 0; i < models.length; i++) {
            // i = 0, 1, 2 gives 121 three days back on KS-BP1, 122 two days back on KS-BP2 and 123
            // yesterday on KS-BP2A.
            readings[i] = reading(ann, 121 + i, 81, 61, now - (3 - i) * DAY);
            readings[i].setDeviceName(models[i]);
        }
        // The cast passes the array as the varargs array itself rather than as one element.
        HomeTestSupport.push(2, (Object[]) readings);

        // the card's second button opens the systolic/diastolic page
        BloodPressureActivity history = openFromHome("123", R.id.cv_remove);

        View page = current(history, BloodPressureFragment2.class).getView();
        LineChartView chart = page.findViewById(R.id.bloodChartView);
        for (int i = 0; i < models.length; i++) {
            // Selecting point i on the systolic line makes that reading current, which the
            // systolic text then confirms.
            chart.getOnValueTouchListener().onValueSelected(0, i, chart.getLineChartData().getLines().get(0).getValues().get(i));
            assertEquals(String.valueOf(121 + i), HomeTestSupport.text(page, R.id.systolicText));
            assertTrue(models[i], chart.isShown());
            // The HRV panel, chartLayout, must be shown only for the KS-BP2A reading, i == 2.
            assertEquals(models[i], i == 2, page.findViewById(R.id.chartLayout).isShown());
        }
    }

    /**
     * Each reading gets a random uuid, the member id as its account string and status 1, the
     * status the delete test expects kept records to carry on the server.
     */
    private static BloodPressureEntity reading(int memberId, int sys, int dia, int pulse, long createtime) {
        BloodPressureEntity reading = new BloodPressureEntity();
        reading.setAccount(String.valueOf(memberId));
        reading.setUuid(UUID.randomUUID().toString());
        reading.setSys(sys);
        reading.setDiy(dia);
        reading.setPluse(pulse);
        reading.setStatus(1);
        reading.setCreatetime(createtime);
        return reading;
    }

    /** Home, then the history that this button of the home card of the reading showing this systolic value opens. */
    private static BloodPressureActivity openFromHome(String systolic, int button) {
        // Set before Home starts, so every test sees the same blood unit setting.
        AppSettings.getInstance().setBloodUnit(0);
        Activity home = HomeTestSupport.startApp();
        RecyclerView list = home.findViewById(R.id.rv_home);
        // Laid out so the list creates its cards; itemShowing picks the card showing the systolic
        // value.
        HomeActivityTest.layOut(list);
        HomeActivityTest.itemShowing(list, systolic).findViewById(button).performClick();
        return (BloodPressureActivity) HomeTestSupport.startNext();
    }

    private static void confirm(Activity screen, String tag) {
        // The dialog is found by its tag string in the activity's fragment manager and confirmed
        // with its ok button.
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
    }

    private static String shown(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** The pulse page's chart values, oldest first. */
    private static List<Float> pulses(BloodPressureActivity history) {
        return values(current(history, BloodPressureFragment.class).getView().findViewById(R.id.chartView), 0);
    }

    /** The systolic and the diastolic line of the pressure page, oldest first. */
    private static String pressures(BloodPressureActivity history) {
        LineChartView chart = current(history, BloodPressureFragment2.class).getView().findViewById(R.id.bloodChartView);
        return values(chart, 0) + " " + values(chart, 1);
    }

    private static Fragment current(BloodPressureActivity history, Class<? extends Fragment> type) {
        // Returns the first fragment of the type that is added, passing over others the manager
        // lists that are not; if none is found the test fails.
        for (Fragment fragment : history.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static List<Float> values(LineChartView chart, int line) {
        List<Float> values = new ArrayList<>();
        // Y values of the given line in chart order, which the tests read as oldest first.
        for (PointValue point : ((Line) chart.getLineChartData().getLines().get(line)).getValues()) {
            values.add(point.getY());
        }
        return values;
    }

    private static String wave(Activity curve) {
        List<String> samples = new ArrayList<>();
        // Each point of the wave screen's CardiographView as time:value, for comparing with the
        // pairs written to the file.
        for (CardiographViewPoint point : ((CardiographView) curve.findViewById(R.id.cardiographView))
                .getCardiographViewPoints()) {
            samples.add(point.getTime() + ":" + point.getValue());
        }
        return samples.toString();
    }
}
