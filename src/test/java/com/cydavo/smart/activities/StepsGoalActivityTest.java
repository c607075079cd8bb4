/*
 * Drives the first-goal screen under Robolectric against the test server that HomeTestSupport
 * signs in to. The main member is saved on the phone before each test. Each test sets the
 * step-counting flag in AppSettings before the screen is built, since that flag decides whether
 * pressing next moves on at once or first shows a dialog. It then opens the screen through
 * openFirstGoal and reads the started activity with awaitNextActivity. Finally it checks the goal
 * both in the local member row and in the server's member list, which mainMember reads.
 */
package com.cydavo.smart.activities;

import static com.cydavo.smart.HomeTestSupport.awaitNextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.MemberEntity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class StepsGoalActivityTest {

    private Application app;
    private int memberId;

    /** An account on the server, signed in as the sign-in screen stores it, with its main member on the phone. */
    @Before
    public void signIn() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // The id the sign-in returns is also given to the local main member, so the phone's row
        // and the server's member are the same person; the next screen's extra is later compared
        // with this id.
        memberId = HomeTestSupport.signIn();
        MemberEntity main = new MemberEntity();
        main.setMemberId(memberId);
        main.setIsMain(1);
        main.setFirstName("Ann");
        main.setHeight(170);
        new MemberDao().saveOrUpdate(main);
    }

    @Test
    public void theFirstGoalIsStoredOnTheMainMemberThenTheStepsLoaderOpens() throws IOException {
        AppSettings.getInstance().setStepAllowed(true);
        StepsGoalActivity screen = openFirstGoal();
        SeekBar seekBar = (SeekBar) screen.findViewById(R.id.seek_bar_steps);
        TextView goal = (TextView) screen.findViewById(R.id.text_steps);
        // the bar starts at the default goal and picks whole thousands, rounding past the half up
        assertEquals("10000", goal.getText().toString());
        // 7600 and 7500 sit on either side of the rounding point: the first lands on 13000 and the
        // second on 12000. So the goal saved after next is 12000.
        seekBar.setProgress(7600);
        assertEquals("13000", goal.getText().toString());
        seekBar.setProgress(7500);
        assertEquals("12000", goal.getText().toString());

        screen.findViewById(R.id.button_next).performClick();
        Intent next = awaitNextActivity();

        assertEquals(LoadStepsActivity.class.getName(), next.getComponent().getClassName());
        // The loader gets the member as a plain int id under the same key that carried the whole
        // member entity into the goal screen.
        assertEquals(memberId, next.getIntExtra("member_entity", 0));
        assertEquals(12000, new MemberDao().getMainMember().getTagstep());
        assertEquals(12000, mainMember().get("tagstep").getAsInt());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withStepCountingOffTheGoalAsksToTurnItOnFirst() throws IOException {
        AppSettings.getInstance().setStepAllowed(false);
        StepsGoalActivity screen = openFirstGoal();

        screen.findViewById(R.id.button_next).performClick();
        // Runs the work posted on the main looper so the dialog fragment has been added before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
        Intent next = awaitNextActivity();

        // OK turns step counting on and still leads to the loader. The bar was never moved, so the
        // default 10000 is the goal that reaches the server.
        assertTrue(AppSettings.getInstance().isStepAllowed());
        assertEquals(LoadStepsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10000, mainMember().get("tagstep").getAsInt());
    }

    /** As the home screen's goal card opens it when the member has no goal yet. */
    private StepsGoalActivity openFirstGoal() {
        Intent intent = new Intent(app, StepsGoalActivity.class);
        // The member is read back from the database, so it carries the id and height saved in
        // signIn.
        intent.putExtra("member_entity", new MemberDao().getMainMember());
        intent.putExtra("is_first", true);
        return Robolectric.buildActivity(StepsGoalActivity.class, intent).setup().get();
    }

    private JsonObject mainMember() throws IOException {
        // Relies on the main member being the first entry of the server's member list.
        return HomeTestSupport.serverGet("members").getAsJsonArray("list").get(0).getAsJsonObject();
    }
}
