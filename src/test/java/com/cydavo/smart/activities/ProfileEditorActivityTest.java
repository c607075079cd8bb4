/*
 * Checks that members added, edited and deleted from the phone end up the same in the account
 * server's member list and in MemberDao, and that the editor refuses incomplete input. The editor
 * is opened directly through editor(), with no member for an add and with a member for an edit.
 * save() waits for the editor to finish and takes the member it hands back. serverMember reads the
 * server's list, and ResultView catches the code the member presenter reports after a delete.
 */
package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.presenter.MemberPresenter;
import com.cydavo.smart.presenter.view.MemberView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditorActivityTest {

    @Test
    public void aMemberAddedEditedAndDeletedIsTheSameOnTheServerAndThePhone() throws Exception {
        HomeTestSupport.signIn("Ann", "Lee");
        HomeTestSupport.startApp();

        // add, as the member choosers open the editor
        ProfileEditorActivity editor = editor(null);
        fill(editor, "Cara", "Lee", "164", "55");
        // The member save returns carries the id the server gave it, which every later lookup
        // uses.
        MemberEntity added = save(editor);
        int id = added.getMemberId();
        assertEquals("Lee", serverMember(id).get("lastname").getAsString());
        assertEquals("Cara", new MemberDao().getByMemberId(id).getFirstName());

        // edit, as the personal centre opens the editor
        editor = editor(added);
        assertEquals("Cara", ((EditText) editor.findViewById(R.id.profile_first_name)).getText().toString());
        // The weight 57.5 checks that a fractional value goes through; the server comparison
        // allows 0.01.
        fill(editor, "Cara", "Lee-Hart", "164", "57.5");
        save(editor);
        assertEquals("Lee-Hart", serverMember(id).get("lastname").getAsString());
        assertEquals(57.5, serverMember(id).get("weight").getAsDouble(), 0.01);
        assertEquals("Lee-Hart", new MemberDao().getByMemberId(id).getLastName());

        // delete (the member presenter's call)
        AtomicReference<Integer> result = new AtomicReference<>();
        // The presenter's delete reports through showMemberIdError, the only callback ResultView
        // records, and the test expects code 1.
        new MemberPresenter(new ResultView(result)).deleteMember("test", new MemberDao().getByMemberId(id));
        // Polls until the presenter has answered; a reply through any other callback would leave
        // the reference null.
        HomeTestSupport.waitFor("the delete", () -> result.get() != null);
        assertEquals(1, (int) result.get());
        assertNull(serverMember(id));
        assertNull(new MemberDao().getByMemberId(id));
    }

    @Test
    public void theEditorRefusesAMemberWithoutFirstNameLastNameOrWeight() throws Exception {
        HomeTestSupport.signIn("Ann", "Lee");
        ProfileEditorActivity editor = editor(null);

        // Blank spaces count as no first name.
        fill(editor, "  ", "Lee", "164", "55");
        editor.findViewById(R.id.profile_save_button).performClick();
        assertEquals(editor.getString(R.string.please_enter_first_name), ShadowToast.getTextOfLatestToast());

        fill(editor, "Cara", "", "164", "55");
        editor.findViewById(R.id.profile_save_button).performClick();
        assertEquals(editor.getString(R.string.please_enter_last_name), ShadowToast.getTextOfLatestToast());

        // A weight of 0 is refused like a missing one.
        fill(editor, "Cara", "Lee", "164", "0");
        editor.findViewById(R.id.profile_save_button).performClick();
        assertEquals(editor.getString(R.string.please_enter_correct_weight), ShadowToast.getTextOfLatestToast());

        // After the three refusals the editor stays open and the server still lists only one
        // member, so none of the attempts was saved.
        HomeTestSupport.settle();
        assertFalse(editor.isFinishing());
        assertEquals(1, HomeTestSupport.serverGet("members/").getAsJsonArray("list").size());
    }

    private static ProfileEditorActivity editor(MemberEntity member) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileEditorActivity.class);
        intent.putExtra("forward_home_activity", false);
        if (member != null) {
            // Only an edit passes the member; without the extra the editor adds a new one.
            intent.putExtra("member_entity", member);
        }
        ProfileEditorActivity editor = Robolectric.buildActivity(ProfileEditorActivity.class, intent).setup().get();
        // Selects the unit_m and unit_kg buttons, so the typed height and weight are taken in
        // those units and "57.5" reaches the server as 57.5.
        editor.findViewById(R.id.unit_m).performClick();
        editor.findViewById(R.id.unit_kg).performClick();
        return editor;
    }

    private static void fill(Activity editor, String first, String last, String heightCm, String weightKg) {
        ((EditText) editor.findViewById(R.id.profile_first_name)).setText(first);
        ((EditText) editor.findViewById(R.id.profile_last_name)).setText(last);
        ((EditText) editor.findViewById(R.id.profile_height)).setText(heightCm);
        ((EditText) editor.findViewById(R.id.profile_weight)).setText(weightKg);
    }

    /** Saves and returns the member the editor hands back. */
    private static MemberEntity save(Activity editor) {
        editor.findViewById(R.id.profile_save_button).performClick();
        // The editor finishes once the save has gone through, so its result is ready to read.
        HomeTestSupport.waitFor("the save", editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        return shadowOf(editor).getResultIntent().getParcelableExtra("member_entity");
    }

    static JsonObject serverMember(int id) throws Exception {
        // Scans the whole list on each call. It returns null when no entry has the id, which the
        // delete check relies on.
        for (JsonElement member : HomeTestSupport.serverGet("members/").getAsJsonArray("list")) {
            if (member.getAsJsonObject().get("memid").getAsInt() == id) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    /** A member view that keeps the code of showMemberIdError. */
    static class ResultView implements MemberView {
        private final AtomicReference<Integer> result;

        ResultView(AtomicReference<Integer> result) {
            // The reference is shared with the test, which polls it from its side.
            this.result = result;
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showMembers(List<MemberEntity> members) {
        }

        @Override
        public void showMember(int code, String message, MemberEntity member) {
        }

        @Override
        public void showError(int code, String message) {
        }

        @Override
        public void showMemberIdError(Integer code, String message) {
            // The code is a boxed Integer, so a null code would look the same as no answer to the
            // test's wait.
            result.set(code);
        }

        @Override
        public void showDeleteError(int code, String message) {
        }
    }
}
