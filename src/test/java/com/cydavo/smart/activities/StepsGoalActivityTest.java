package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class StepsGoalActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CloudServer server;
    private Application app;
    private String session;
    private int memberId;

    /** An account on the server, signed in as the sign-in screen stores it, with its main member on the phone. */
    @Before
    public void signIn() throws IOException {
        server = new CloudServer(0, folder.newFolder("server"));
        server.start();
        System.setProperty("cloud.server", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        String login = "goal" + System.nanoTime() + "@example.com";
        JsonObject reply = call("PUT", "user/register", "{\"email\":\"" + login + "\",\"pwd\":\"secret1\"}");
        session = reply.getAsJsonObject("data").get("uuid").getAsString();
        AccountEntity account = new AccountEntity();
        account.setAccount(reply.getAsJsonObject("data").get("account").getAsString());
        account.setEmail(login);
        account.setUuid(session);
        AppSettings.getInstance().setAccount(account);
        AppSettings.getInstance().setLoggedIn(true);
        memberId = mainMember().get("memid").getAsInt();
        MemberEntity main = new MemberEntity();
        main.setMemberId(memberId);
        main.setIsMain(1);
        main.setFirstName("Ann");
        main.setHeight(170);
        new MemberDao().saveOrUpdate(main);
    }

    @After
    public void stopServer() {
        System.clearProperty("cloud.server");
        server.stop();
    }

    @Test
    public void theFirstGoalIsStoredOnTheMainMemberThenTheStepsLoaderOpens() throws IOException {
        AppSettings.getInstance().setStepAllowed(true);
        StepsGoalActivity screen = openFirstGoal();
        SeekBar seekBar = (SeekBar) screen.findViewById(R.id.seek_bar_steps);
        TextView goal = (TextView) screen.findViewById(R.id.text_steps);
        // the bar starts at the default goal and picks whole thousands, rounding past the half up
        assertEquals("10000", goal.getText().toString());
        seekBar.setProgress(7600);
        assertEquals("13000", goal.getText().toString());
        seekBar.setProgress(7500);
        assertEquals("12000", goal.getText().toString());

        screen.findViewById(R.id.button_next).performClick();
        Intent next = waitForNextScreen();

        assertEquals(LoadStepsActivity.class.getName(), next.getComponent().getClassName());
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
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
        Intent next = waitForNextScreen();

        assertTrue(AppSettings.getInstance().isStepAllowed());
        assertEquals(LoadStepsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10000, mainMember().get("tagstep").getAsInt());
    }

    /** As the home screen's goal card opens it when the member has no goal yet. */
    private StepsGoalActivity openFirstGoal() {
        Intent intent = new Intent(app, StepsGoalActivity.class);
        intent.putExtra("member_entity", new MemberDao().getMainMember());
        intent.putExtra("is_first", true);
        return Robolectric.buildActivity(StepsGoalActivity.class, intent).setup().get();
    }

    private Intent waitForNextScreen() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private JsonObject mainMember() throws IOException {
        return call("GET", "members", null).getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /** One request straight to the server, as the account's session. */
    private JsonObject call(String method, String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        if (session != null) {
            connection.setRequestProperty("uuid", session);
        }
        if (json != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
