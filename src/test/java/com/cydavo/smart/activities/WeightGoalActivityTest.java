/*
 * Drives the weight goal screen in two ways. In the first test it is opened from home with one
 * stored weighing, and a 55 kg goal due in 14 days must be saved to the local member record and to
 * the server and turn into a weekly pace on home. In the second it is opened directly for a stored
 * member, where the stored goal must load into two fields and an empty first field must be refused
 * with a toast.
 */
package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.utils.WeightUtils;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WeightGoalActivityTest {

    @Test
    public void aGoalSetFromHomeIsStoredAndHomeShowsTheWeeklyPace() throws Exception {
        int ann = HomeTestSupport.signIn("Ann", "Lee");
        // A single weighing an hour old gives home a current weight of 60.0 to measure the goal
        // against; the goal button is then pressed on the home screen started below.
        HomeTestSupport.push(1, HomeTestSupport.weighing(ann, 60.0, System.currentTimeMillis() - 3600000L));
        // The unit is set before home starts, so the pace text checked at the end uses the same
        // unit 0 that is passed to WeightUtils.
        AppSettings.getInstance().setWeightUnit(0);
        Activity home = HomeTestSupport.startApp();

        home.findViewById(R.id.btn_setWeight).performClick();
        // startNext returns the screen the click launched; the cast fails if the button opened
        // anything else.
        WeightGoalActivity goal = (WeightGoalActivity) HomeTestSupport.startNext();
        goal.firstGoalEdit.setText("55");
        goal.findViewById(R.id.goal_date_layout).performClick();
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, 14);
        // The date row opens a DatePickerDialog, which is moved to today plus 14 days and
        // confirmed before the goal is saved, so the stored date and the pace both rest on that
        // 14-day span.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        goal.findViewById(R.id.goal_confirm_button).performClick();
        // Stored values are read only after the goal screen is finishing, which the confirm button
        // brings about once it has done its work.
        HomeTestSupport.waitFor("the goal", goal::isFinishing);
        HomeTestSupport.settle();

        MemberEntity stored = new MemberDao().getByMemberId(ann);
        assertEquals(55.0, stored.getTagWeight(), 0.01);
        Calendar storedDate = Calendar.getInstance();
        storedDate.setTimeInMillis(stored.getTagTime());
        assertEquals(date.get(Calendar.DAY_OF_YEAR), storedDate.get(Calendar.DAY_OF_YEAR));
        // The stored goal time must be the start of the picked day, hour 0, not the time of day
        // the test ran.
        assertEquals(0, storedDate.get(Calendar.HOUR_OF_DAY));
        double onServer = 0;
        // Scans the server's member list for Ann's id; if her entry is missing, onServer stays 0
        // and the assertion below fails.
        for (JsonElement member : HomeTestSupport.serverGet("members/").getAsJsonArray("list")) {
            if (member.getAsJsonObject().get("memid").getAsInt() == ann) {
                onServer = member.getAsJsonObject().get("tagweight").getAsDouble();
            }
        }
        assertEquals(55.0, onServer, 0.01);
        // 5 kg to lose in 14 days: 2.5 kg a week
        TextView pace = home.findViewById(R.id.tv_weight_target_value);
        // The expected text is "- " followed by WeightUtils' own formatting of 2.5 for unit 0, so
        // the test does not depend on how many decimals that format prints.
        assertEquals("- " + WeightUtils.getWeightValue(2.5f, 0), pace.getText().toString());
    }

    @Test
    public void theGoalIsShownInStonesAndPoundsAndAnEmptyTargetIsRefused() throws Exception {
        AccountEntity account = new AccountEntity();
        account.setAccount("goal@example.com");
        account.setUuid("session-goal");
        AppSettings.getInstance().setAccount(account);
        // The id moves with the clock, so runs that share the database store different members.
        int ann = 3000000 + (int) (System.nanoTime() % 1000000);
        MemberEntity member = new MemberEntity();
        member.setMemberId(ann);
        member.setFirstName("Ann");
        member.setWeight(70);
        // 10 stone is 10 x 14 = 140 pounds; at 0.4535924 kg a pound that is about 63.5 kg, and
        // under unit 2 the screen should show it as 10 and 0.0.
        member.setTagWeight(14 * 10 * 0.4535924);
        new MemberDao().saveOrUpdate(member);
        AppSettings.getInstance().setWeightUnit(2);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WeightGoalActivity.class);
        open.putExtra("member_id", ann);
        // Opened straight with the member id extra, without home, so the goal fields load from the
        // member record saved above.
        WeightGoalActivity goal = Robolectric.buildActivity(WeightGoalActivity.class, open).setup().get();

        assertEquals("10", goal.firstGoalEdit.getText().toString());
        assertEquals(View.VISIBLE, goal.secondGoalEdit.getVisibility());
        assertEquals("0.0", goal.secondGoalEdit.getText().toString());

        // With the first field emptied, the confirm button must show the toast and keep the screen
        // open.
        goal.firstGoalEdit.setText("");
        goal.findViewById(R.id.goal_confirm_button).performClick();
        HomeTestSupport.settle();
        assertEquals(goal.getString(R.string.target_weight_must_be_greater_than_0), ShadowToast.getTextOfLatestToast());
        assertFalse(goal.isFinishing());
    }
}
