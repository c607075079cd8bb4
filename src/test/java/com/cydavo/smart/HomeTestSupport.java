package com.cydavo.smart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.AdActivity;
import com.cydavo.smart.activities.HomeActivity;
import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.api.SomaticApi;
import com.cydavo.smart.db.DeviceDbHelper;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.LoginResponseEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.responses.InfoBaseJson;
import com.cydavo.smart.entities.responses.ListManyUploadDataJson;
import com.cydavo.smart.services.BluetoothLeService;
import com.cydavo.smart.services.SyncIntentService;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.ttutil.PasswordEncoder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.CloudServer;

/**
 * The tests' host part: one stand-in server at a time (a fresh one on request), an account signed in the way the
 * app signs in (register, then the main member's profile, through SmartApi), requests straight to the server, the
 * app's started sync service run as a device runs it, and a bounded wait that lets the main looper deliver
 * Volley's replies; plus the few steps the screens' tests share (type, click, pick in a dialog, read a widget).
 */
public final class HomeTestSupport {
    private static CloudServer server;
    private static final AtomicInteger accounts = new AtomicInteger();
    private static IntentServiceController<SyncIntentService> syncService;

    private HomeTestSupport() {
    }

    /** The server in use (started on first use), with the app pointed at it. */
    public static synchronized CloudServer server() throws IOException {
        if (server == null) {
            return newServer();
        }
        System.setProperty("cloud.server", server.baseUrl());
        return server;
    }

