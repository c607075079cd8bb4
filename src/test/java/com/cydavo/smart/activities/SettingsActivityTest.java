/*
 * Exercises the settings screen's rows end to end under Robolectric. Each test signs in against
 * the stub cloud server, opens a fresh SettingsActivity, clicks a row and checks what that click
 * started (an activity, a dialog or a toast) or what it sent to the server or stored. AppSettings
 * is a shared instance and preferences persist, so the language and the "settings" preferences are
 * reset around each test. Results that arrive asynchronously are awaited with waitFor on a
 * condition, and activities started by a click are read one at a time through nextScreen.
 */
package com.cydavo.smart.activities;

import static com.cydavo.smart.HomeTestSupport.pickInDialog;
import static com.cydavo.smart.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.cydavo.fcm.PushConfig;
import com.cydavo.koogeek.ble.config.BleConfig;
import com.cydavo.smart.R;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.googlefit.GoogleFitUtil;
import com.cydavo.smart.services.BluetoothLeBinder;
import com.cydavo.smart.services.BluetoothLeService;
import com.cydavo.smart.utils.BleDelayConfigurator;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.online.UpdateDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import stubserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private CloudServer server;
    /**
     * The session the stub server keys its stored push token by, read by the push tests.
     */
    private String session;

    @Before
    public void signIn() throws IOException {
        server = HomeTestSupport.server();
        HomeTestSupport.signIn();
        session = HomeTestSupport.session();
        // Every test starts on "auto", so the language tests do not depend on the order in which
        // tests run.
        AppSettings.getInstance().setLanguageShortName("auto");
    }

    @After
    public void restoreSettings() {
        AppSettings.getInstance().setLanguageShortName("auto");
        // the Bluetooth stack's delays outlive the test: back to what a start with no stored settings applies
        Application app = RuntimeEnvironment.getApplication();
        // Clears every key in the "settings" preferences, including the umeng_push_close flag that
        // the push-failure test leaves set; commit writes synchronously, before the delays are
        // applied.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().clear().commit();
        BleDelayConfigurator.applyBleDelays(app);
    }

    private static SettingsActivity openSettings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Pops the next activity started on the application. Each call consumes one intent, so
     * repeated clicks need one call each, in click order, and a click that started nothing gives
     * null.
     */
    private static Intent nextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushSwitchSendsTheTokenStateToTheServer() {
        SettingsActivity settings = openSettings();
        SwitchCompat push = settings.findViewById(R.id.switch_push);
        // Precondition: push starts on, so the first click turns it off.
        assertTrue(push.isChecked());

        settings.findViewById(R.id.lay_fcm).performClick();
        // The first click creates the server's record for this session, so a non-null record marks
        // the off request as arrived.
        waitFor("push off", () -> server.pushToken(session) != null);
        JsonObject sent = server.pushToken(session);
        assertEquals("0", sent.get("push").getAsString());
        assertEquals(PushConfig.getInstance().getToken(), sent.get("device_token").getAsString());
        assertEquals(AppSettings.getInstance().getAccount().getAccount(), sent.get("main_account").getAsString());
        assertFalse(push.isChecked());

        settings.findViewById(R.id.lay_fcm).performClick();
        // The record already exists after the first click, so this waits for its value to become
        // "1" rather than for a record to exist.
        waitFor("push on", () -> "1".equals(server.pushToken(session).get("push").getAsString()));
        assertTrue(push.isChecked());
    }

    @Test
    public void pushSwitchGoesBackWhenTheServerCannotBeReached() {
        SettingsActivity settings = openSettings();
        // Points the cloud.server property at a port where no server should listen, so the push
        // request fails.
        System.setProperty("cloud.server", "http://127.0.0.1:1");
        try {
            settings.findViewById(R.id.lay_fcm).performClick();
            // The switch flips off at once, before any reply, and only the failure turns it back
            // on.
            assertFalse(((SwitchCompat) settings.findViewById(R.id.switch_push)).isChecked());
            waitFor("error toast", () -> ShadowToast.getLatestToast() != null);
        } finally {
            // Restored in finally, so a failed wait cannot leave later tests pointed at the
            // unreachable port.
            System.setProperty("cloud.server", server.baseUrl());
        }
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switch_push)).isChecked());
        // The default of false means the umeng_push_close flag was actually written during the
        // failed attempt.
        assertTrue(PrefsUtils.getBoolean(settings, "settings", "umeng_push_close", false));
    }

    @Test
    public void languageChangeRestartsHomeInThatLanguage() {
        // Created first so the test can check that a language change also finishes an already open
        // home screen.
        HomeActivity oldHome = Robolectric.buildActivity(HomeActivity.class).create().get();
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.lay_language).performClick();
        // The fifth entry of the language dialog, which the next assertion shows is stored as
        // "de".
        pickInDialog(4);

        assertEquals("de", AppSettings.getInstance().getLanguageShortName());
        assertTrue(oldHome.isFinishing());
        assertTrue(settings.isFinishing());
        Intent home = nextScreen();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The restart intent is built into a new home screen to check the locale its resources
        // were given.
        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class, home).create().get();
        assertEquals(Locale.GERMAN.getLanguage(),
                restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        SettingsActivity german = openSettings();
        // A fresh settings screen shows the chosen language's name in its language row and its
        // title in German.
        assertEquals("Deutsch", ((TextView) german.findViewById(R.id.txv_account)).getText().toString());
        assertEquals("Einstellungen", german.toolbar.getTitle().toString());
    }

    @Test
    public void followSystemGoesBackToTheDevicesLanguage() {
        // Starting in Russian makes following the system an actual change of locale.
        AppSettings.getInstance().setLanguageShortName("ru");
        SettingsActivity settings = openSettings();
        assertEquals("ru", settings.getResources().getConfiguration().getLocales().get(0).getLanguage());
        settings.findViewById(R.id.lay_language).performClick();
        // The first entry, which switches back to following the system.
        pickInDialog(0);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextScreen()).create().get();
        assertEquals(Locale.getDefault().getLanguage(),
                home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        SettingsActivity system = openSettings();
        // The language row shows the "auto" text rather than a language name.
        assertEquals(system.getString(R.string.auto),
                ((TextView) system.findViewById(R.id.txv_account)).getText().toString());
        assertEquals("Settings", system.toolbar.getTitle().toString());
    }

    @Test
    public void bluetoothOptionsAreSavedAndHandedToTheBluetoothStack() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.txv_bluetooth_config).performClick();
        Intent next = nextScreen();
        assertEquals(BluetoothConfigActivity.class.getName(), next.getComponent().getClassName());

        BluetoothConfigActivity config = Robolectric.buildActivity(BluetoothConfigActivity.class, next).setup().get();
        ((TextView) config.findViewById(R.id.et_connect_delay)).setText("800");
        ((TextView) config.findViewById(R.id.et_service_delay)).setText("700");
        ((TextView) config.findViewById(R.id.et_resend_delay)).setText("300");
        // Each field maps to its own value: 800 becomes the connect timeout, 700 the scan timeout
        // and 300 the write delay.
        config.findViewById(R.id.btn_bluetooth_config_save).performClick();

        assertTrue(config.isFinishing());
        assertEquals(800, BleConfig.getInstance().getConnectTimeout());
        assertEquals(700, BleConfig.getInstance().getScanTimeout());
        assertEquals(300, BleConfig.getInstance().getWriteDelay());
        // A new config screen built without an intent still shows 800, so the values were
        // persisted and not only passed along.
        BluetoothConfigActivity again = Robolectric.buildActivity(BluetoothConfigActivity.class).setup().get();
        assertEquals("800", ((TextView) again.findViewById(R.id.et_connect_delay)).getText().toString());
    }

    @Test
    public void autoScanSwitchDecidesWhetherTheBluetoothServiceScans() {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter is enabled so that resumeScan registers a scan callback.
        shadowOf(adapter).setEnabled(true);
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        BluetoothLeBinder binder = (BluetoothLeBinder) service.onBind(new Intent());
        binder.resumeScan();
        // With auto scan on, one resume registers exactly one callback; the empty check after the
        // switch shows that pauseScan removed it.
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
        binder.pauseScan();

        // One click on a fresh settings screen turns auto scan off, after which a resume registers
        // nothing.
        openSettings().findViewById(R.id.lay_auto_scan).performClick();
        binder.resumeScan();
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // Another fresh screen reads the stored state back as off.
        assertFalse(((SwitchCompat) openSettings().findViewById(R.id.switch_auto_scan)).isChecked());
    }

    @Test
    public void feedbackOpensTheFeedbackPageWithTheUsersEmail() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.lay_feedback).performClick();

        Intent page = nextScreen();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("h5.m.taobao.com", page.getData().getHost());
        // The user's email and the page title have been handed to FeedbackAPI by the time the page
        // opens.
        assertEquals(AppSettings.getInstance().getAccount().getEmail(),
                FeedbackAPI.getAppExtInfo().optString("email"));
        assertEquals(settings.getString(R.string.feedback_title), FeedbackAPI.getUICustomInfo().get("pageTitle"));
        // Opening feedback hides the row's red dot.
        assertEquals(View.GONE, settings.findViewById(R.id.txv_feedback_red_point).getVisibility());
    }

    @Test
    public void googleFitReportsThatItCannotConnect() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.lay_google_fit).performClick();
        // The test environment cannot reach Google Fit, so the click ends in a toast once the
        // connection attempt fails.
        waitFor("connect result", () -> ShadowToast.getLatestToast() != null);

        assertEquals(settings.getString(R.string.google_fit_connect_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.switch_google_fit)).isChecked());
        // The failure stores no Fit permission, in addition to leaving the switch off.
        assertFalse(GoogleFitUtil.getInstance().isFitAllowed(settings));
    }

    @Test
    public void helpAndPrivacyOpenInTheBrowser() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.txv_support).performClick();
        Intent help = nextScreen();
        settings.findViewById(R.id.txv_privacy).performClick();
        Intent privacy = nextScreen();

        assertEquals(BrowserActivity.class.getName(), help.getComponent().getClassName());
        // Privacy is opened with the privacy title passed as the "title" extra.
        assertEquals(settings.getString(R.string.privacy_policy), privacy.getStringExtra("title"));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, help).setup().get();
        assertEquals(settings.getString(R.string.help), browser.toolbar.getTitle().toString());
        // Only the path is compared, so the check holds whatever base address the pages are served
        // from.
        assertEquals("/support.html", Uri.parse(shadowOf((WebView) browser.findViewById(R.id.web_view))
                .getLastLoadedUrl()).getPath());
    }

    @Test
    public void rateOpensTheStorePageOrSaysThereIsNoStore() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.txv_rate).performClick();
        // With no activity checks, the store intent is simply recorded with a market URI built
        // from the package name.
        assertEquals("market://details?id=" + settings.getPackageName(), nextScreen().getDataString());

        // From here on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, which the second click turns into the no-store toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.txv_rate).performClick();
        assertEquals(settings.getString(R.string.unable_to_open_google_play), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionRowShowsANewerVersionAndMarksIt() throws IOException {
        // The version (name 1.1, code 2) is offered before the screen opens, so the screen's first
        // check already sees it.
        offerVersion("1.1", 2);
        ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        // The badge starts hidden even though a newer version is offered.
        assertEquals(View.GONE, settings.findViewById(R.id.img_version_badge).getVisibility());

        settings.findViewById(R.id.lay_version).performClick();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertEquals("1.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_latest_version))
                .getText().toString());

        // Pausing and resuming makes the screen refresh the badge, which is visible once the
        // update dialog has appeared.
        controller.pause().resume();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.img_version_badge).getVisibility());
    }

    @Test
    public void versionRowSaysWhenNoNewerVersionIsOffered() {
        SettingsActivity settings = openSettings();

        settings.findViewById(R.id.lay_version).performClick();
        // The default server data offers no newer version, so the click ends in the up-to-date
        // toast.
        waitFor("up-to-date toast", () -> settings.getString(R.string.update_no).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Adds a version of this app to what the stand-in's update service offers. */
    private void offerVersion(String name, int code) throws IOException {
        // Edits the stub server's data file in place: the JSON is read as UTF-8 and must already
        // contain a "versions" array, one entry is appended, and the whole file is written back.
        File file = new File(server.dataDir(), "server-data.json");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        JsonObject version = new JsonObject();
        version.addProperty("appName", "smart");
        version.addProperty("version", name);
        version.addProperty("code", code);
        version.addProperty("forceUpdate", 0);
        data.getAsJsonArray("versions").add(version);
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
    }
}
