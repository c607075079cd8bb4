package com.cydavo.koogeek.ble.balance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.cydavo.koogeek.ble.connection.koogeek.DeviceRouter;
import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.listener.balance.CompositeBalanceListener;
import com.cydavo.smart.BluetoothTestSupport;
import com.cydavo.smart.DeviceSimulator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Koogeek-S1 scale's frames (55 AA 55 AA cmd len payload xor): what a weighing frame carries, a
 * frame whose checksum is wrong refused, the identity its greeting carries, and the frames the app
 * must answer.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceCallbackTest {
    private DeviceSimulator.Scale scale;
    private BluetoothTestSupport.Recorder<CompositeBalanceListener> app;

    @Before
    public void setUp() {
        scale = new DeviceSimulator().scale("Koogeek-S1");
        app = BluetoothTestSupport.recorder(CompositeBalanceListener.class);
        BluetoothTestSupport.connect(new DeviceRouter(), app.listener, scale);
    }

    @Test
    public void aWeighingFrameGivesWeightAndImpedanceAndOneWithABadChecksumIsRefused() {
        scale.send("FFF4", DeviceSimulator.Scale.s1Weight(0x02, 72.3f, 480));
        byte[] bad = DeviceSimulator.Scale.s1Weight(0x02, 80f, 480);
        bad[bad.length - 1] ^= 0x5A;
        scale.send("FFF4", bad);
        DeviceSimulator.settle();

        BalanceData stable = (BalanceData) app.calls("onBalanceStable").get(0)[0];
        assertEquals(72.3f, stable.getWeight(), 0.001f);
        assertEquals(480, stable.getImpedance());
        assertEquals(0, stable.getUnit());
        assertEquals(scale.mac, stable.getDescription());
        for (Object[] call : app.calls("onBalanceStable")) {
            if (call[0] != null) {
                assertNotEquals(80f, ((BalanceData) call[0]).getWeight(), 0.001f);
            }
        }
    }

    @Test
    public void theScalesGreetingGivesItsIdentityAndIsEchoedAndItsKeyFrameAcknowledged() {
        // the greeting (command 1, its clock) came on connecting: the app sends it back and names
        // the scale by its serial, its address (it serves no serial number)
        DeviceSimulator.waitUntil("the echo", 5000, () -> scale.written("FFF3").size() == 1);
        assertArrayEquals(scale.s1Greeting(), scale.written("FFF3").get(0));
        assertEquals(scale.mac, app.<DeviceInfo>last("onBalanceStart").getFirmware());

        scale.send("FFF4", DeviceSimulator.Scale.s1Weight(0x07, 70f, 500));

        DeviceSimulator.waitUntil("the acknowledgement", 5000, () -> scale.written("FFF3").size() == 2);
        assertArrayEquals(new byte[]{0x55, (byte) 0xAA, 0x55, (byte) 0xAA, (byte) 0x87, 0x01, 0x00, (byte) 0x86},
                scale.written("FFF3").get(1));
        assertEquals(70f, app.<BalanceData>last("onBalanceFinal").getWeight(), 0.001f);
    }
}
