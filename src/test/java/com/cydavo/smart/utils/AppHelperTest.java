/*
 * Checks sign-out end to end under Robolectric. An account whose session string comes from
 * HomeTestSupport.account is stored as signed in, then the home and settings screens are opened.
 * The test taps the sign-out entry and confirms the dialog. It then checks that the intro video
 * activity starts, that both screens are finishing, and that the stored login flag and session
 * uuid are cleared. Last, it checks that the server answers user/info for that old session with
 * ret -22.
 */
package com.cydavo.smart.utils;

import static com.cydavo.smart.HomeTestSupport.awaitNextActivity;
import static com.cydavo.smart.HomeTestSupport.click;
import static com.cydavo.smart.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydavo.smart.AccountServer;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.HomeActivity;
import com.cydavo.smart.activities.SettingsActivity;
import com.cydavo.smart.activities.SplashVideoActivity;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.ttutil.PasswordEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    @Rule
    public AccountServer server = new AccountServer();

    /** Job: sign out from the settings, back to the intro; the server ends the session. */
    @Test
    public void signOutFromTheSettingsOpensTheIntroAndEndsTheSession() throws Exception {
        // The returned string is used as the session below: it is stored as the account's uuid and
        // later sent with the user/info call, so the app signs out the very session the server
        // issued.
        String session = HomeTestSupport.account("ann@example.com", "secret1", true);
        AccountEntity account = new AccountEntity("ann@example.com", PasswordEncoder.encode("secret1"));
        account.setUuid(session);
        // The settings are filled in before any activity is built, so both screens start in the
        // signed-in state.
        AppSettings.getInstance().setAccount(account);
        AppSettings.getInstance().setLoggedIn(true);

        HomeActivity home = HomeTestSupport.openHome(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.txv_logout);
        // The dialog may appear only after the click returns, so the test polls for it before
        // pressing OK.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        assertEquals(SplashVideoActivity.class.getName(), awaitNextActivity().getComponent().getClassName());
        assertTrue(home.isFinishing() && settings.isFinishing());
        assertFalse(AppSettings.getInstance().isLoggedIn());
        // The account object stays, but its uuid is blanked to "" rather than the account being
        // dropped.
        assertEquals("", AppSettings.getInstance().getAccount().getUuid());
        // The server may record the sign-out after the screens have moved on, so this polls. Any
        // exception from the call becomes an AssertionError, which ends the wait at once instead
        // of being retried.
        waitFor("the sign-out on the server", () -> {
            try {
                return HomeTestSupport.call("GET", "user/info", null, session).get("ret").getAsInt() == -22;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
