/*
 * Drives the member chooser screen under Robolectric. Each test signs in through HomeTestSupport,
 * seeds members, starts the app, then builds ChooseMemberActivity from an intent carrying a
 * weight, an age filter and an auto-complete flag. The first test reads which names the list
 * offers and checks the result the screen sets when a row or cancel is tapped. The second follows
 * the add button into ProfileEditorActivity and saves a new member there. It then hands the
 * editor's result back to the chooser and expects the chooser to finish at once with that member,
 * who must also exist on the server and in the local database.
 */
package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.MemberEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseMemberActivityTest {
    /**
     * One year of 365 days in milliseconds, 31,536,000,000, which exceeds int, so the L keeps the
     * product in long; birth times below subtract multiples of it from now.
     */
    private static final long YEAR = 365L * 24 * 3600 * 1000;

    @Test
    public void itOffersTheMembersOfAWeightAndAgeAndReturnsThePickedOneOrNone() throws Exception {
        HomeTestSupport.signIn("Ann", "Lee");
        int bob = HomeTestSupport.addMember("Bob", "Lee", 80, System.currentTimeMillis() - 40 * YEAR);
        HomeTestSupport.addMember("Dan", "Lee", 12, System.currentTimeMillis() - 2 * YEAR);
        // Eve weighs about the same as Dan but is about 30 years old, so at weight 12.1 the test
        // expects the age filter of 3 to leave her out.
        HomeTestSupport.addMember("Eve", "Lee", 12.2, System.currentTimeMillis() - 30 * YEAR);
        HomeTestSupport.startApp();

        // At 80.5 only Bob, weighing 80, is expected in the list; Dan and Eve at about 12 are not
        // offered.
        ChooseMemberActivity chooser = chooser(80.5f, 0, false);
        RecyclerView list = chooser.findViewById(R.id.recycler_view);
        HomeActivityTest.layOut(list);
        assertEquals("[Bob Lee]", names(list));
        HomeActivityTest.clickItem(list, "Bob Lee");
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The chosen member comes back as a parcelable under member_entity in the result intent.
        MemberEntity picked = shadowOf(chooser).getResultIntent().getParcelableExtra("member_entity");
        assertEquals(bob, picked.getMemberId());

        chooser = chooser(12.1f, 3, false);
        list = chooser.findViewById(R.id.recycler_view);
        HomeActivityTest.layOut(list);
        assertEquals("[Dan Lee]", names(list));
        // Cancel must finish the screen with RESULT_CANCELED rather than return a member.
        chooser.findViewById(R.id.choose_member_cancel).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
    }

    @Test
    public void aMemberAddedFromTheChooserIsReturnedAtOnceWithAutoComplete() throws Exception {
        HomeTestSupport.signIn("Ann", "Lee");
        HomeTestSupport.startApp();
        // auto_complete true is what lets the chooser return a newly added member without a
        // further tap.
        ChooseMemberActivity chooser = chooser(70f, 0, true);

        chooser.findViewById(R.id.choose_member_add).performClick();
        ShadowActivity.IntentForResult add = shadowOf(chooser).getNextStartedActivityForResult();
        ProfileEditorActivity editor = Robolectric.buildActivity(ProfileEditorActivity.class, add.intent)
                .setup().get();
        // After the height unit and then the weight unit are switched, the weight field must still
        // read the 70 passed to the chooser; the trailing .0 is stripped, so 70 and 70.0 both
        // pass.
        editor.findViewById(R.id.unit_m).performClick();
        editor.findViewById(R.id.unit_kg).performClick();
        assertEquals("70", ((EditText) editor.findViewById(R.id.profile_weight)).getText().toString()
                .replaceAll("\\.0$", ""));
        ((EditText) editor.findViewById(R.id.profile_first_name)).setText("Gus");
        ((EditText) editor.findViewById(R.id.profile_last_name)).setText("Lee");
        ((EditText) editor.findViewById(R.id.profile_height)).setText("175");
        editor.findViewById(R.id.profile_save_button).performClick();
        // The test polls until the editor finishes before it takes the editor's result.
        HomeTestSupport.waitFor("the new member", editor::isFinishing);
        // Delivers the editor's result code and intent to the chooser, as the system would for the
        // request started above.
        shadowOf(chooser).receiveResult(add.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        MemberEntity added = shadowOf(chooser).getResultIntent().getParcelableExtra("member_entity");
        assertEquals("Gus", added.getFirstName());
        // The new member must also exist on the server and in MemberDao, not only in the returned
        // parcel.
        assertEquals("Gus", ProfileEditorActivityTest.serverMember(added.getMemberId()).get("firstname").getAsString());
        assertEquals("Gus", new MemberDao().getByMemberId(added.getMemberId()).getFirstName());
    }

    /**
     * Builds the chooser and runs it through create, start and resume with the three extras the
     * screen reads.
     */
    private static ChooseMemberActivity chooser(float weight, int filterAge, boolean autoComplete) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseMemberActivity.class);
        intent.putExtra("weight", weight);
        intent.putExtra("filter_age", filterAge);
        intent.putExtra("auto_complete", autoComplete);
        return Robolectric.buildActivity(ChooseMemberActivity.class, intent).setup().get();
    }

    private static String names(RecyclerView list) {
        List<String> texts = HomeActivityTest.texts(list);
        // Keeps only texts containing a space, such as "Bob Lee", dropping the other labels of
        // each row.
        texts.removeIf(t -> !t.contains(" "));
        return texts.toString();
    }
}
