/*
 * Stores an account and a new member with three weighings a day apart, then opens the weight
 * history for that member. The test selects the middle point of the weight chart and follows the
 * details button into the report list. It then builds the report list from the started intent and
 * checks that it opens on the selected weighing: three pages, with the current one titled by that
 * weighing's time and showing its weight. The chart and page helpers come from
 * WeightTrackingActivityTest and HomeActivityTest.
 */
package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cydavo.hellochart.view.LineChartView;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.utils.DateUtils;

import lecho.lib.hellocharts.model.PointValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestReportListActivityForNewTest {

    @Test
    public void theHistoryDetailsOpenTheReportOfTheSelectedRecord() {
        HomeTestSupport.storeAccount("report@example.com");
        AppSettings.getInstance().setWeightUnit(0);
        // The id is taken from System.nanoTime, so it differs between runs.
        int memberId = 2000000 + (int) (System.nanoTime() % 1000000);
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -30);
        MemberEntity member = new MemberEntity();
        member.setMemberId(memberId);
        member.setFirstName("Ann");
        member.setGender(1);
        member.setHeight(170);
        member.setWeight(70);
        member.setBirthday(birth.getTimeInMillis());
        new MemberDao().saveOrUpdate(member);
        long now = System.currentTimeMillis();
        double[] weights = {70.5, 71.5, 69.5};
        // i = 0, 1 and 2 give times 3, 2 and 1 days back. So 71.5 is the middle weighing, taken
        // two days ago.
        for (int i = 0; i < weights.length; i++) {
            new SomaticDataDao().saveOrUpdate(WeightTrackingActivityTest.weighing(memberId, weights[i], 24.4,
                    now - (3 - i) * 86400000L));
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WeightTrackingActivity.class);
        open.putExtra("member_id", memberId);
        WeightTrackingActivity history = Robolectric.buildActivity(WeightTrackingActivity.class, open).setup().get();
        // Idling the main looper for a second lets the history's posted loading finish before the
        // chart is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View weightPage = WeightTrackingActivityTest.page(history, 1).getView();
        LineChartView chart = weightPage.findViewById(R.id.weight_track_chart);
        // Point 1 of the first line is the middle of the three points. Selecting it and then
        // pressing the details button sends that weighing to the report list.
        PointValue middle = chart.getLineChartData().getLines().get(0).getValues().get(1);
        chart.getOnValueTouchListener().onValueSelected(0, 1, middle);
        weightPage.findViewById(R.id.weight_track_calc_btn).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TestReportListActivityForNew.class.getName(), next.getComponent().getClassName());
        TestReportListActivityForNew report = Robolectric.buildActivity(TestReportListActivityForNew.class, next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ViewPager pager = report.findViewById(R.id.viewpager);
        // There is one page per stored weighing. The current page must be the selected one, titled
        // with its time in MM/dd HH:mm form.
        assertEquals(3, pager.getAdapter().getCount());
        int current = pager.getCurrentItem();
        assertEquals(DateUtils.formatTimestamp(now - 2 * 86400000L, "MM/dd HH:mm"),
                pager.getAdapter().getPageTitle(current).toString());
        // The current page's fragment is taken from the adapter to read its weight texts. Any text
        // starting with 71.5 passes, whatever unit suffix follows it.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(current).getView();
        List<String> texts = HomeActivityTest.texts(page.findViewById(R.id.weight_container));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("71.5")));
    }
}
