/*
 * Exercises the DeviceManager singleton against a simulated thermometer and scale. getInstance
 * returns the manager that all tests use, and connect takes the application, a DeviceProxy and a
 * listener. Scanning, delayed connects and teardown are driven by advertise, connect and
 * disconnect on the simulated devices and by advancing simulated time. The tests cover name
 * filtering, a shared connection, link loss and Bluetooth off, a cancelled delayed connect, and a
 * lock ordering between the scan thread and the app thread.
 */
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
 * connection of a type shares the connected device, a link that drops or Bluetooth switched off
 * is reported to the listeners and frees the device, a device let go before its delayed connect stays
 * unconnected, and a scan result on the system's thread doesn't lock up a connect on the app's.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    /**
     * One simulator holds both devices; its setBluetoothEnabled acts on the whole simulated
     * adapter.
     */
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
        // Connecting starts a scan; a scale advertising a name the DeviceProxy does not take must
        // be passed over.
        DeviceManager.getInstance().connect(RuntimeEnvironment.getApplication(), new DeviceProxy(), app.listener);

        scale.advertise();
        // One second of simulated time lets any delayed connect run before the checks.
        DeviceSimulator.advance(1000);
        thermometer.connect();

        assertFalse(scale.hasConnection());
        assertTrue(thermometer.hasConnection());
    }

    @Test
    public void aSecondConnectionOfATypeSharesTheConnectedDevice() {
        // The first connection is complete before the second connect, so the second one finds the
        // device already connected.
        BluetoothTestSupport.connect(new DeviceProxy(), app.listener, thermometer);
        BluetoothTestSupport.Recorder<TemperatureCompositeListener> second =
                BluetoothTestSupport.recorder(TemperatureCompositeListener.class);

        DeviceManager.getInstance().connect(RuntimeEnvironment.getApplication(), new DeviceProxy(), second.listener);
        // A reading that reaches the second listener shows that it joined the existing connection.
        thermometer.measure(37.1f);

        assertEquals(37.1f, second.<TemperatureData>last("onTemperatureData").getTemperature(), 0.001f);
        // The registry still holds one device, not one per connect.
        assertEquals(1, DeviceManager.getInstance().getRegistry().getDevices().size());
    }

    @Test
    public void aDroppedLinkOrBluetoothOffIsReportedAndFreesTheDevice() {
        BluetoothTestSupport.Recorder<SyncCallback> screen = BluetoothTestSupport.recorder(SyncCallback.class);
        // This listener is registered on the manager rather than on a connection, and receives
        // onSyncFinished.
        DeviceManager.getInstance().addListener(screen.listener);
        BluetoothTestSupport.connect(new DeviceProxy(), app.listener, thermometer);

        thermometer.disconnect();

        // The last onDataReceived carries the dropped device's DeviceInfo, with the MAC as its
        // serial, and FALSE as its second argument.
        DeviceInfo dropped = (DeviceInfo) app.calls("onDataReceived").get(app.calls("onDataReceived").size() - 1)[0];
        assertEquals(thermometer.mac, dropped.getSerial());
        assertEquals(Boolean.FALSE, app.calls("onDataReceived").get(app.calls("onDataReceived").size() - 1)[1]);
        assertNull(DeviceManager.getInstance().findDeviceByHandle(4));

        // Reconnect to check the second way a link ends.
        BluetoothTestSupport.connect(new DeviceProxy(), app.listener, thermometer);
        simulator.setBluetoothEnabled(false);

        assertFalse(thermometer.hasConnection());
        assertNull(DeviceManager.getInstance().findDeviceByHandle(4));
        // Switching Bluetooth off ends with onSyncFinished(FALSE) on the manager's listener.
        assertEquals(Boolean.FALSE, screen.last("onSyncFinished"));
    }

    @Test
    public void aDeviceLetGoWithinTheConnectDelayIsNotConnected() {
        DeviceManager.getInstance().connect(RuntimeEnvironment.getApplication(), new DeviceProxy(), app.listener);
        // The thermometer is seen, but the connect to it waits for a delay.
        thermometer.advertise();

        // disconnectAll comes before the delay runs out; advancing 1000 ms then lets the pending
        // connect fire, and it must find nothing to connect.
        DeviceManager.getInstance().disconnectAll();
        DeviceSimulator.advance(1000);

        assertFalse(thermometer.hasConnection());
    }

    @Test
    public void aScanResultArrivingWhileTheAppConnectsDoesNotLockBothUp() throws InterruptedException {
        DeviceManager manager = DeviceManager.getInstance();
        manager.connect(RuntimeEnvironment.getApplication(), new DeviceProxy(), app.listener);
        // the system's thread delivers the result while the app's thread is inside connect
        Thread scan = new Thread(thermometer::advertise);
        Thread connect = new Thread(() -> {
            // The app-side thread takes the manager's lock first and then starts the scan thread,
            // so the scan result arrives while connect is in progress.
            synchronized (manager) {
                scan.start();
                // Spin until the scan thread blocks on a lock, or finishes without blocking, so
                // the loop cannot run forever.
                while (scan.getState() != Thread.State.BLOCKED && scan.isAlive()) {
                    Thread.yield();
                }
                // A second connect made while still holding the lock; if it waits on the scan
                // thread, which waits on this lock, both threads hang.
                manager.connect(RuntimeEnvironment.getApplication(), new DeviceProxy(), app.listener);
            }
        });
        // Daemon threads, so a hung pair does not keep the test JVM alive after the assertion
        // fails.
        scan.setDaemon(true);
        connect.setDaemon(true);
        connect.start();

        // The joins are bounded: a lock-up shows as threads still alive after the 10-second waits.
        connect.join(10000);
        scan.join(10000);
        assertFalse(connect.isAlive() || scan.isAlive());
    }
}
