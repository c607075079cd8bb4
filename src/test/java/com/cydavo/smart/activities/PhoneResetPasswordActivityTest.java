/*
 * Follows a forgotten password through the phone path under a Chinese locale. AccountServer acts
 * as the account service for the test, and SMSSDK records the code it sends. The test first
 * answers with a code sure to differ from the sent one and checks the refusal. It then answers
 * with the sent code, after which the screen closes and the new password signs in.
 */
package com.cydavo.smart.activities;

import static com.cydavo.smart.HomeTestSupport.awaitNextActivity;
import static com.cydavo.smart.HomeTestSupport.awaitToast;
import static com.cydavo.smart.HomeTestSupport.click;
import static com.cydavo.smart.HomeTestSupport.type;
import static com.cydavo.smart.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cydavo.smart.AccountServer;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.smssdk.SMSSDK;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PhoneResetPasswordActivityTest {

    @Rule
    public AccountServer server = new AccountServer();

    /** Job: forgotten password by phone: the sign-in screen opens the phone reset, which sends an SMS code. */
    @Test
    public void resetByTheSmsCode() throws Exception {
        // The account exists beforehand, so the reset has a phone number to find.
        HomeTestSupport.account("13912345678", "secret1", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, "13912345678");
        // With a phone number in the sign-in field, forgot-password must lead to the phone reset
        // screen.
        click(login, R.id.tv_forgot_password);
        Intent next = awaitNextActivity();
        assertEquals(PhoneResetPasswordActivity.class.getName(), next.getComponent().getClassName());

        PhoneResetPasswordActivity reset = Robolectric.buildActivity(PhoneResetPasswordActivity.class, next).setup().get();
        click(reset, R.id.button_send_verifying_code);
        // The SMS service's message fills the code field.
        TextView code = reset.findViewById(R.id.input_code);
        waitFor("the SMS", () -> code.getText().toString().equals(reset.getString(R.string.web_fetch_countries)));
        String sent = SMSSDK.getSentCode("86", "13912345678");
        // Picks a code that can't match: if the sent code is "0000" it types "1111", otherwise
        // "0000".
        type(reset, R.id.input_code, "0000".equals(sent) ? "1111" : "0000");
        type(reset, R.id.input_password, "newpass1");
        type(reset, R.id.input_password_confirm, "newpass1");
        click(reset, R.id.button_okay);
        assertEquals("The verification code is wrong.", awaitToast());

        // Only the code changes; the passwords typed before stay in their fields.
        type(reset, R.id.input_code, sent);
        click(reset, R.id.button_okay);
        assertEquals(reset.getString(R.string.toast_sent), awaitToast());
        assertTrue(reset.isFinishing());
        // The reset counts only if the new password now signs in on the server.
        assertTrue(HomeTestSupport.signsIn("13912345678", "newpass1"));
    }
}
