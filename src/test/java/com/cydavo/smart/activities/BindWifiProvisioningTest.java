package com.cydavo.smart.activities;

import static com.cydavo.smart.HomeTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.cydavo.smart.DeviceSimulator;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.fragments.ConfirmDialogFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hiflying.smartlink.v7.MulticastSmartLinker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;

/**
 * Wi-Fi provisioning of the Koogeek-S1 scale and the KS-BP2 and KS-BP2A monitors: from the device
 * list through the mode choice and the Wi-Fi picker to the provisioning screen, whose SmartLink
 * round the simulated device's Wi-Fi module answers while the device tells its identity over
 * Bluetooth; the device is saved on the server with its Wi-Fi config and Home opens. A round nobody
 * answers ends the provisioning screen, back to the mode screen's Bluetooth binding; the picker
 * refuses an empty network name where the code checks it (the KS-BP2A path).
 */
@RunWith(RobolectricTestRunner.class)
public class BindWifiProvisioningTest {
    private static final String SSID = "Home-Net";
    private Application app;
    private DeviceSimulator simulator;
    private Activity modeScreen;
    private final MulticastSmartLinker linker = MulticastSmartLinker.getInstance();

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        HomeTestSupport.signIn("Ann", "Lee");
        simulator = new DeviceSimulator();
        // the phone is on a Wi-Fi network, which the picker reads
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        linker.stop();
    }

    @Test
    public void theScaleIsProvisioned() throws IOException {
        DeviceSimulator.Scale scale = simulator.scale("Koogeek-S1");
        Activity list = Robolectric.buildActivity(BindSelectForBalanceActivity.class).setup().get();
        list.findViewById(R.id.bind_select_for_option_one_layout).performClick();
        start(submitWifi(chooseWifi(), "secret1"));

        // the scale greets (its clock), then leaves Bluetooth for Wi-Fi: the round starts
        scale.connect();
        scale.send("FFF4", DeviceSimulator.Scale.s1Frame(0x0A));
        answerRound(scale, "secret1");

        // the S1 serves no serial number: its serial is its address
        assertSavedWithWifi(scale, scale.mac, "1");
    }

    @Test
    public void theBP2MonitorIsProvisioned() throws IOException {
        DeviceSimulator.BloodPressureMonitor monitor = simulator.bloodPressure("KS-BP2");
        Activity list = Robolectric.buildActivity(BindSelectForBloodPressureActivity.class).setup().get();
        list.findViewById(R.id.bind_select_for_option_one_layout).performClick();
        Activity prompt = start(submitWifi(chooseWifi(), "secret2"));
        prompt.findViewById(R.id.constraint).performClick();
        start(shadowOf(app).getNextStartedActivity());

        waitForRound("secret2");
        linker.moduleAnswered(monitor.mac, "192.168.1.21");
        monitor.connect();
        waitForHome();

        assertSavedWithWifi(monitor, monitor.model + monitor.serial, "2");
    }

    @Test
    public void theBP2AMonitorIsProvisioned() throws IOException {
        DeviceSimulator.BloodPressureMonitor monitor = simulator.bloodPressure("KS-BP2A");
        Activity list = Robolectric.buildActivity(BindSelectForBloodPressureActivity.class).setup().get();
        list.findViewById(R.id.bind_select_for_option_two_layout).performClick();
        start(submitWifi(chooseWifi(), "secret3"));

        monitor.connect();
        answerRound(monitor, "secret3");

        assertSavedWithWifi(monitor, monitor.model + monitor.serial, "2");
        // bound as its model, the name the drawer shows after a sync
        assertEquals("KS-BP2A", bound(monitor).get("alias").getAsString());
    }

    @Test
    public void aScaleThatDoesNotJoinTheNetworkIsOfferedTheBluetoothBinding() {
        DeviceSimulator.Scale scale = simulator.scale("Koogeek-S1");
        Activity list = Robolectric.buildActivity(BindSelectForBalanceActivity.class).setup().get();
        list.findViewById(R.id.bind_select_for_option_one_layout).performClick();
        FragmentActivity provisioning = (FragmentActivity) start(submitWifi(chooseWifi(), "wrong-password"));

        // the scale leaves Bluetooth for Wi-Fi, but its module never answers the round
        scale.connect();
        scale.send("FFF4", DeviceSimulator.Scale.s1Frame(0x0A));
        waitForRound("wrong-password");
        DeviceSimulator.advance(60000);
        HomeTestSupport.waitFor("the failure dialog", () -> failureDialog(provisioning) != null);
        failureDialog(provisioning).getDialog().findViewById(R.id.confirm).performClick();
        assertTrue(provisioning.isFinishing());

        // back on the mode screen, the Bluetooth binding is the other way
        modeScreen.findViewById(R.id.bind_select_mode_two).performClick();
        Intent bluetooth = shadowOf(app).getNextStartedActivity();
        assertEquals(BindForBalanceActivity.class.getName(), bluetooth.getComponent().getClassName());
    }

    @Test
    public void anEmptyWifiNameIsRefused() {
        Activity list = Robolectric.buildActivity(BindSelectForBloodPressureActivity.class).setup().get();
        list.findViewById(R.id.bind_select_for_option_two_layout).performClick();
        Activity picker = chooseWifi();
        ((EditText) picker.findViewById(R.id.ssid_editText)).setText("");
        ((EditText) picker.findViewById(R.id.pwd_editText)).setText("secret4");
        picker.findViewById(R.id.bottom_layout_solid_with_icon).performClick();

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.enter_ssid_please), ShadowToast.getTextOfLatestToast());
    }

    private static ConfirmDialogFragment failureDialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialogFragment) {
                return (ConfirmDialogFragment) fragment;
            }
        }
        return null;
    }

    /** On the mode screen the list opened, chooses Wi-Fi; returns the Wi-Fi picker, filled from the phone's network. */
    private Activity chooseWifi() {
        Intent modes = shadowOf(app).getNextStartedActivity();
        modeScreen = Robolectric.buildActivity(BindSelectModelForWifiDeviceActivity.class, modes).setup().get();
        modeScreen.findViewById(R.id.bind_select_mode_one).performClick();
        Intent config = shadowOf(app).getNextStartedActivity();
        assertEquals(BindForWifiConfigActivity.class.getName(), config.getComponent().getClassName());
        ActivityController<BindForWifiConfigActivity> controller = Robolectric.buildActivity(BindForWifiConfigActivity.class, config);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf((WifiManager) controller.get().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        Activity picker = controller.setup().get();
        assertEquals(SSID, ((EditText) picker.findViewById(R.id.ssid_editText)).getText().toString());
        return picker;
    }

    /** Types the password, submits, and returns the screen the picker opens. */
    private Intent submitWifi(Activity picker, String password) {
        ((EditText) picker.findViewById(R.id.pwd_editText)).setText(password);
        picker.findViewById(R.id.bottom_layout_solid_with_icon).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(password, next.getStringExtra("pwd"));
        return next;
    }

    /** Waits for the SmartLink round to send the phone's network; the device's module joins it and answers; Home opens. */
    private void answerRound(DeviceSimulator.Device device, String password) {
        waitForRound(password);
        linker.moduleAnswered(device.mac, "192.168.1.20");
        waitForHome();
    }

    private void waitForRound(String password) {
        HomeTestSupport.waitFor("the SmartLink round", () -> linker.getSsid() != null);
        assertEquals(SSID, linker.getSsid());
        assertEquals(password, linker.getPassword());
    }

    private void waitForHome() {
        Intent[] next = new Intent[1];
        HomeTestSupport.waitFor("Home", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && HomeActivity.class.getName().equals(next[0].getComponent().getClassName()));
    }

    /** The account's devices on the server hold this one, with its serial id, type and Wi-Fi config "1". */
    private static void assertSavedWithWifi(DeviceSimulator.Device device, String serialId, String type) throws IOException {
        JsonObject bound = bound(device);
        assertEquals(serialId, bound.get("serialid").getAsString());
        assertEquals(type, bound.get("type").getAsString());
        assertEquals("1", bound.get("wifiConfig").getAsString());
    }

    /** The device as the server keeps it for the account. */
    private static JsonObject bound(DeviceSimulator.Device device) throws IOException {
        JsonObject reply = HomeTestSupport.serverGet("devices/own/");
        for (JsonElement element : reply.getAsJsonArray("list")) {
            if (device.mac.equals(element.getAsJsonObject().get("bluetooth").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError(device.name + " is not saved: " + reply);
    }
}
