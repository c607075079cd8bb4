/*
 * Follows account creation through the register screen against AccountServer. By e-mail, the flow
 * goes on to the profile editor, the first sync and home; by phone, under a Chinese locale, it
 * uses an SMS code. Each screen is built from the intent the previous one started, as
 * awaitNextActivity returns it, so a test walks the screens in their real order. The refusals are
 * checked through toasts: an e-mail that already exists, a wrong SMS code, and a phone already
 * registered, which must get no code at all.
 */
package com.cydavo.smart.activities;

import static com.cydavo.smart.HomeTestSupport.awaitNextActivity;
import static com.cydavo.smart.HomeTestSupport.awaitToast;
import static com.cydavo.smart.HomeTestSupport.click;
import static com.cydavo.smart.HomeTestSupport.runStartedSyncs;
import static com.cydavo.smart.HomeTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cydavo.smart.AccountServer;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cn.smssdk.SMSSDK;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public AccountServer server = new AccountServer();

    private static RegisterActivity registerByEmail(String email, String password) {
        // Types the same password into both fields, so a mismatch never decides these tests.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.email, email);
        type(register, R.id.password, password);
        type(register, R.id.confirm, password);
        click(register, R.id.register);
        return register;
    }

    /** Job: register by e-mail, complete the profile, first sync, home. */
    @Test
    public void registerByEmailCompletesTheProfileAndReachesHome() throws Exception {
        RegisterActivity register = registerByEmail("bob@example.com", "secret1");
        // Registering by e-mail keeps the phone and code rows hidden.
        assertEquals(View.GONE, register.findViewById(R.id.layout_phone).getVisibility());
        assertEquals(View.GONE, register.findViewById(R.id.codeLayout).getVisibility());

        Intent editor = awaitNextActivity();
        assertEquals(ProfileEditorActivity.class.getName(), editor.getComponent().getClassName());
        ProfileEditorActivity profile = Robolectric.buildActivity(ProfileEditorActivity.class, editor).setup().get();
        type(profile, R.id.profile_first_name, "Bob");
        type(profile, R.id.profile_last_name, "Stone");
        type(profile, R.id.profile_height, "180");
        type(profile, R.id.profile_weight, "80");
        // Saving the profile leads on to the sync screen, and by then the account is signed in.
        click(profile, R.id.profile_save_button);

        Intent sync = awaitNextActivity();
        assertEquals(SyncDataActivity.class.getName(), sync.getComponent().getClassName());
        assertTrue(AppSettings.getInstance().isLoggedIn());
        SyncDataActivity syncScreen = Robolectric.buildActivity(SyncDataActivity.class, sync).setup().get();
        // runStartedSyncs runs the syncs the sync screen has started, whose end opens home.
        runStartedSyncs();
        Intent home = awaitNextActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home opens, and a second later the screens before it are closed.
        HomeTestSupport.openHome(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(register.isFinishing() && profile.isFinishing() && syncScreen.isFinishing());

        // The signed-in account's session id authorises the direct server call that reads the
        // member list.
        String session = AppSettings.getInstance().getAccount().getUuid();
        JsonObject main = HomeTestSupport.call("GET", "members/", null, session).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("Bob", main.get("firstname").getAsString());
        // The first member in the list is the profile just filled in, and it is the main one.
        assertEquals(1, main.get("ismain").getAsInt());
    }

    @Test
    public void anExistingEmailShowsTheServersMessageAndOpensSignIn() throws Exception {
        // The account exists before registering, so the server answers with its existing-account
        // message.
        HomeTestSupport.account("bob@example.com", "secret1", true);

        registerByEmail("bob@example.com", "secret2");

        assertEquals("This account already exists.", awaitToast());
        Intent next = awaitNextActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The sign-in screen receives the e-mail in its key_e_mail extra.
        assertEquals("bob@example.com", next.getStringExtra("key_e_mail"));
    }

    /** Job: register by phone (Chinese locale): account check, SMS code (a wrong one refused), profile editor. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void registerByPhoneWithTheSmsCode() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone, "13912345678");
        click(register, R.id.send_code);
        // Sending the code shows the web_fetch_countries string as a toast.
        assertEquals(register.getString(R.string.web_fetch_countries), awaitToast());
        String sent = SMSSDK.getSentCode("86", "13912345678");
        // A code sure to differ from the sent one: "1111" when "0000" was sent, else "0000".
        type(register, R.id.code, "0000".equals(sent) ? "1111" : "0000");
        type(register, R.id.password, "secret1");
        type(register, R.id.confirm, "secret1");
        click(register, R.id.register);
        assertEquals("The verification code is wrong.", awaitToast());

        type(register, R.id.code, sent);
        click(register, R.id.register);
        Intent editor = awaitNextActivity();
        assertEquals(ProfileEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The phone account must now sign in with the password set here.
        assertTrue(HomeTestSupport.signsIn("13912345678", "secret1"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aRegisteredPhoneGetsNoCode() throws Exception {
        HomeTestSupport.account("13912345679", "secret1", true);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone, "13912345679");
        click(register, R.id.send_code);

        assertEquals(register.getString(R.string.mobile_alrealy_resettered), awaitToast());
        // No code is recorded for the number, so nothing was sent to it.
        assertNull(SMSSDK.getSentCode("86", "13912345679"));
    }
}
