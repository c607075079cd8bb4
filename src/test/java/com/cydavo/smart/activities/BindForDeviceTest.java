/*
 * Each test makes a simulated device with DeviceSimulator and walks the chooser screens by
 * clicking and taking the next started intent from the application. bindOn then starts the bind
 * screen, connects the device and waits up to 10 s for Home. assertBound reads the account's
 * devices from the server and matches this one by its Bluetooth address. offerToBind passes over
 * screens that put Bluetooth beside other choices. chooseOnTheDeviceList first saves an unbound
 * product so the device list has one row to click.
 */
package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydavo.scale.activities.WeighingActivity;
import com.cydavo.smart.DeviceSimulator;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.entities.DeviceEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

/**
 * Binding each kind of Bluetooth device: from the screen that offers it (the account's device list
 * or a kind's model list), through the bind screen's scan, connection and identity read (the device
 * simulator), to the device saved on the server and Home opened.
 */
@RunWith(RobolectricTestRunner.class)
public class BindForDeviceTest {
    /**
     * The application whose started-activity queue is read after each click.
     */
    private Application app;
    private DeviceSimulator simulator;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Signing in first means the device screens and the server calls act for Ann Lee's
        // account.
        HomeTestSupport.signIn("Ann", "Lee");
        simulator = new DeviceSimulator();
    }

    @Test
    public void aScaleChosenFromTheScaleListIsBound() throws IOException {
        DeviceSimulator.Scale scale = simulator.scale("KS-SG1");
        Activity list = Robolectric.buildActivity(BindSelectForBalanceActivity.class).setup().get();
        // Option two of the scale list is the KS-SG1; the intent it starts goes to bindOn as it
        // is.
        list.findViewById(R.id.bind_select_for_option_two_layout).performClick();

        bindOn(shadowOf(app).getNextStartedActivity(), scale);

        // The server is expected to keep scales under type "1".
        assertBound(scale, "1");
    }

    @Test
    public void aWifiScaleIsBoundOverBluetooth() throws IOException {
        DeviceSimulator.Scale scale = simulator.scale("Koogeek-S1");
        // The S1 comes from the device list as a product of type "1" and opens the mode screen,
        // where mode two is the Bluetooth binding.
        Intent modes = chooseOnTheDeviceList("Koogeek-S1", "1");
        Activity ways = Robolectric.buildActivity(BindSelectModelForWifiDeviceActivity.class, modes).setup().get();
        ways.findViewById(R.id.bind_select_mode_two).performClick();

        bindOn(shadowOf(app).getNextStartedActivity(), scale);

        // the S1 serves no serial number (2A25): its serial is its address
        assertBound(scale, scale.mac, "1");
    }

    @Test
    public void aMonitorChosenOnTheDeviceListIsBound() throws IOException {
        DeviceSimulator.BloodPressureMonitor monitor = simulator.bloodPressure("KS-BP1");
        // Saved as type "2", the monitor product opens a screen whose only offer is Bluetooth
        // binding.
        Intent intent = chooseOnTheDeviceList("KS-BP1", "2");
        Activity offer = Robolectric.buildActivity(BindADForOnlyBluetoothDeviceActivity.class, intent).setup().get();
        offer.findViewById(R.id.btn_bluetooth_bind).performClick();

        bindOn(shadowOf(app).getNextStartedActivity(), monitor);

        // The server is expected to keep monitors under type "2".
        assertBound(monitor, "2");
    }

    @Test
    public void aThermometerChosenFromTheThermometerListIsBound() throws IOException {
        DeviceSimulator.Thermometer thermometer = simulator.thermometer("KS-BT1");
        Activity list = Robolectric.buildActivity(BindSelectForTemperatureActivity.class).setup().get();
        // Option two of the thermometer list is the KS-BT1; the server is expected to keep it
        // under type "4".
        list.findViewById(R.id.bind_select_for_option_two_layout).performClick();

        bindOn(shadowOf(app).getNextStartedActivity(), thermometer);

        // KS-BT1 reports its serial number (2A25) alone
        assertBound(thermometer, thermometer.serial, "4");
    }

    @Test
    public void aBandChosenFromTheBandListIsBound() throws IOException {
        DeviceSimulator.Band band = simulator.band("KS-FG1");
        Activity list = Robolectric.buildActivity(BindSelectForFitActivity.class).setup().get();
        // Option one of the band list is the KS-FG1; the server is expected to keep it under type
        // "5".
        list.findViewById(R.id.bind_select_for_option_one_layout).performClick();

        bindOn(shadowOf(app).getNextStartedActivity(), band);

        // KS-FG1 reports its serial number in a frame of its own, not in 2A24/2A25
        assertBound(band, band.serial, "5");
    }

    @Test
    public void devicesBoundFromTheModelListsAreKnownByTheirModel() throws Exception {
        // The four arrays run in parallel. Index i gives the device, the model list that offers
        // it, the title and option views naming it on that list, and the screen the drawer should
        // open for it. KS-T1 and KS-BT1 share the thermometer list as options one and two.
        DeviceSimulator.Device[] devices = {simulator.thermometer("KS-T1"), simulator.thermometer("KS-BT1"),
                simulator.band("KS-FG1"), simulator.scale("Koogeek-S1")};
        Class<?>[] lists = {BindSelectForTemperatureActivity.class, BindSelectForTemperatureActivity.class,
                BindSelectForFitActivity.class, BindSelectForBalanceActivity.class};
        int[][] options = {{R.id.bind_select_for_title_one_textView, R.id.bind_select_for_option_one_layout},
                {R.id.bind_select_for_title_two_textView, R.id.bind_select_for_option_two_layout},
                {R.id.bind_select_for_title_one_textView, R.id.bind_select_for_option_one_layout},
                {R.id.bind_select_for_title_one_textView, R.id.bind_select_for_option_one_layout}};
        Class<?>[] screens = {TemperatureMeasureActivity2.class, TemperatureMeasureActivity2.class,
                FitnessActivity.class, WeighingActivity.class};
        for (int i = 0; i < devices.length; i++) {
            // Each list is started fresh for each device, and each device is disconnected after
            // binding, before the next one is chosen.
            Activity list = HomeTestSupport.start(new Intent(app, lists[i]));
            // the list names the model
            assertEquals(devices[i].name, HomeTestSupport.text(list.getWindow().getDecorView(), options[i][0]));
            list.findViewById(options[i][1]).performClick();
            // offerToBind taps Bluetooth only if the option opened a choice screen; otherwise the
            // intent is already the bind screen.
            bindOn(offerToBind(shadowOf(app).getNextStartedActivity()), devices[i]);
            devices[i].disconnect();
        }
        HomeTestSupport.syncAll();
        List<DeviceEntity> rows = new DeviceDao().queryAll();
        // After the sync, the local device table must hold exactly one row per bound device; the
        // rows are printed in the message if the count is off.
        assertEquals(rows.toString(), devices.length, rows.size());

        // the drawer names each by its model and opens its screen
        HomeActivity home = (HomeActivity) HomeTestSupport.startApp();
        shadowOf(home).clickMenuItem(R.id.m_devices);
        HomeActivityTest.showFrames(home);
        RecyclerView drawer = home.findViewById(R.id.rv_device);
        // The drawer's recycler is laid out so its rows exist before clickItem looks for one by
        // the device's name.
        HomeActivityTest.layOut(drawer);
        for (int i = 0; i < devices.length; i++) {
            HomeActivityTest.clickItem(drawer, devices[i].name);
            // Both thermometers are expected to open TemperatureMeasureActivity2, the band
            // FitnessActivity, and the S1 WeighingActivity.
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        // the device list offers each to bind again over Bluetooth
        Activity deviceList = Robolectric.buildActivity(DevicesListActivity.class).setup().get();
        RecyclerView list = deviceList.findViewById(R.id.recycler_view);
        // Layout is redone on each check, since the rows appear only after the list has loaded;
        // the wait ends at one row per device.
        HomeTestSupport.waitFor("the list", () -> {
            HomeActivityTest.layOut(list);
            return list.getChildCount() == devices.length;
        });
        for (int i = 0; i < devices.length; i++) {
            list.getChildAt(i).performClick();
            // Each row leads, through offerToBind where a choice screen comes first, to a bind
            // screen that must carry the row's model name as key_activity_device_name.
            Intent bind = offerToBind(shadowOf(app).getNextStartedActivity());
            String model = HomeTestSupport.text(list.getChildAt(i), R.id.tv_device_name);
            assertEquals(model, bind.getStringExtra("key_activity_device_name"));
        }
    }

    /** On a screen that offers the device to bind (alone, or with the S1's other ways), taps Bluetooth. */
    private Intent offerToBind(Intent offer) {
        String screen = offer.getComponent().getClassName();
        // 0 stands for a screen with no Bluetooth button to tap. Only the mode screen and the
        // Bluetooth-only offer screen get a button id.
        int bluetooth = screen.equals(BindSelectModelForWifiDeviceActivity.class.getName()) ? R.id.bind_select_mode_two
                : screen.equals(BindADForOnlyBluetoothDeviceActivity.class.getName()) ? R.id.btn_bluetooth_bind : 0;
        if (bluetooth == 0) {
            // The intent is returned unchanged, since it already names the bind screen.
            return offer;
        }
        // Starts the choice screen and taps Bluetooth; the bind screen's intent is the next one
        // the app starts.
        HomeTestSupport.start(offer).findViewById(bluetooth).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The account's device list (DevicesListActivity) lists a product of this model, not yet tied
     * to a device here; clicking it gives the screen the list opens.
     */
    private Intent chooseOnTheDeviceList(String model, String type) {
        // The product gets the model as its serial id and the given type, but no Bluetooth
        // address, so the list shows it as a product not yet tied to a device.
        DeviceEntity product = new DeviceEntity();
        product.setSerialId(model);
        product.setType(type);
        HomeTestSupport.saveDevice(product);
        Activity list = Robolectric.buildActivity(DevicesListActivity.class).setup().get();
        RecyclerView products = list.findViewById(R.id.recycler_view);
        // Measures and lays out at 480 by 800 on every check so rows can be created, and waits up
        // to 10 s for the single row.
        DeviceSimulator.waitUntil("the list", 10000, () -> {
            products.measure(0, 0);
            products.layout(0, 0, 480, 800);
            return products.getChildCount() == 1;
        });
        TextView name = products.getChildAt(0).findViewById(R.id.tv_device_name);
        // The row must be named by the model before it is clicked.
        assertEquals(model, name.getText().toString());
        products.getChildAt(0).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the bind screen the intent names, lets the device connect, and waits for Home. */
    private void bindOn(Intent bindScreen, DeviceSimulator.Device device) {
        HomeTestSupport.start(bindScreen);
        // Connecting lets the simulated device answer the bind screen's scan, connection and
        // identity read.
        device.connect();
        Intent[] next = new Intent[1];
        // Polls the started-activity queue and keeps the first intent found. Any screen other than
        // Home started first fails the assertion below.
        DeviceSimulator.waitUntil("Home after binding " + device.name, 10000,
                () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** The account's devices on the server hold this one: its address, serial id (model + serial) and type. */
    private static void assertBound(DeviceSimulator.Device device, String type) throws IOException {
        // Here the serial id is expected to be the model followed by the serial. The S1, KS-BT1
        // and KS-FG1 tests pass their own serial id instead.
        assertBound(device, device.model + device.serial, type);
    }

    private static void assertBound(DeviceSimulator.Device device, String serialId, String type) throws IOException {
        JsonObject reply = HomeTestSupport.serverGet("devices/own/");
        for (JsonElement element : reply.getAsJsonArray("list")) {
            JsonObject bound = element.getAsJsonObject();
            // Entries with no bluetooth field are skipped. The first entry whose address matches
            // is checked and ends the search.
            if (bound.has("bluetooth") && device.mac.equals(bound.get("bluetooth").getAsString())) {
                assertEquals(serialId, bound.get("serialid").getAsString());
                assertEquals(type, bound.get("type").getAsString());
                return;
            }
        }
        // If no entry matches, the whole server reply goes into the error to show what the account
        // holds.
        throw new AssertionError(device.name + " is not bound: " + reply);
    }
}
