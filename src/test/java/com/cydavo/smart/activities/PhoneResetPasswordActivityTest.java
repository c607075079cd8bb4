package com.cydavo.smart.activities;

import static com.cydavo.smart.HomeTestSupport.awaitNextActivity;
import static com.cydavo.smart.HomeTestSupport.click;
import static com.cydavo.smart.HomeTestSupport.type;
import static com.cydavo.smart.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
        HomeTestSupport.account("13912345678", "secret1", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, "13912345678");
        click(login, R.id.tv_forgot_password);
        Intent next = awaitNextActivity();
        assertEquals(PhoneResetPasswordActivity.class.getName(), next.getComponent().getClassName());

        PhoneResetPasswordActivity reset = Robolectric.buildActivity(PhoneResetPasswordActivity.class, next).setup().get();
        click(reset, R.id.button_send_verifying_code);
        waitFor("the SMS code", () -> SMSSDK.getSentCode("86", "13912345678") != null);
        type(reset, R.id.input_code, SMSSDK.getSentCode("86", "13912345678"));
        type(reset, R.id.input_password, "newpass1");
        type(reset, R.id.input_password_confirm, "newpass1");
        click(reset, R.id.button_okay);

        waitFor("the reset", reset::isFinishing);
        assertTrue(HomeTestSupport.signsIn("13912345678", "newpass1"));
    }
}
