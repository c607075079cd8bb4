/*
 * Tests the main-page home-screen widget against stored data under Robolectric. Before each test,
 * a fresh account gets a weighed main member, a temperature reading and today's step count in
 * preferences. The tests then create widgets through Robolectric's widget manager, click the page
 * and tap views, and read back the text the provider set. launcherWidgets and weighedMainMember
 * are static so that DeviceValueWidgetProviderTest can reuse them. After each test the widgets are
 * removed, because the provider keeps their ids between tests.
 */
package com.cydavo.smart.widget;

import static com.cydavo.smart.HomeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.AdActivity;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndStepWidgetProviderTest {
    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void storeLastValues() {
        app = RuntimeEnvironment.getApplication();
        widgets = launcherWidgets();
        // Member id 41 is also the account string the temperature is saved under below, and the
        // paging tests rely on the widget finding that reading for this member.
        MemberEntity main = weighedMainMember("widget-", 41, 72.5, 23.4, 18.2);
        // Unit 0 gives the ℃ suffix asserted on the second page.
        AppSettings.getInstance().setTemperatureUnit(0);
        // With 2500 steps stored against a goal of 8000, the widget shows 31%: 2500 / 8000 =
        // 31.25%, shown without decimals.
        main.setTagstep(8000);
        AppSettings.getInstance().setMember(main);

        TemperatureEntity temperature = new TemperatureEntity();
        temperature.setAccount("41");
        temperature.setUuid(UUID.randomUUID().toString());
        temperature.setTemperature(36.8f);
        temperature.setStatus(1);
        // Half an hour ago, so the reading is newer than the weighing made an hour ago.
        temperature.setCreatetime(System.currentTimeMillis() - 1800000L);
        new TemperatureDao().save(temperature);
        // today's steps as the step service stores them
        PrefsUtils.put(app, "steps", AppSettings.getInstance().getAccount().getAccount()
                + DateUtils.getDateKeyForOffset(0), 2500);
        // The same "steps" preference file holds the time of the last count, which the widget
        // shows as stored.
        PrefsUtils.put(app, "steps", "step_time", "09:30");
    }

    /** The widget manager as a launcher runs it: each update replaces the widget's views. */
    static ShadowAppWidgetManager launcherWidgets() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // Without this, the shadow applies each new RemoteViews onto views it has already
        // inflated, so text from an earlier page could linger. With it, only what the latest
        // update sets is visible.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        return widgets;
    }

    /**
     * A new account (named from the prefix), in kg, whose main member (stored) has a weighing of an hour ago with
     * this BMI and body fat; returns the member.
     */
    static MemberEntity weighedMainMember(String account, int memberId, double kg, double bmi, double bf) {
        AccountEntity entity = new AccountEntity();
        // nanoTime makes the account name new in each test, so preference keys built from it, such
        // as today's step count, start empty.
        entity.setAccount(account + System.nanoTime());
        AppSettings.getInstance().setAccount(entity);
        // Unit 0 gives the " kg" suffix asserted on the weight.
        AppSettings.getInstance().setWeightUnit(0);
        MemberEntity main = new MemberEntity();
        main.setMemberId(memberId);
        main.setIsMain(1);
        new MemberDao().saveOrUpdate(main);
        SomaticDataEntity weight = HomeTestSupport.weighing(memberId, kg, System.currentTimeMillis() - 3600000L);
        weight.setBmi(bmi);
        weight.setBf(bf);
        new SomaticDataDao().saveOrUpdate(weight);
        return main;
    }

    @Test
    public void updateShowsTheLastWeighingAndTodaysSteps() {
        // Creating the widget runs the provider's update at once, so its views can be read without
        // idling the looper.
        int id = widgets.createWidget(DeviceAndStepWidgetProvider.class, R.layout.appwidget_main_page);

        View widget = widgets.getViewFor(id);
        assertEquals("72.5 kg", text(widget, R.id.widget_text_left_content));
        assertEquals("23.4", text(widget, R.id.widget_text_right_content));
        assertEquals("18.2%", text(widget, R.id.widget_text_middle_content));
        assertEquals("2500", text(widget, R.id.widget_text_steps_num));
        assertEquals("31%", text(widget, R.id.widget_text_step_goal));
        assertEquals("09:30", text(widget, R.id.widget_text_steps_time));
    }

    @Test
    public void pagingShowsTheOtherPageOfThatWidgetAndItsTapStillOpensTheApp() {
        // Two widgets let the test check that paging one leaves the other on its first page.
        int[] ids = widgets.createWidgets(DeviceAndStepWidgetProvider.class, R.layout.appwidget_main_page, 2);

        widgets.getViewFor(ids[0]).findViewById(R.id.widget_page_next).performClick();
        // The click reaches the provider through the main looper, so the looper must be idled
        // before the new views are read.
        shadowOf(Looper.getMainLooper()).idle();

        View paged = widgets.getViewFor(ids[0]);
        assertEquals("36.8\u2103", text(paged, R.id.widget_text_right_content));
        // On the second page the left column is hidden, and the right one shows the temperature
        // rather than the BMI.
        assertEquals(View.GONE, paged.findViewById(R.id.widget_layout_left).getVisibility());
        assertEquals("2500", text(paged, R.id.widget_text_steps_num));
        assertEquals("72.5 kg", text(widgets.getViewFor(ids[1]), R.id.widget_text_left_content));

        paged.performClick();
        // The tap on the whole widget must still start AdActivity after the page change.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aStepChangeRedrawsEachWidgetOnItsOwnPage() {
        int[] ids = widgets.createWidgets(DeviceAndStepWidgetProvider.class, R.layout.appwidget_main_page, 2);
        widgets.getViewFor(ids[0]).findViewById(R.id.widget_page_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // as the step service does when it has stored a new count
        PrefsUtils.put(app, "steps", AppSettings.getInstance().getAccount().getAccount()
                + DateUtils.getDateKeyForOffset(0), 4100);
        // LocalBroadcastManager delivers through a handler on the main looper, so nothing is
        // redrawn until the idle that follows.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("koogeek.intent.action.STEP_DATA_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();

        // Widget 0 shows the new count of 4100 and keeps its second page (temperature), while
        // widget 1 keeps its first page (weight).
        assertEquals("4100", text(widgets.getViewFor(ids[0]), R.id.widget_text_steps_num));
        assertEquals("36.8\u2103", text(widgets.getViewFor(ids[0]), R.id.widget_text_right_content));
        assertEquals("72.5 kg", text(widgets.getViewFor(ids[1]), R.id.widget_text_left_content));
    }

    /** Removes the widgets as a launcher does, so that no later test sees them (the provider keeps ids per process). */
    @After
    public void removeWidgets() {
        HomeTestSupport.removeWidgets(DeviceAndStepWidgetProvider.class);
    }
}
