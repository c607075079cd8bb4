package com.cydavo.smart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.DeviceDbHelper;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.smart.services.SyncIntentService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.CloudServer;

/**
 * The sync tests' host part: one stand-in server for the JVM, a new signed-in account per test (made straight on
 * the server), an empty local database as on a new install, the app's started sync run as a device runs it, and
 * a bounded wait that lets the main looper deliver Volley's replies.
 */
public final class SyncTestSupport {
    private static final String[] TABLES = {"t_member", "t_device", "t_somatic_data", "t_sync_data", "t_step_data",
            "t_blood_pressure", "t_temperature"};
    private static final AtomicInteger accounts = new AtomicInteger();
    private static CloudServer server;
    private static String session;
    private static IntentServiceController<SyncIntentService> service;

    private SyncTestSupport() {
    }

    /** The server (started once), with the app pointed at it. */
    public static synchronized CloudServer server() throws IOException {
        if (server == null) {
            server = new CloudServer(0, Files.createTempDirectory("sync-cloud").toFile());
            server.setVerbose(false);
            server.start();
        }
        System.setProperty("cloud.server", server.baseUrl());
        return server;
    }

    /**
     * A new account with a complete main member, signed in on an empty install as the sign-in screens leave it.
     * Returns the main member's id.
     */
    public static int signIn() throws IOException {
        server();
        String login = "sync" + accounts.incrementAndGet() + "-" + System.nanoTime() + "@example.com";
        JsonObject data = call("PUT", "user/register", "{\"email\":\"" + login + "\",\"pwd\":\"secret1\"}", null)
                .getAsJsonObject("data");
        session = data.get("uuid").getAsString();
        call("POST", "user/update", "{\"firstname\":\"Ann\",\"lastname\":\"Lee\",\"height\":\"168\",\"weight\":\"60\","
                + "\"gender\":\"2\",\"birthday\":\"631152000000\"}", session);
        AccountEntity account = new AccountEntity(login, "secret1");
        account.setAccount(data.get("account").getAsString());
        account.setUuid(session);
        AppSettings.getInstance().setAccount(account);
        AppSettings.getInstance().setLoggedIn(true);
        newInstall();
        return call("GET", "members/", null, session).getAsJsonArray("list").get(0).getAsJsonObject()
                .get("memid").getAsInt();
    }

    /** Empties the app's tables, as on a new install of the same account. */
    public static void newInstall() {
        SQLiteDatabase db = DeviceDbHelper.getInstance().getWritableDatabase();
        for (String table : TABLES) {
            db.delete(table, null, null);
        }
        DeviceDbHelper.getInstance().close();
    }

    /** Sends one request straight to the server as the signed-in account (not through the app). */
    public static JsonObject call(String method, String path, String json) throws IOException {
        return call(method, path, json, session);
    }

    private static JsonObject call(String method, String path, String json, String uuid) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        if (uuid != null) {
            connection.setRequestProperty("uuid", uuid);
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

    /** The account's records of one list of the pull ("balances", "bloods", "temperatures", "steps"), deleted ones too. */
    public static JsonArray serverRecords(String list) throws IOException {
        return call("GET", "own/pull_v3?steplocktime=0&bloodlocktime=0&weightlocktime=0&temperaturelocktime=0", null)
                .getAsJsonArray(list);
    }

    /** The unowned pool of one type (1 weight, 2 blood pressure, 4 temperature): its list as the app reads it. */
    public static JsonArray pool(int type) throws IOException {
        String list = type == 1 ? "balanceUnknows" : type == 2 ? "bloodUnknows" : "temperatureUnknows";
        return call("GET", "unown_v2/" + type, null).getAsJsonArray(list);
    }

    /** Starts a full sync as the app does and runs it in a new service; returns the sync.all broadcast that ends it. */
    public static Intent syncAll() {
        return runSync(false);
    }

    /** Starts a full sync as the app does and runs it in the service that ran the last one. */
    public static Intent syncAgainInSameService() {
        return runSync(true);
    }

    private static Intent runSync(boolean sameService) {
        Application app = RuntimeEnvironment.getApplication();
        SyncIntentService.startSyncAll(app);
        Intent started = shadowOf(app).getNextStartedService();
        AtomicReference<Intent> done = new AtomicReference<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done.set(intent);
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("com.cydavo.koogeek.sync.all"));
        try {
            if (sameService) {
                service.get().onStartCommand(started, 0, 2);
            } else {
                service = Robolectric.buildIntentService(SyncIntentService.class, started).create().startCommand(0, 1);
            }
            waitFor("sync.all", () -> done.get() != null);
        } finally {
            LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        }
        return done.get();
    }

    /** Idles the main looper until the condition holds (at most 30 s: a loaded machine is slow), and fails if it never does. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
