/*
 * Drives the password reset screen under Robolectric against the AccountServer rule, along two
 * paths. In one, the sign-in screen's forgotten-password link opens the screen and the code mailed
 * for the account is typed in. In the other, the screen is opened directly while signed in and the
 * current password is typed in. Both paths end in save, and the outcome is checked by trying
 * sign-ins with the old and new passwords, so the password the server holds is what gets verified,
 * not just the screen's state.
 */
package com.cydavo.smart.activities;

import static com.cydavo.smart.HomeTestSupport.awaitNextActivity;
import static com.cydavo.smart.HomeTestSupport.awaitToast;
import static com.cydavo.smart.HomeTestSupport.click;
import static com.cydavo.smart.HomeTestSupport.type;
import static com.cydavo.smart.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cydavo.smart.AccountServer;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.ttutil.PasswordEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Rule
    public AccountServer server = new AccountServer();

    /** Asks for a reset code on the sign-in screen and returns the reset screen it opens. */
    private static ResetPasswordActivity forgotPassword(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, email);
        click(login, R.id.tv_forgot_password);
        Intent reset = awaitNextActivity();
        // Checks that the link targets the reset screen before that screen is built from the
        // captured intent, which keeps the intent's extras.
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        return Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
    }

    /**
     * The same password goes into both fields so the repeat always matches, and save is clicked
     * only after both are filled.
     */
    private static void save(ResetPasswordActivity reset, String password) {
        type(reset, R.id.reset_password_new, password);
        type(reset, R.id.reset_password_repeat, password);
        click(reset, R.id.save);
    }

    /** Job: forgotten password, by the code mailed to the account's e-mail. */
    @Test
    public void resetByTheMailedCode() throws Exception {
        HomeTestSupport.account("ann@example.com", "secret1", true);

        ResetPasswordActivity reset = forgotPassword("ann@example.com");
        // Reached through the forgotten-password link, the screen hides the current-password
        // field, because the mailed code takes its place.
        assertEquals(View.GONE, reset.findViewById(R.id.reset_password_current).getVisibility());
        type(reset, R.id.reset_password_verify_code, HomeTestSupport.mailedCode("ann@example.com"));
        save(reset, "newpass1");

        waitFor("the reset", reset::isFinishing);
        assertTrue(HomeTestSupport.signsIn("ann@example.com", "newpass1"));
        // The old password must be refused, so a server that merely added the new one would fail
        // here.
        assertFalse(HomeTestSupport.signsIn("ann@example.com", "secret1"));
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        HomeTestSupport.account("ann@example.com", "secret1", true);

        ResetPasswordActivity reset = forgotPassword("ann@example.com");
        // Picks a code that can never match: if the mailed code happens to be 000000 it sends
        // 111111, otherwise 000000.
        String wrong = HomeTestSupport.mailedCode("ann@example.com").equals("000000") ? "111111" : "000000";
        type(reset, R.id.reset_password_verify_code, wrong);
        save(reset, "newpass1");

        assertEquals("The verification code is wrong.", awaitToast());
        // A rejected code must leave the old password working.
        assertTrue(HomeTestSupport.signsIn("ann@example.com", "secret1"));
    }

    /** Job: change the password from the settings (signed in, current password given). */
    @Test
    public void changeThePasswordWhenSignedIn() throws Exception {
        // The session returned for the new account becomes the local account's uuid, so the
        // activity acts for that server session.
        String session = HomeTestSupport.account("ann@example.com", "secret1", true);
        // Stored encoded, matching the encoded form checked after the change.
        AccountEntity account = new AccountEntity("ann@example.com", PasswordEncoder.encode("secret1"));
        account.setUuid(session);
        AppSettings.getInstance().setAccount(account);
        AppSettings.getInstance().setLoggedIn(true);

        // Built without an intent, unlike the reset path, so the screen relies on the signed-in
        // state set above.
        ResetPasswordActivity change = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(change, R.id.reset_password_current, "secret1");
        save(change, "newpass1");

        waitFor("the change", change::isFinishing);
        assertTrue(HomeTestSupport.signsIn("ann@example.com", "newpass1"));
        // Besides the server, the locally stored account must now hold the encoded new password.
        assertEquals(PasswordEncoder.encode("newpass1"), AppSettings.getInstance().getAccount().getPassword());
    }
}
