/*
 * Follows a member's dashboard opened from the home drawer. A weighing, a blood pressure reading
 * and a temperature pushed for Bob appear on it, and a pull to refresh brings in a newer weighing.
 * The first page of each of the weight, blood and temperature pagers opens that measurement's
 * history screen for Bob. firstIn finds a view on a pager's first page, and opened checks which
 * activity the next recorded start targets.
 */
package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.TemperatureEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void aMembersDashboardShowsEachLastMeasurementAndOpensItsHistory() throws Exception {
        HomeTestSupport.signIn("Ann", "Lee");
        int bob = HomeTestSupport.addMember("Bob", "Lee", 80, 315532800000L);
        // An hour ago, so the weighing pushed later at time + 600000 (ten minutes on) is still in
        // the past.
        long time = System.currentTimeMillis() - 3600000L;
        HomeTestSupport.push(1, HomeTestSupport.weighing(bob, 81.5, time));
        BloodPressureEntity pressure = new BloodPressureEntity();
        // The record's account field carries the member id as a string.
        pressure.setAccount(String.valueOf(bob));
        pressure.setUuid(UUID.randomUUID().toString());
        pressure.setSys(128);
        pressure.setDiy(82);
        pressure.setPluse(70);
        pressure.setStatus(1);
        pressure.setCreatetime(time);
        HomeTestSupport.push(2, pressure);
        TemperatureEntity temperature = new TemperatureEntity();
        temperature.setAccount(String.valueOf(bob));
        temperature.setUuid(UUID.randomUUID().toString());
        temperature.setType(1);
        temperature.setTemperature(36.8f);
        temperature.setStatus(1);
        temperature.setCreatetime(time);
        HomeTestSupport.push(4, temperature);

        Activity home = HomeTestSupport.startApp();
        RecyclerView members = home.findViewById(R.id.member_list);
        HomeActivityTest.layOut(members);
        HomeActivityTest.clickItem(members, "Bob Lee");
        Activity dashboard = HomeTestSupport.startNext();

        List<String> texts = HomeActivityTest.texts(dashboard.findViewById(android.R.id.content));
        assertTrue(texts.toString(), texts.contains("Bob Lee"));
        // startsWith lets the value be followed by other characters in the same view, such as a
        // unit.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("81.5")));
        assertTrue(texts.toString(), texts.contains("128") && texts.contains("82"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("36.8")));

        // pull to refresh brings a newer weighing
        HomeTestSupport.push(1, HomeTestSupport.weighing(bob, 80.9, time + 600000L));
        ((DashboardActivity) dashboard).onRefresh();
        // Runs the syncs the refresh started, then settles the main looper, so the weight pages
        // are rebuilt with 80.9.
        HomeTestSupport.runStartedSyncs();
        HomeTestSupport.settle();
        texts = HomeActivityTest.texts(dashboard.findViewById(R.id.weight_pages));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("80.9")));

        // Each pager's first page holds the newest record, and its title or body view starts that
        // measurement's history.
        firstIn(dashboard, R.id.weight_pages, R.id.rl_title).performClick();
        assertEquals(bob, opened(WeightTrackingActivity.class).getIntExtra("member_id", 0));
        firstIn(dashboard, R.id.blood_pages, R.id.layout_blood_dashboard_normal).performClick();
        assertEquals(bob, opened(BloodPressureActivity.class).getIntExtra("member_id", 0));
        firstIn(dashboard, R.id.temperature_pages, R.id.ll_title).performClick();
        Intent track = opened(TemperatureTrackActivity.class);
        assertEquals(bob, track.getIntExtra("user_id", 0));
        // The temperature screen is also told the record's type, 1, as set on the pushed entity.
        assertEquals(1, track.getIntExtra("key_type", 0));
    }

    /** The view with this id on the first page of a pager. */
    private static View firstIn(Activity activity, int pager, int id) {
        // Child 0 of the pager view is taken as its first page, and the id is looked up within
        // that page only.
        return ((ViewGroup) activity.findViewById(pager)).getChildAt(0).findViewById(id);
    }

    private static Intent opened(Class<?> screen) {
        // Takes the next recorded start from the application's queue, so each call consumes one
        // start and the calls must follow the clicks in order.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
