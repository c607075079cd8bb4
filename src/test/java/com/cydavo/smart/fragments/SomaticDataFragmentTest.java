/*
 * Checks the charts on the pages of WeightTrackingActivity under Robolectric. Each test saves a
 * member of a given age, 170 cm tall and of gender 1, with three weighings on the three days
 * before now. It then opens the activity for that member and lets the main looper run. Next it
 * finds the SomaticDataFragment with a given viewType and compares its chart points, axis labels
 * and maximum viewport, or the activity's selected index, with fixed values. Before every test,
 * signIn stores an account and sets weight unit 0.
 */
package com.cydavo.smart.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cydavo.hellochart.model.Axis;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.WeightTrackingActivity;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SomaticDataFragmentTest {

    /** The database outlives a test: each test weighs a member of its own. */
    private final int memberId = 1000000 + (int) (System.nanoTime() % 1000000);

    @Before
    public void signIn() {
        HomeTestSupport.storeAccount("ann@example.com");
        // The expected values below are in kilograms, so the unit is set before each test.
        AppSettings.getInstance().setWeightUnit(0);
    }

    @Test
    public void weightPageChartsTheStoredRecordsOnAnAxisCoveringTheNormalBand() {
        WeightTrackingActivity activity = openHistoryOfThreeRecords(30);

        // viewType 1 is the weight page here; page() fails the test if no fragment has that
        // viewType.
        SomaticDataFragment page = page(activity, 1);
        LineChartData data = page.chartView.getLineChartData();
        Line line = data.getLines().get(0);
        List<String> points = new ArrayList<>();
        for (PointValue point : line.getValues()) {
            points.add(point.getX() + ":" + point.getY());
        }
        // three empty slots before the first record, oldest first
        assertEquals("[3.0:70.0, 4.0:71.5, 5.0:69.0]", points.toString());

        // a man of 30, 170 cm: normal band 56.7..69.3 kg (width 12.6), so the axis runs 40..90
        Viewport viewport = page.chartView.getMaximumViewport();
        assertEquals(40f, viewport.bottom, 0f);
        assertEquals(90f, viewport.top, 0f);
        List<String> labels = new ArrayList<>();
        // The cast reads the left axis as the app's own Axis type; labels above viewport.top are
        // left out, so only the ticks inside the axis range are compared.
        for (AxisValue value : ((Axis) data.getAxisYLeft()).getValues()) {
            if (value.getValue() <= viewport.top) {
                labels.add(value.getValue() + "=" + new String(value.getLabelAsChars()));
            }
        }
        // 40..90 in four steps of 12.5 gives these five labels.
        assertEquals("[40.0=40.0, 52.5=52.5, 65.0=65.0, 77.5=77.5, 90.0=90.0]", labels.toString());
        // the newest record is selected
        assertEquals(2, activity.selectedIndex);
    }

    @Test
    public void bmiPageRoundsTheBandWidenedByItsWidthOutToTens() {
        WeightTrackingActivity activity = openHistoryOfThreeRecords(30);

        // BMI band 20..25, widened by 5 on each side: 15..30, rounded out to tens
        Viewport viewport = page(activity, 2).chartView.getMaximumViewport();
        assertEquals(10f, viewport.bottom, 0f);
        assertEquals(30f, viewport.top, 0f);
    }

    @Test
    public void fromAge80TheBodyFatAndBonePagesChartWithoutANormalBand() {
        WeightTrackingActivity activity = openHistoryOfThreeRecords(85);

        // Moving to item 2 and then to item 5, idling after each, lets the pager build the pages
        // around them, so the pages with viewType 3 and 6 exist when they are looked up.
        ViewPager pages = activity.findViewById(R.id.view_pager);
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pages.setCurrentItem(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the levels give these ages no normal band: each page keeps its plain axis
        assertEquals(60f, page(activity, 3).chartView.getMaximumViewport().top, 0f);
        assertEquals(15f, page(activity, 6).chartView.getMaximumViewport().top, 0f);
    }

    /**
     * The birth date is now minus age years, so the member is that age today. Weighings of 70.0,
     * 71.5 and 69.0 kg, each with its BMI, are saved 3, 2 and 1 days before now. The activity is
     * then built through setup() with the member id as the "member_id" extra.
     */
    private WeightTrackingActivity openHistoryOfThreeRecords(int age) {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -age);
        MemberEntity member = new MemberEntity();
        member.setMemberId(memberId);
        member.setFirstName("Ann");
        member.setGender(1);
        member.setHeight(170);
        member.setBirthday(birth.getTimeInMillis());
        new MemberDao().saveOrUpdate(member);
        long now = System.currentTimeMillis();
        double[] weights = {70.0, 71.5, 69.0};
        double[] bmis = {24.2, 24.7, 23.9};
        for (int i = 0; i < weights.length; i++) {
            // (3 - i) days back: i = 0 gives now - 259200000 ms and i = 2 gives now - 86400000 ms,
            // so the records are saved oldest first.
            SomaticDataEntity record = HomeTestSupport.weighing(memberId, weights[i], now - (3 - i) * 86400000L);
            record.setBmi(bmis[i]);
            new SomaticDataDao().saveOrUpdate(record);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeightTrackingActivity.class);
        intent.putExtra("member_id", memberId);
        WeightTrackingActivity activity = Robolectric.buildActivity(WeightTrackingActivity.class, intent)
                .setup().get();
        // Runs the work posted to the main looper within a second of looper time, so the pages
        // have their data before the caller checks them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static SomaticDataFragment page(WeightTrackingActivity activity, int viewType) {
        SomaticDataFragment page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // If more than one fragment has the viewType, the last one in the manager's list is
            // kept.
            if (fragment instanceof SomaticDataFragment && ((SomaticDataFragment) fragment).viewType == viewType) {
                page = (SomaticDataFragment) fragment;
            }
        }
        assertNotNull(page);
        return page;
    }
}
