/*
 * Exercises measuring reminders from the list screen through the editor and its week and device
 * choosers, into AlarmReminderDao and AlarmManager, and on to what a fired alarm shows. Alarms are
 * found by the action of their saved intent, which is the package name followed by the reminder's
 * id, the same key fire() passes to AlarmScheduler.scheduleAlarm. Child screens are built from the
 * intents their parent starts. Results are handed back by hand with receiveResult, so each test
 * drives the request and result order itself. today() builds the day bit that decides whether a
 * firing reminds.
 */
package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.db.AlarmReminderDao;
import com.cydavo.smart.entities.AlarmEntity;
import com.cydavo.smart.utils.AlarmScheduler;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Measuring reminders: set from the reminder list, edited, switched and deleted there, and fired by
 * AlarmManager into the dialog (app in front) or a notification (app in the background).
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {

    /**
     * Used by fire() and the boot test, whose alarms are set through this context, not through an
     * activity.
     */
    private Application app;

    @Before
    public void signInWithNoReminders() {
        app = RuntimeEnvironment.getApplication();
        HomeTestSupport.storeAccount("ann@example.com");
        // the database helper is a singleton, so rows of earlier tests are still there
        AlarmReminderDao dao = new AlarmReminderDao();
        // Deletes row by row through the DAO, so every test starts with an empty table; store()
        // relies on that when it takes the last row.
        for (AlarmEntity alarm : dao.queryAll()) {
            dao.deleteById(alarm.getId());
        }
    }

    @Test
    public void addingAReminderStoresItAndSchedulesItAtItsTime() {
        ReminderActivity list = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        // The add button starts the editor for a result. The test builds the editor from that
        // intent and later hands its result back to the list.
        list.findViewById(R.id.reminder_speak_add).performClick();
        ShadowActivity.IntentForResult toEditor = shadowOf(list).getNextStartedActivityForResult();
        AddReminderActivity editor = Robolectric.buildActivity(AddReminderActivity.class, toEditor.intent).setup().get();

        // 7:03 is chosen by turning both pickers.
        pick((NumberPicker) editor.findViewById(R.id.hour_picker), 7);
        pick((NumberPicker) editor.findViewById(R.id.minute_picker), 3);
        // Clicking cb_shake turns shaking off, as the stored row's isShake shows, while ringing
        // stays on.
        editor.findViewById(R.id.cb_shake).performClick();

        editor.findViewById(R.id.reminder_repeat_root).performClick();
        // startChild only peeks at the started intent, so returnResult can still take the same
        // entry and answer it.
        ReminderWeekActivity week = startChild(editor, ReminderWeekActivity.class);
        week.findViewById(R.id.reminder_week_monday).performClick();
        week.findViewById(R.id.reminder_week_friday).performClick();
        week.findViewById(R.id.reminder_week_save).performClick();
        returnResult(week, editor);

        editor.findViewById(R.id.reminder_device_root).performClick();
        ReminderDeviceActivity device = startChild(editor, ReminderDeviceActivity.class);
        device.findViewById(R.id.item_device_blood_pressure).performClick();
        ((EditText) device.findViewById(R.id.reminder_device_message)).setText("Blood pressure time");
        device.findViewById(R.id.reminder_device_save).performClick();
        returnResult(device, editor);
        assertEquals(editor.getString(R.string.blood_pressure),
                ((TextView) editor.findViewById(R.id.item_reminder_device)).getText().toString());

        editor.findViewById(R.id.btn_save).performClick();
        // The list gets the editor's result code and intent as the system would deliver them, and
        // handling them stores and schedules the reminder.
        shadowOf(list).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        AlarmEntity stored = new AlarmReminderDao().queryAll().get(0);
        assertEquals(7, stored.getHour());
        assertEquals(3, stored.getMinute());
        // Monday and Friday are kept as bits OR-ed into one mask.
        assertEquals(AlarmEntity.MONDAY | AlarmEntity.FRIDAY, stored.getReminderDays());
        // Choosing blood pressure in the device chooser stores the device code "2".
        assertEquals("2", stored.getDevice());
        assertEquals("Blood pressure time", stored.getReminderMessage());
        assertTrue(stored.isStart() && stored.isRing() && !stored.isShake());
        // Exactly one alarm exists for the new id, at the next 7:03 that calculateNextAlarmTime
        // gives.
        assertEquals(Collections.singletonList(AlarmScheduler.calculateNextAlarmTime(7, 3)), triggerTimes(list, stored.getId()));
        assertEquals(1, listOf(list).getAdapter().getItemCount());
    }

    @Test
    public void editingAReminderUpdatesItsRowAndItsSchedule() {
        AlarmEntity alarm = store(8, 0, true, AlarmEntity.MONDAY, "1");
        ReminderActivity list = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        row(list, 0).performClick();
        ShadowActivity.IntentForResult toEditor = shadowOf(list).getNextStartedActivityForResult();
        // Tapping a row asks for the editor with request code 0.
        assertEquals(0, toEditor.requestCode);
        AddReminderActivity editor = Robolectric.buildActivity(AddReminderActivity.class, toEditor.intent).setup().get();

        pick((NumberPicker) editor.findViewById(R.id.hour_picker), 9);
        editor.findViewById(R.id.btn_save).performClick();
        shadowOf(list).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        List<AlarmEntity> stored = new AlarmReminderDao().queryAll();
        assertEquals(1, stored.size());
        assertEquals(9, stored.get(0).getHour());
        // Idling lets the list rebind before the row's time text is read; it then shows the new
        // hour as 09:00.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("09:00", ((TextView) row(list, 0).findViewById(R.id.tv_item_time)).getText().toString());
        // There is still one alarm, now at 9:00, so the 8:00 one was replaced, not added to.
        assertEquals(Collections.singletonList(AlarmScheduler.calculateNextAlarmTime(9, 0)), triggerTimes(list, alarm.getId()));
    }

    @Test
    public void deletingAReminderDropsItsRowAndItsSchedule() {
        AlarmEntity alarm = store(8, 0, true, AlarmEntity.MONDAY, "1");
        ReminderActivity list = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        // A reminder stored as enabled has its alarm once the list opens.
        assertEquals(1, triggerTimes(list, alarm.getId()).size());

        list.findViewById(R.id.none_reminder_alarm_hint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the row removes the database row, the adapter item and the alarm together.
        row(list, 0).findViewById(R.id.iv_item_delete).performClick();

        assertTrue(new AlarmReminderDao().queryAll().isEmpty());
        assertEquals(0, listOf(list).getAdapter().getItemCount());
        assertTrue(triggerTimes(list, alarm.getId()).isEmpty());
    }

    @Test
    public void switchingAReminderOffCancelsItAndOnSchedulesIt() {
        AlarmEntity alarm = store(8, 0, false, AlarmEntity.MONDAY, "1");
        ReminderActivity list = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        // A reminder stored switched off has no alarm when the list opens.
        assertTrue(triggerTimes(list, alarm.getId()).isEmpty());

        // Each switch click flips isStart in the database and sets or cancels the alarm to match.
        row(list, 0).findViewById(R.id.sw_item_alarm).performClick();
        assertTrue(new AlarmReminderDao().queryAll().get(0).isStart());
        assertEquals(Collections.singletonList(AlarmScheduler.calculateNextAlarmTime(8, 0)), triggerTimes(list, alarm.getId()));

        row(list, 0).findViewById(R.id.sw_item_alarm).performClick();
        assertFalse(new AlarmReminderDao().queryAll().get(0).isStart());
        assertTrue(triggerTimes(list, alarm.getId()).isEmpty());
    }

    @Test
    public void firingWithTheAppInFrontShowsTheDialogWhichOpensTheDevicesScreen() {
        // With today's bit set, firing now reminds, and the dialog's button for device "2" leads
        // to BloodMeasureActivity.
        AlarmEntity alarm = store(8, 0, true, today(), "2");
        fire(alarm);

        // With the app in front, the alarm starts the dialog from the application context.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(ReminderDialogActivity.class.getName(), shown.getComponent().getClassName());
        ReminderDialogActivity dialog = Robolectric.buildActivity(ReminderDialogActivity.class, shown).setup().get();
        // The dialog shows the reminder's message as store() saved it.
        assertEquals("Time to measure", ((TextView) dialog.findViewById(R.id.reminder_tip_message)).getText().toString());
        dialog.findViewById(R.id.remainder_btn_now).performClick();

        assertEquals(BloodMeasureActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void theDialogOfADeviceWithNoScreenClosesWithoutOpeningOne() {
        // With activity checking on, Robolectric throws when an intent resolves to no activity, so
        // a start for device "-1" couldn't pass unnoticed.
        shadowOf(app).checkActivities(true);
        fire(store(8, 0, true, today(), "-1"));

        ReminderDialogActivity dialog = Robolectric.buildActivity(ReminderDialogActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        dialog.findViewById(R.id.remainder_btn_now).performClick();

        // Device "-1" leads to no screen: the button only closes the dialog.
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void firingInTheBackgroundPostsANotificationThatOpensTheDevicesScreen() {
        AlarmEntity alarm = store(8, 0, true, today(), "4");
        // A single process entry with cached importance makes the app count as in the background
        // when the alarm fires.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        fire(alarm);

        // No activity is started. Instead notification 10003 is posted, and its content intent
        // targets TemperatureMeasureActivity2 for device "4".
        assertNull(shadowOf(app).getNextStartedActivity());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(10003);
        assertEquals(TemperatureMeasureActivity2.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void afterABootOnlyEnabledRemindersAreScheduledAgain() {
        AlarmEntity enabled = store(8, 0, true, AlarmEntity.MONDAY, "1");
        AlarmEntity disabled = store(9, 0, false, AlarmEntity.MONDAY, "1");

        // Setting the package keeps the broadcast to this app's receivers; idling runs them on the
        // main looper.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        // Only the enabled reminder gets an alarm again, at its next 8:00.
        assertEquals(Collections.singletonList(AlarmScheduler.calculateNextAlarmTime(8, 0)), triggerTimes(app, enabled.getId()));
        assertTrue(triggerTimes(app, disabled.getId()).isEmpty());
    }

    @Test
    public void theNextFireTimeIsTheTimeTodayOrElseTomorrow() {
        // An hour ahead, cut to the whole minute, is still to come: at 14:20:37 it is 15:20:00,
        // and the scheduler must return that instant.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 1);
        later.set(Calendar.SECOND, 0);
        later.set(Calendar.MILLISECOND, 0);
        assertEquals(later.getTimeInMillis(),
                AlarmScheduler.calculateNextAlarmTime(later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE)));

        // An hour back has passed, so the next firing is the same time tomorrow: at 14:20:37 that
        // is 13:20:00 the next day.
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.HOUR_OF_DAY, -1);
        earlier.set(Calendar.SECOND, 0);
        earlier.set(Calendar.MILLISECOND, 0);
        earlier.add(Calendar.DATE, 1);
        assertEquals(earlier.getTimeInMillis(),
                AlarmScheduler.calculateNextAlarmTime(earlier.get(Calendar.HOUR_OF_DAY), earlier.get(Calendar.MINUTE)));
    }

    @Test
    public void aRepeatingReminderRemindsOnlyOnItsWeekdaysAndIsSetForTheNextDay() {
        // 0x7f & ~today() sets every bit of the low seven except today's, e.g. on a Wednesday 0x7f
        // & ~4 = 0x7b. The reminder repeats, but not today.
        AlarmEntity alarm = store(8, 0, true, 0x7f & ~today(), "1");
        fire(alarm);

        // On an off day there is no dialog, the alarm is set again for the next 8:00, and the
        // reminder stays on.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Collections.singletonList(AlarmScheduler.calculateNextAlarmTime(8, 0)), triggerTimes(app, alarm.getId()));
        assertTrue(new AlarmReminderDao().queryAll().get(0).isStart());
    }

    @Test
    public void aOneTimeReminderRemindsOnAnyDayAndIsThenSwitchedOff() {
        // A day mask of 0 makes a one-time reminder, which fires on whatever day it is.
        AlarmEntity alarm = store(8, 0, true, 0, "5");
        fire(alarm);

        assertEquals(ReminderDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // After firing once it has no alarm and is switched off in the database.
        assertTrue(triggerTimes(app, alarm.getId()).isEmpty());
        assertFalse(new AlarmReminderDao().queryAll().get(0).isStart());
    }

    @Test
    public void aReminderSwitchedOffInTheEditorIsNoLongerScheduled() {
        AlarmEntity alarm = store(8, 0, true, AlarmEntity.MONDAY, "1");
        ReminderActivity list = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        assertEquals(1, triggerTimes(list, alarm.getId()).size());
        row(list, 0).performClick();
        ShadowActivity.IntentForResult toEditor = shadowOf(list).getNextStartedActivityForResult();
        AddReminderActivity editor = Robolectric.buildActivity(AddReminderActivity.class, toEditor.intent).setup().get();

        // The editor's own switch turns the reminder off; saving then cancels its alarm as well as
        // storing the flag.
        editor.findViewById(R.id.switch_start).performClick();
        editor.findViewById(R.id.btn_save).performClick();
        shadowOf(list).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertFalse(new AlarmReminderDao().queryAll().get(0).isStart());
        assertTrue(triggerTimes(list, alarm.getId()).isEmpty());
    }

    /** Stores a reminder as the editor does and returns it with the id the database gave it. */
    private static AlarmEntity store(int hour, int minute, boolean start, int days, String device) {
        AlarmEntity alarm = new AlarmEntity();
        alarm.setHour(hour);
        alarm.setMinute(minute);
        alarm.setStart(start);
        alarm.setReminderDays(days);
        alarm.setDevice(device);
        alarm.setReminderMessage("Time to measure");
        AlarmReminderDao dao = new AlarmReminderDao();
        // The id comes from the database, so the saved row is read back: the last row queryAll
        // returns is taken as the new one.
        dao.saveOrUpdate(alarm);
        List<AlarmEntity> all = dao.queryAll();
        return all.get(all.size() - 1);
    }

    /** Today's bit in the reminder's day mask. */
    private static int today() {
        // Calendar counts days from SUNDAY = 1, so Monday (2) maps to 1 << 0 and Saturday (7) to 1
        // << 5. Sunday would give a negative shift, so it uses AlarmEntity.SUNDAY instead.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? AlarmEntity.SUNDAY : 1 << (day - Calendar.MONDAY);
    }

    /** Schedules the reminder as the app does and lets AlarmManager fire it. */
    private void fire(AlarmEntity alarm) {
        // The key is the package name followed by the id, the action triggerTimes matches.
        AlarmScheduler.scheduleAlarm(app, app.getPackageName() + alarm.getId(), alarm);
        // Fires whichever alarm is scheduled earliest; here only this reminder's is set through
        // the application context.
        alarmsOf(app).fireAlarm(alarmsOf(app).peekNextScheduledAlarm());
        // Idling lets the fired alarm's work on the main looper run before the test looks at its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowAlarmManager alarmsOf(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(AlarmManager.class));
    }

    /**
     * Trigger times of the alarms set through this context for the reminder with this id (Robolectric
     * keeps one AlarmManager per context, where a device has one service).
     */
    private List<Long> triggerTimes(Context context, int id) {
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm scheduled : alarmsOf(context).getScheduledAlarms()) {
            // Matches on the saved intent's action, so alarms for other reminders are left out.
            if ((app.getPackageName() + id).equals(shadowOf(scheduled.operation).getSavedIntent().getAction())) {
                times.add(scheduled.triggerAtTime);
            }
        }
        return times;
    }

    /** Turns the picker to the value the way a finger does, one step at a time. */
    private static void pick(NumberPicker picker, int value) {
        // Makes at most 200 one-step scrolls. After each, 40 frames of 16 ms (640 ms) run with
        // computeScroll, so the animation settles before the next comparison. The assert below
        // fails if the value is never reached.
        for (int i = 0; i < 200 && picker.getValue() != value; i++) {
            picker.smoothScroll(picker.getValue() < value, 1);
            for (int frame = 0; frame < 40; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                picker.computeScroll();
            }
        }
        assertEquals(value, picker.getValue());
    }

    private static <T extends Activity> T startChild(Activity parent, Class<T> type) {
        // Peeks, leaving the entry for returnResult to take.
        ShadowActivity.IntentForResult started = shadowOf(parent).peekNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private static void returnResult(Activity child, Activity parent) {
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        // The child must already have finished, with its save having set the result, before that
        // result goes to the parent.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static RecyclerView listOf(ReminderActivity list) {
        return (RecyclerView) list.findViewById(R.id.recycle_for_alarm);
    }

    private static View row(ReminderActivity list, int position) {
        // Idling first lets the RecyclerView lay out its rows. getChildAt counts laid-out
        // children, so position means a visible row.
        shadowOf(Looper.getMainLooper()).idle();
        return listOf(list).getChildAt(position);
    }
}
