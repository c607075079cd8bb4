/*
 * Connects a simulated scale through a DeviceRouter and checks what follows discovery: a ready
 * flag to the listener, a clock written to FFF7, an identity built from model plus serial that
 * also becomes the router's device name, and the battery level. The test waits only for onStatus
 * and then reads the other reports as already recorded.
 */
package com.cydavo.koogeek.ble.gatt;

import static org.junit.Assert.assertEquals;

import com.cydavo.koogeek.ble.connection.koogeek.DeviceRouter;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.listener.balance.CompositeBalanceListener;
import com.cydavo.smart.BluetoothTestSupport;
import com.cydavo.smart.DeviceSimulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * Once the services are discovered the app tells its listeners the device is ready, sets the
 * device's clock, reads its model and serial number (which become its name) and its battery level.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseGattCallbackTest {

    @Test
    public void aDiscoveredDeviceGetsTheClockAndReportsItsIdentityAndBattery() {
        DeviceSimulator.Scale scale = new DeviceSimulator().scale("KS-SG1");
        scale.battery = 64;
        BluetoothTestSupport.Recorder<CompositeBalanceListener> app =
                BluetoothTestSupport.recorder(CompositeBalanceListener.class);
        DeviceRouter router = new DeviceRouter();

        BluetoothTestSupport.connect(router, app.listener, scale);
        DeviceSimulator.waitUntil("the battery level", 5000, () -> !app.calls("onStatus").isEmpty());

        // The first onDataReceived has TRUE as its second argument, the ready signal; a later call
        // carries the DeviceInfo.
        assertEquals(Boolean.TRUE, app.calls("onDataReceived").get(0)[1]);
        byte[] clock = scale.written("FFF7").get(0);
        Calendar now = Calendar.getInstance();
        // The year goes low byte first: byte 0 is the low byte and byte 1 is shifted up by 8.
        assertEquals(now.get(Calendar.YEAR), (clock[0] & 0xFF) | (clock[1] & 0xFF) << 8);
        // The month is sent counting from 1, so Calendar's 0-based month gets 1 added.
        assertEquals(now.get(Calendar.MONTH) + 1, clock[2]);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), clock[3]);
        DeviceInfo identity = app.last("onDataReceived");
        // The identity joins the model and the serial with nothing between them.
        assertEquals(scale.model + scale.serial, identity.getFirmware());
        assertEquals(scale.model + scale.serial, router.getSettings().getName());
        // The value set on the simulated scale above comes back unchanged.
        assertEquals(64, (int) app.<Integer>last("onStatus"));
    }
}
