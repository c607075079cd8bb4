/*
 * Opens the weighing history from a home list row and checks its pages by reading each page's
 * chart points. page finds the added SomaticDataFragment whose key_view_type argument matches, and
 * chartValues reads the Y values of that chart's first line, so every assertion compares numbers
 * in the order the chart holds them. The tests cover switching tabs and members, deleting one
 * point from the weight page, and building tabs only from the measures marked as selected in saved
 * settings.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydavo.hellochart.view.LineChartView;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.fragments.SomaticDataFragment;
import com.cydavo.ttutil.PrefsUtils;
import com.google.gson.JsonElement;

import lecho.lib.hellocharts.model.PointValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeightTrackingActivityTest {
    /**
     * One day in milliseconds, used to space the pushed weighings a day apart, the oldest three
     * days back.
     */
    private static final long DAY = 86400000L;

    @Test
    public void theHistoryFromHomeChartsEachMetricOfTheChosenMember() throws Exception {
        int ann = HomeTestSupport.signIn("Ann", "Lee");
        // Bob gets one weighing of his own, so after the switch to him each chart must show only
        // his value.
        int bob = HomeTestSupport.addMember("Bob", "Lee", 80, 315532800000L);
        long now = System.currentTimeMillis();
        HomeTestSupport.push(1, weighing(ann, 70.5, 25.0, now - 3 * DAY), weighing(ann, 71.5, 25.3, now - 2 * DAY),
                weighing(ann, 69.5, 24.6, now - DAY), weighing(bob, 81.5, 25.2, now - DAY));

        // 69.5 is Ann's newest weighing, the text the home row is found by.
        WeightTrackingActivity history = openFromHome("69.5");

        // Page 1 is the weight page; its points run oldest first, from 70.5 three days back to
        // 69.5 yesterday.
        assertEquals("[70.5, 71.5, 69.5]", chartValues(history, 1).toString());
        // Tab index 1 must show the view type 2 page, which charts the BMI pushed with each
        // weighing.
        history.tabLayout.getTabAt(1).select();
        HomeTestSupport.settle();
        assertEquals(1, history.viewPager.getCurrentItem());
        assertEquals("[25.0, 25.3, 24.6]", chartValues(history, 2).toString());

        history.findViewById(R.id.member_chooser).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        HomeActivityTest.layOut(popup.getContentView());
        // The popup list is laid out before a row can be clicked; the row holding "Bob Lee" makes
        // him the chosen member.
        HomeActivityTest.clickItem((RecyclerView) popup.getContentView().findViewById(R.id.list_popup), "Bob Lee");
        HomeTestSupport.settle();
        assertEquals("[81.5]", chartValues(history, 1).toString());
        assertEquals("[25.2]", chartValues(history, 2).toString());
    }

    @Test
    public void aDeletedPointIsGoneFromEveryPageThePhoneAndTheServer() throws Exception {
        int ann = HomeTestSupport.signIn("Ann", "Lee");
        long now = System.currentTimeMillis();
        HomeTestSupport.push(1, weighing(ann, 70.5, 25.0, now - 3 * DAY), weighing(ann, 71.5, 25.3, now - 2 * DAY),
                weighing(ann, 69.5, 24.6, now - DAY));
        WeightTrackingActivity history = openFromHome("69.5");

        View weightPage = page(history, 1).getView();
        LineChartView chart = weightPage.findViewById(R.id.weight_track_chart);
        PointValue point = chart.getLineChartData().getLines().get(0).getValues().get(1);
        chart.getOnValueTouchListener().onValueSelected(0, 1, point);
        String shown = ((TextView) weightPage.findViewById(R.id.weight_value_txt)).getText().toString();
        assertTrue(shown, shown.startsWith("71.5"));

        // With a point selected, this layout opens the delete confirmation, a DialogFragment
        // tagged with the label_cancel string.
        weightPage.findViewById(R.id.weight_track_speed_layout).performClick();
        HomeTestSupport.settle();
        DialogFragment confirm = (DialogFragment) history.getFragmentManager().findFragmentByTag(
                history.getString(R.string.label_cancel));
        confirm.getDialog().findViewById(R.id.btn_ok).performClick();
        // The delete is not taken as done after the click; the test waits until the phone's
        // database holds two of Ann's three weighings.
        HomeTestSupport.waitFor("the delete", () -> new SomaticDataDao().listByAccountDesc(ann).size() == 2);
        HomeTestSupport.settle();

        assertEquals("[70.5, 69.5]", chartValues(history, 1).toString());
        assertEquals("[25.0, 24.6]", chartValues(history, 2).toString());
        List<String> onServer = new ArrayList<>();
        for (JsonElement balance : HomeTestSupport.serverGet("own/pull_v3?weightlocktime=0").getAsJsonArray("balances")) {
            onServer.add(balance.getAsJsonObject().get("weight").getAsDouble() + ":"
                    + balance.getAsJsonObject().get("status").getAsInt());
        }
        // The server still lists the deleted 71.5 weighing with status 0, beside the kept 70.5
        // with status 1, and both pairs must be present.
        assertTrue(onServer.toString(), onServer.contains("71.5:0") && onServer.contains("70.5:1"));
    }

    @Test
    public void onlyTheChosenMeasuresGetAPageEachWithItsOwnMetric() throws Exception {
        int ann = HomeTestSupport.signIn("Ann", "Lee");
        HomeTestSupport.push(1, weighing(ann, 69.5, 24.6, System.currentTimeMillis() - DAY));
        // Eight measure names in settings order; a page's view type is its position plus one, so
        // weight at position 0 is type 1 and bmr at position 7 is type 8.
        String[] names = {"weight", "bmi", "body_fat_rate", "muscle_rate", "body_water", "bone", "visceral_fat", "bmr"};
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < names.length; i++) {
            // Only positions 0 and 7 get select true, so the history must build exactly two tabs.
            json.append(i == 0 ? "" : ",").append("{\"typeName\":\"").append(names[i]).append("\",\"select\":")
                    .append(i == 0 || i == 7).append('}');
        }
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "settings", "key_setting_weight_track_type_val",
                json.append(']').toString());
        WeightTrackingActivity history = openFromHome("69.5");

        assertEquals(2, history.tabLayout.getTabCount());
        assertEquals("bmr", history.tabLayout.getTabAt(1).getText().toString());
        history.tabLayout.getTabAt(1).select();
        HomeTestSupport.settle();
        // The second tab's page carries view type 8, bmr's position 7 plus one.
        assertEquals(8, page(history, 8).getArguments().getInt("key_view_type"));
    }

    /** Home, then the history the home list's weighing showing this text opens. */
    static WeightTrackingActivity openFromHome(String weight) {
        // Home rows show weights in the unit set here, so the text passed in must match what unit
        // 0 prints.
        AppSettings.getInstance().setWeightUnit(0);
        Activity home = HomeTestSupport.startApp();
        RecyclerView list = home.findViewById(R.id.rv_home);
        HomeActivityTest.layOut(list);
        // Clicks the home row holding this weight text, which opens the history for that
        // weighing's member.
        HomeActivityTest.clickItem(list, weight);
        return (WeightTrackingActivity) HomeTestSupport.startNext();
    }

    static SomaticDataEntity weighing(int memberId, double kg, double bmi, long createtime) {
        // Adds a BMI value to HomeTestSupport's weighing so the BMI page has values to chart.
        SomaticDataEntity weighing = HomeTestSupport.weighing(memberId, kg, createtime);
        weighing.setBmi(bmi);
        return weighing;
    }

    /** The history page of this view type (1 weight, 2 BMI...). */
    static SomaticDataFragment page(WeightTrackingActivity history, int viewType) {
        for (Fragment fragment : history.getSupportFragmentManager().getFragments()) {
            // Only fragments still added to the manager count, so a removed page of the same type
            // is not returned.
            if (fragment instanceof SomaticDataFragment && fragment.isAdded()
                    && fragment.getArguments().getInt("key_view_type") == viewType) {
                return (SomaticDataFragment) fragment;
            }
        }
        // A missing page fails the test here instead of returning null.
        throw new AssertionError("no page of type " + viewType);
    }

    /** The values the page's chart draws, oldest first. */
    static List<Float> chartValues(WeightTrackingActivity history, int viewType) {
        LineChartView chart = page(history, viewType).getView().findViewById(R.id.weight_track_chart);
        List<Float> values = new ArrayList<>();
        // Only the first line is read, in the order the chart holds its points.
        for (PointValue point : chart.getLineChartData().getLines().get(0).getValues()) {
            values.add(point.getY());
        }
        return values;
    }
}