    /** A fresh server (no accounts yet) in place of the one in use, with the app pointed at it. */
    public static synchronized CloudServer newServer() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new CloudServer(0, Files.createTempDirectory("home-cloud").toFile());
        server.setVerbose(false);
        server.start();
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
        return call("GET", path, null);
    }

    /** Sends one request straight to the server (not through the app) as the signed-in account. */
    public static JsonObject call(String method, String path, String json) throws IOException {
        return call(method, path, json, session());
    }

    /** Sends one request straight to the server (not through the app) and returns its JSON reply. */
    public static JsonObject call(String method, String path, String json, String session) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server().baseUrl() + "/" + path).openConnection();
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
    public static String postForm(String url, String form) throws IOException {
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

    /** The signed-in account's session id. */
    public static String session() {
        return AppSettings.getInstance().getAccount().getUuid();
    }

    /** Makes an account on the server; with complete, its profile is filled in too. Returns the session id. */
    public static String account(String login, String password, boolean complete) throws IOException {
        String session = call("PUT", "user/register", "{\"email\":\"" + login + "\",\"pwd\":\"" + password + "\"}",
                null).getAsJsonObject("data").get("uuid").getAsString();
        if (complete) {
            call("POST", "user/update", "{\"firstname\":\"Ann\",\"lastname\":\"Lee\",\"height\":\"170\","
                    + "\"weight\":\"60\",\"gender\":\"2\",\"birthday\":\"0\"}", session);
        }
        return session;
    }

    /** Whether the server takes this password for this login (as the app sends it: encoded). */
    public static boolean signsIn(String login, String password) throws IOException {
        return call("POST", "user/login", "{\"email\":\"" + login + "\",\"pwd\":\"" + PasswordEncoder.encode(password)
                + "\"}", null).get("ret").getAsInt() == 1;
    }

    /** The last code the server mailed to this address. */
    public static String mailedCode(String to) throws IOException {
        String mail = new String(Files.readAllBytes(new File(server().dataDir(), "outbox.txt").toPath()), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("To: " + Pattern.quote(to) + "\\n(?:.*\\n)*?.*code is (\\d+)").matcher(mail);
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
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

    /** Idles the main looper until the condition holds (at most 30 s: the machine may be busy), and fails if it never does. */
    public static void waitFor(String what, BooleanSupplier condition) {
        DeviceSimulator.waitUntil(what, 30000, condition);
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

    /** A new account, Ann Lee, signed in as by signIn(firstName, lastName) on an empty install; returns the main member's id. */
    public static int signIn() throws IOException {
        int member = signIn("Ann", "Lee");
        newInstall();
        return member;
    }

    /** Signed in without the server, as the sign-in screens leave the app: this login (also the e-mail), session "session-1". */
    public static void storeAccount(String login) {
        AccountEntity account = new AccountEntity();
        account.setAccount(login);
        account.setEmail(login);
        account.setUuid("session-1");
        AppSettings.getInstance().setAccount(account);
        AppSettings.getInstance().setLoggedIn(true);
    }

    /** Empties the app's tables, as on a new install of the same account. */
    public static void newInstall() {
        SQLiteDatabase db = DeviceDbHelper.getInstance().getWritableDatabase();
        try (Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name LIKE ?",
                new String[]{"table", "t_%"})) {
            while (tables.moveToNext()) {
                db.delete(tables.getString(0), null, null);
            }
        }
        DeviceDbHelper.getInstance().close();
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

    /** A device bound to the signed-in account on the server (POST through SmartApi.saveDevice), as binding leaves it. */
    public static void saveDevice(DeviceEntity device) {
        AtomicBoolean saved = new AtomicBoolean();
        SmartApi.saveDevice(device, "test", new ResponseListener<BaseJson>() {
            @Override
            public void onError(int code, String error, BaseJson response) {
                throw new AssertionError("save device failed: " + code + " " + error);
            }

            @Override
            public void onSuccess(BaseJson response) {
                saved.set(true);
            }
        });
        DeviceSimulator.waitUntil("device " + device.getSerialId(), 10000, saved::get);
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
        bindService(BluetoothLeService.class);
        Intent next = new Intent(app, AdActivity.class);
        Activity activity = null;
        for (int screens = 0; next != null && screens < 4; screens++) {
            activity = start(next);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            runStartedSyncs();
            settle();
            next = shadowOf(app).getNextStartedActivity();
            // a system screen (e.g. the Bluetooth prompt) is not the app's: skip it
            while (next != null && next.getComponent() == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        return activity;
    }

    /** Starts the screen the app asked for last (as the device would) and returns it. */
    public static Activity startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen was opened", next != null);
        Activity activity = start(next);
        settle();
        return activity;
    }

    /** Opens the home screen with the Bluetooth service it binds to (a device gives it; Robolectric gives none). */
    public static HomeActivity openHome(Intent intent) {
        bindService(BluetoothLeService.class);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** A new service of this type, created, which the system hands to the screens that bind it (Robolectric hands out none). */
    public static void bindService(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type),
                Robolectric.buildService(type).create().get().onBind(null));
    }

    /** Waits for the next screen the app starts and returns its intent. */
    public static Intent awaitNextActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for a new toast and returns its text. */
    public static String awaitToast() {
        int shown = ShadowToast.shownToastCount();
        waitFor("a toast", () -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Whether the view can be brought whole onto the host's screen, its screen scrolled as a finger would. */
    public static boolean onScreen(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect shown = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth()
                && shown.height() == view.getHeight();
    }

    /** Whether the view lies below the band that Home draws behind the status bar. */
    public static boolean belowStatusBar(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int bar = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return at[1] >= view.getResources().getDimensionPixelSize(bar);
    }

    /** The text of the TextView with this id in view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the row at position in the list of the dialog shown last (ListDialogFragment). */
    public static void pickInDialog(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.list_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Removes a provider's widgets as a launcher does, so that no later test sees them (it keeps ids per process). */
    public static void removeWidgets(Class<?> provider) {
        Application app = RuntimeEnvironment.getApplication();
        for (int id : AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, provider))) {
            app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                    .setClass(app, provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen the intent names (created, started, resumed) and returns it. */
    public static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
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
                syncService.get().onStartCommand(started, 0, 2);
            } else {
                syncService = Robolectric.buildIntentService(SyncIntentService.class, started).create().startCommand(0, 1);
            }
            waitFor("sync.all", () -> done.get() != null);
        } finally {
            LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        }
        return done.get();
    }
}
