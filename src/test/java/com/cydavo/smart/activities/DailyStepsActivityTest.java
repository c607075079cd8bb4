/*
 * Checks the daily steps screen in two tests. The first shows that stored step days, today's count
 * kept in preferences and the member's step goal appear in the chart and text fields. It also
 * shows that counter events from a simulated step sensor raise today's count while the screen is
 * open. The second shows that a past day's card on the home list opens that day and shares it as a
 * picture. Each test stores an account whose login is unique to the run, saves a main member
 * through MemberDao and step rows through StepDataDao, then opens the screen. saveDay, points and
 * text seed the data and read the screen.
 */
package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.db.StepDataDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.StepEntity;
import com.cydavo.smart.services.StepService;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.PrefsUtils;

import lecho.lib.hellocharts.model.PointValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyStepsActivityTest {

    @Test
    public void storedDaysTodaysCountAndTheGoalShowAndNewStepsArriveLive() {
        Application app = RuntimeEnvironment.getApplication();
        // The nanosecond clock makes the login, and so the step rows keyed by it, distinct for
        // each run.
        String login = "walker" + System.nanoTime() + "@example.com";
        HomeTestSupport.storeAccount(login);
        AppSettings.getInstance().setStepAllowed(true);
        // The member id varies with the clock as well and stays well within int range.
        int memberId = 2000000 + (int) (System.nanoTime() % 1000000);
        MemberEntity main = new MemberEntity();
        main.setMemberId(memberId);
        main.setIsMain(1);
        main.setHeight(170);
        main.setWeight(70);
        main.setTagstep(8000);
        new MemberDao().saveOrUpdate(main);
        saveDay(login, -2, 6000);
        saveDay(login, -1, 9000);
        // Today's count is put in preferences under the login followed by today's date key, not in
        // the step table; 4321 is where the chart's last point and the live count start.
        PrefsUtils.put(app, "steps", login + DateUtils.getDateKeyForOffset(0), 4321);
        // the host's part: a phone with a step counter, and the system binding the step service
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // The shadow sensor manager lets the test register the counter and later push readings to
        // the listeners registered on it.
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(counter);
        // Binds StepService, so the activity gets that service when it binds.
        HomeTestSupport.bindService(StepService.class);

        Intent intent = new Intent(app, DailyStepsActivity.class);
        intent.putExtra("member_id", memberId);
        intent.putExtra("position", 0);
        DailyStepsActivity screen = Robolectric.buildActivity(DailyStepsActivity.class, intent).setup().get();
        // Lets two seconds of main-looper time pass, so the screen's loading and binding callbacks
        // run before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // x runs 0, 1, 2 for two days ago, yesterday and today, and y is that day's step count.
        assertEquals("[0.0:6000.0, 1.0:9000.0, 2.0:4321.0]", points(screen));
        // position 0: the newest past day, as the home step cards count them
        assertEquals("9000", text(screen, R.id.steps_value));
        assertEquals("8000", text(screen, R.id.steps_goal_value));
        // 9000 steps of 0.7055 m (0.415 of 170 cm) at 70 kg, 1.036 kcal per kg and km
        assertEquals("460.5", text(screen, R.id.steps_calorie_value));

        // Two cumulative counter readings, 1000 and then 1001: the expected 4322 means the first
        // reading adds no steps and the second adds its difference of 1 to 4321.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter)
                .setValues(new float[]{1000f}).setTimestamp(1).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter)
                .setValues(new float[]{1001f}).setTimestamp(2).build());
        // Runs the main-looper work the sensor events posted before the fields are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("4322", text(screen, R.id.steps_text));
        // The chart's today point follows the live count, while the past days keep their stored
        // values.
        assertEquals("[0.0:6000.0, 1.0:9000.0, 2.0:4322.0]", points(screen));
    }

    @Test
    public void aPastDaysHomeCardOpensThatDayAndTheRouteIsSharedAsAPicture() throws Exception {
        String login = "walker" + System.nanoTime() + "@example.com";
        HomeTestSupport.storeAccount(login);
        MemberEntity main = new MemberEntity();
        // Uses the same clock-based member id scheme as the first test.
        main.setMemberId(2000000 + (int) (System.nanoTime() % 1000000));
        main.setIsMain(1);
        main.setTagstep(8000);
        new MemberDao().saveOrUpdate(main);
        AppSettings.getInstance().setStepAllowed(false);
        saveDay(login, -2, 6000);
        saveDay(login, -1, 9000);
        // Opens the home screen and lets it settle, so its step cards are built from the two saved
        // days.
        HomeActivity home = HomeTestSupport.openHome(null);
        HomeTestSupport.settle();
        RecyclerView list = home.findViewById(R.id.rv_home);
        HomeActivityTest.layOut(list);

        // Taps the home card showing 6000, the day two days back; the screen must open on that day
        // rather than on yesterday.
        HomeActivityTest.itemShowing(list, "6000").performClick();
        DailyStepsActivity screen = (DailyStepsActivity) HomeTestSupport.startNext();
        assertEquals("6000", text(screen, R.id.steps_value));

        // Lays out the whole window at 1080 by 1920 before the menu's popup is shown.
        HomeActivityTest.layOut(screen.getWindow().getDecorView());
        shadowOf(screen).clickMenuItem(R.id.action_daily_steps_more);
        screen.menuPopup.getContentView().findViewById(R.id.popup_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share goes out wrapped in a chooser intent; the share intent itself is the
        // EXTRA_INTENT inside it.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(screen.getString(R.string.share_my_route) + " 6000", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri must resolve through the content resolver to a bitmap that decodes.
        assertNotNull(BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(picture)));
    }

    /**
     * Stores one StepEntity for the login on the date key offset days from today, parsed to an
     * int; an offset of -1 is yesterday.
     */
    private static void saveDay(String login, int offset, int steps) {
        StepEntity day = new StepEntity();
        day.setAccount(login);
        day.setDate(Integer.parseInt(DateUtils.getDateKeyForOffset(offset)));
        day.setStep(steps);
        day.setOrigin(1);
        new StepDataDao().save(day);
    }

    /**
     * Renders the first line's points as x:y floats, for example 2.0:4321.0, so a whole chart
     * compares as one string.
     */
    private static String points(DailyStepsActivity screen) {
        List<String> points = new ArrayList<>();
        for (PointValue point : screen.stepsChart.getLineChartData().getLines().get(0).getValues()) {
            points.add(point.getX() + ":" + point.getY());
        }
        return points.toString();
    }

    /**
     * Reads a TextView's text by id; the id must name a TextView on the screen.
     */
    private static String text(DailyStepsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
