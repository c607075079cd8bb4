package com.cydavo.smart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.AdActivity;
import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.api.SomaticApi;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.LoginResponseEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.responses.InfoBaseJson;
import com.cydavo.smart.entities.responses.ListManyUploadDataJson;
import com.cydavo.smart.services.BluetoothLeService;
import com.cydavo.smart.services.SyncIntentService;
import com.cydavo.smart.utils.AppHelper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.CloudServer;

/**
 * The Home and member tests' host part: one stand-in server for the JVM, an account signed in the way the app
 * signs in (register, then the main member's profile, through SmartApi), the app's started sync service run as
 * a device runs it, and a bounded wait that lets the main looper deliver Volley's replies.
 */
public final class HomeTestSupport {
    private static CloudServer server;
    private static final AtomicInteger accounts = new AtomicInteger();

    private HomeTestSupport() {
    }

    /** The server (started once), with the app pointed at it. */
    public static synchronized CloudServer server() throws IOException {
        if (server == null) {
            File dir = Files.createTempDirectory("home-cloud").toFile();
            server = new CloudServer(0, dir);
            server.setVerbose(false);
            server.start();
        }
        System.setProperty("cloud.server", server.baseUrl());
        return server;
    }

    /** Replaces one entry of the server's data file (banners, versions, parameters...) with this JSON. */
    public static void setServerData(String name, String json) throws IOException {
        File file = new File(server().dataDir(), "server-data.json");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        data.add(name, JsonParser.parseString(json));
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** What the server answers the signed-in account for GET path (e.g. "members/"), as JSON. */
    public static JsonObject serverGet(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server().baseUrl() + "/" + path).openConnection();
        connection.setRequestProperty("uuid", AppSettings.getInstance().getAccount().getUuid());
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Idles the main looper until the condition holds (at most 30 s: the machine may be busy), and fails if it never does. */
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

    /**
     * A new account on the server, signed in: registered (PUT user/register), its main member's profile sent
     * (POST user/update), and the account and logged-in flag stored as the sign-in screens store them. Returns
     * the main member's id.
     */
    public static int signIn(String firstName, String lastName) throws IOException {
        // each test starts from the server's seed data file
        Files.copy(new File("stubs/stubserver/server-data.json").toPath(),
                new File(server().dataDir(), "server-data.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
        AccountEntity account = new AccountEntity("home" + accounts.incrementAndGet() + "-" + System.nanoTime()
                + "@example.com", "secret1");
        AtomicReference<InfoBaseJson<LoginResponseEntity>> reply = new AtomicReference<>();
        SmartApi.updateAccount(account, "test", new ResponseListener<InfoBaseJson<LoginResponseEntity>>() {
            @Override
            public void onError(int code, String error, InfoBaseJson<LoginResponseEntity> response) {
                throw new AssertionError("register failed: " + code + " " + error);
            }

            @Override
            public void onSuccess(InfoBaseJson<LoginResponseEntity> response) {
                reply.set(response);
            }
        });
        waitFor("register", () -> reply.get() != null);
        account.setAccount(reply.get().getInfo().getAccount());
        account.setUuid(reply.get().getInfo().getUuid());
        AppSettings.getInstance().setAccount(account);

        MemberEntity main = new MemberEntity();
        main.setFirstName(firstName);
        main.setLastName(lastName);
        main.setGender(MemberEntity.FEMALE);
        main.setHeight(168);
        main.setWeight(60);
        main.setBirthday(631152000000L);
        AtomicReference<String> saved = new AtomicReference<>();
        SmartApi.addMember(main, "test", new ResponseListener<BaseJson>() {
            @Override
            public void onError(int code, String error, BaseJson response) {
                throw new AssertionError("profile failed: " + code + " " + error);
            }

            @Override
            public void onSuccess(BaseJson response) {
                saved.set(response.getMsg());
            }
        });
        waitFor("profile", () -> saved.get() != null);
        AppSettings.getInstance().setLoggedIn(true);
        return Integer.parseInt(saved.get());
    }

    /** Another member of the signed-in account, added on the server (PUT members/); returns its id. */
    public static int addMember(String firstName, String lastName, double weight, long birthday) {
        MemberEntity member = new MemberEntity();
        member.setFirstName(firstName);
        member.setLastName(lastName);
        member.setGender(MemberEntity.MALE);
        member.setHeight(180);
        member.setWeight(weight);
        member.setBirthday(birthday);
        AtomicReference<String> saved = new AtomicReference<>();
        SmartApi.updateMember(member, "test", new ResponseListener<BaseJson>() {
            @Override
            public void onError(int code, String error, BaseJson response) {
                throw new AssertionError("add member failed: " + code + " " + error);
            }

            @Override
            public void onSuccess(BaseJson response) {
                saved.set(response.getMsg());
            }
        });
        waitFor("member", () -> saved.get() != null);
        return Integer.parseInt(saved.get());
    }

    /** A weighing of a member, as the scale screen stores one, for push(1, ...). */
    public static SomaticDataEntity weighing(int memberId, double kg, long createtime) {
        SomaticDataEntity weight = new SomaticDataEntity();
        weight.setAccount(memberId);
        weight.setUuid(UUID.randomUUID().toString());
        weight.setWeight(kg);
        weight.setStatus(1);
        weight.setCreatetime(createtime);
        return weight;
    }

    /** Sends records of one type (1 weight, 2 blood pressure, 4 temperature) the way the sync pushes them. */
    public static void push(int type, Object... records) {
        AtomicBoolean done = new AtomicBoolean();
        SomaticApi.uploadSomaticDataBatch(AppHelper.buildSomaticRequest(Arrays.asList(records), "in"), type, "test",
                new ResponseListener<ListManyUploadDataJson>() {
                    @Override
                    public void onError(int code, String error, ListManyUploadDataJson response) {
                        throw new AssertionError("push failed: " + code + " " + error);
                    }

                    @Override
                    public void onSuccess(ListManyUploadDataJson response) {
                        done.set(true);
                    }
                });
        waitFor("push", done::get);
    }

    /**
     * The app from its launcher: AdActivity, then each screen it opens (at most four), as the device starts them,
     * with the Bluetooth service bound the way the system binds it and the started syncs run. Returns the
     * screen it settles on.
     */
    public static Activity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothLeService bluetooth = Robolectric.buildService(BluetoothLeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                bluetooth.onBind(null));
        Intent next = new Intent(app, AdActivity.class);
        Activity activity = null;
        for (int screens = 0; next != null && screens < 4; screens++) {
            activity = Robolectric.buildActivity(screenOf(next), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            runStartedSyncs();
            settle();
            next = shadowOf(app).getNextStartedActivity();
            // a system screen (e.g. the Bluetooth prompt) is not the app's: skip it
            while (next != null && next.getComponent() == null) {
                System.out.println("PROBE implicit " + next);
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        return activity;
    }

    /** Starts the screen the app asked for last (as the device would) and returns it. */
    public static Activity startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen was opened", next != null);
        Activity activity = Robolectric.buildActivity(screenOf(next), next).setup().get();
        settle();
        return activity;
    }

    private static Class<? extends Activity> screenOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app's background work (database tasks, HTTP) post its results: about a second of real time. */
    public static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the sync services the app has started so far, as the device would, each until it reports done: a full
     * sync (type 1) by sync.all, a members (2), devices (4) or records (6) sync by its task's broadcast.
     */
    public static void runStartedSyncs() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (!SyncIntentService.class.getName().equals(started.getComponent().getClassName())) {
                continue;
            }
            int type = started.getIntExtra("BOARD_SYNC_TYPE", 1);
            String done = type == 2 ? "com.cydavo.koogeek.sync.member.list" : type == 4 ? "com.cydavo.koogeek.sync.devices"
                    : type == 6 ? "com.cydavo.koogeek.get.balance" : "com.cydavo.koogeek.sync.all";
            AtomicBoolean reported = new AtomicBoolean();
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    reported.set(true);
                }
            };
            LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(done));
            Robolectric.buildIntentService(SyncIntentService.class, started).create().startCommand(0, 1);
            waitFor("sync " + type, reported::get);
            LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        }
    }
}
