package com.cydavo.koogeek.ble.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydavo.koogeek.ble.callback.SyncCallback;
import com.cydavo.koogeek.ble.device.DeviceProxy;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.TemperatureData;
import com.cydavo.koogeek.ble.listener.temperature.TemperatureCompositeListener;
import com.cydavo.smart.BluetoothTestSupport;
import com.cydavo.smart.DeviceSimulator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What connecting rests on: the scan takes only the names the connection supports, a second
 * connection of a type shares the connected device, and a link that drops or Bluetooth switched off
 * is reported to the listeners and frees the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    private DeviceSimulator simulator;
    private DeviceSimulator.Thermometer thermometer;
    private BluetoothTestSupport.Recorder<TemperatureCompositeListener> app;

    @Before
    public void setUp() {
        simulator = new DeviceSimulator();
        thermometer = simulator.thermometer("KS-BT1");
        app = BluetoothTestSupport.recorder(TemperatureCompositeListener.class);
    }

    @Test
    public void theScanTakesOnlyTheSupportedNames() {
        DeviceSimulator.Scale scale = simulator.scale("KS-SG1");
        DeviceManager.getInstance().connect(RuntimeEnvironment.getApplication(), new DeviceProxy(), app.listener);

        scale.advertise();
        DeviceSimulator.advance(1000);
        thermometer.connect();

        assertFalse(scale.hasConnection());
        assertTrue(thermometer.hasConnection());
    }

    @Test
    public void aSecondConnectionOfATypeSharesTheConnectedDevice() {
        BluetoothTestSupport.connect(new DeviceProxy(), app.listener, thermometer);
        BluetoothTestSupport.Recorder<TemperatureCompositeListener> second =
                BluetoothTestSupport.recorder(TemperatureCompositeListener.class);

        DeviceManager.getInstance().connect(RuntimeEnvironment.getApplication(), new DeviceProxy(), second.listener);
        thermometer.measure(37.1f);

        assertEquals(37.1f, second.<TemperatureData>last("onTemperatureData").getTemperature(), 0.001f);
        assertEquals(1, DeviceManager.getInstance().getRegistry().getDevices().size());
    }

    @Test
    public void aDroppedLinkOrBluetoothOffIsReportedAndFreesTheDevice() {
        BluetoothTestSupport.Recorder<SyncCallback> screen = BluetoothTestSupport.recorder(SyncCallback.class);
        DeviceManager.getInstance().addListener(screen.listener);
        BluetoothTestSupport.connect(new DeviceProxy(), app.listener, thermometer);

        thermometer.disconnect();

        DeviceInfo dropped = (DeviceInfo) app.calls("onDataReceived").get(app.calls("onDataReceived").size() - 1)[0];
        assertEquals(thermometer.mac, dropped.getSerial());
        assertEquals(Boolean.FALSE, app.calls("onDataReceived").get(app.calls("onDataReceived").size() - 1)[1]);
        assertNull(DeviceManager.getInstance().findDeviceByHandle(4));

        BluetoothTestSupport.connect(new DeviceProxy(), app.listener, thermometer);
        simulator.setBluetoothEnabled(false);

        assertFalse(thermometer.hasConnection());
        assertNull(DeviceManager.getInstance().findDeviceByHandle(4));
        assertEquals(Boolean.FALSE, screen.last("onSyncFinished"));
    }
}
