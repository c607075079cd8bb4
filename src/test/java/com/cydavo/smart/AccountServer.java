package com.cydavo.smart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.HomeActivity;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.smart.services.BluetoothLeService;
import com.cydavo.smart.services.SyncIntentService;
import com.cydavo.smart.wxapi.WXAuthManager;
import com.cydavo.ttcom.view.activity.ActivityStack;
import com.cydavo.ttutil.PasswordEncoder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.CloudServer;

/**
 * The account tests' server rule: runs the stand-in server for one test, points the app at it and starts the
 * test signed out; plus the few steps those tests share (wait for a reply, type, click, read the next screen).
 */
public class AccountServer extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    private CloudServer server;
    private String previousServer;

    @Override
    protected void before() throws Throwable {
        folder.create();
        server = new CloudServer(0, folder.newFolder("server"));
        server.start();
        previousServer = System.setProperty("cloud.server", server.baseUrl());
        AppSettings.getInstance().setLoggedIn(false);
        AppSettings.getInstance().setAccount(new AccountEntity());
        // No screens of earlier tests stay open (the stack finishes them all: none is of this class).
        ActivityStack.getInstance().finishActivitiesAbove(AccountServer.class);
        // The WeChat manager keeps the application it was made with; each test has its own.
        Field weChat = WXAuthManager.class.getDeclaredField("instance");
        weChat.setAccessible(true);
        weChat.set(null, null);
    }

    @Override
    protected void after() {
        // The database outlives the test (one helper for the JVM): leave no members, as signing out does.
        new MemberDao().count2();
        if (previousServer == null) {
            System.clearProperty("cloud.server");
        } else {
            System.setProperty("cloud.server", previousServer);
        }
        server.stop();
        folder.delete();
    }

    /** Sends one request straight to the server (not through the app) and returns its JSON reply. */
    public JsonObject call(String method, String path, String json, String session) throws IOException {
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
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        try (InputStream body = in) {
            return JsonParser.parseString(new String(body.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Posts a form as a browser does, without following the answer's redirect; returns where it points. */
    public String postForm(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        connection.getResponseCode();
        return connection.getHeaderField("Location");
    }

    /** Makes an account on the server; with complete, its profile is filled in too. Returns the session id. */
    public String account(String login, String password, boolean complete) throws IOException {
        String session = call("PUT", "user/register", "{\"email\":\"" + login + "\",\"pwd\":\"" + password + "\"}",
                null).getAsJsonObject("data").get("uuid").getAsString();
        if (complete) {
            call("POST", "user/update", "{\"firstname\":\"Ann\",\"lastname\":\"Lee\",\"height\":\"170\","
                    + "\"weight\":\"60\",\"gender\":\"2\",\"birthday\":\"0\"}", session);
        }
        return session;
    }

    /** Whether the server takes this password for this login (as the app sends it: encoded). */
    public boolean signsIn(String login, String password) throws IOException {
        return call("POST", "user/login", "{\"email\":\"" + login + "\",\"pwd\":\"" + PasswordEncoder.encode(password)
                + "\"}", null).get("ret").getAsInt() == 1;
    }

    /** The last code the server mailed to this address. */
    public String mailedCode(String to) throws IOException {
        String mail = new String(Files.readAllBytes(new File(server.dataDir(), "outbox.txt").toPath()), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("To: " + Pattern.quote(to) + "\\n(?:.*\\n)*?.*code is (\\d+)").matcher(mail);
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }

    /** Runs the main looper until the condition holds, for at most 10 s of real time (replies come from Volley's threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next screen the app starts and returns its intent. */
    public static Intent awaitNextActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for a new toast and returns its text. */
    public static String awaitToast() {
        int shown = ShadowToast.shownToastCount();
        await(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs each sync the app has started (SyncIntentService) as the system would. */
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (SyncIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(SyncIntentService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Opens the home screen with the Bluetooth service it binds to (a device gives it; Robolectric gives none). */
    public static HomeActivity openHome(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                Robolectric.buildService(BluetoothLeService.class).create().get().onBind(null));
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }
}
