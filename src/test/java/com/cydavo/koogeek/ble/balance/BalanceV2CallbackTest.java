/*
 * Feeds a simulated KS-SG1 scale three live frames and one timed frame over the FFF4
 * characteristic after connecting it through DeviceRouter, then checks what reaches the composite
 * balance listener. Live frames must arrive as onBalanceStable calls in send order, each with its
 * own unit, while the timed frame is reported through onBalanceUnstable with the weight and time
 * it carries.
 */
package com.cydavo.koogeek.ble.balance;

import static org.junit.Assert.assertEquals;

import com.cydavo.koogeek.ble.connection.koogeek.DeviceRouter;
import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.listener.balance.CompositeBalanceListener;
import com.cydavo.koogeek.ble.protocol.WeightUtil;
import com.cydavo.smart.BluetoothTestSupport;
import com.cydavo.smart.DeviceSimulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The KS-SG1 scale's frames: the unit each live frame's key names, weights in 0.01 kg little
 * endian, and the time a timed frame carries.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceV2CallbackTest {

    @Test
    public void liveFramesCarryTheirUnitAndTimedFramesTheirTime() {
        DeviceSimulator.Scale scale = new DeviceSimulator().scale("KS-SG1");
        BluetoothTestSupport.Recorder<CompositeBalanceListener> app =
                BluetoothTestSupport.recorder(CompositeBalanceListener.class);
        BluetoothTestSupport.connect(new DeviceRouter(), app.listener, scale);
        // One day (86400000 ms) before now, with the milliseconds dropped, so the exact time
        // comparison at the end can hold.
        long weighedAt = System.currentTimeMillis() / 1000 * 1000 - 86400000L;

        scale.send("FFF4", new byte[]{0x04, (byte) 0x80, 0x6A, 0x1B});
        scale.send("FFF4", new byte[]{0x05, (byte) 0x80, 0x10, 0x3C});
        scale.send("FFF4", new byte[]{0x05, (byte) 0xC0, 0x2C, 0x01});
        scale.send("FFF4", DeviceSimulator.Scale.sg1Timed(68.25f, weighedAt));
        DeviceSimulator.settle();

        List<Object[]> live = app.calls("onBalanceStable");
        // Three, not four: the timed frame must not appear among the stable readings.
        assertEquals(3, live.size());
        assertReading(live.get(0), WeightUtil.UNIT_KG, 70.18f);
        assertReading(live.get(1), WeightUtil.UNIT_LB, 153.76f);
        assertReading(live.get(2), WeightUtil.UNIT_ST, 3.0f);
        BalanceData timed = app.last("onBalanceUnstable");
        assertEquals(68.25f, timed.getWeight(), 0.001f);
        assertEquals(weighedAt, timed.getTime());
    }

    /**
     * Weights are compared within 0.001 since they come back as floats.
     */
    private static void assertReading(Object[] call, int unit, float weight) {
        BalanceData data = (BalanceData) call[0];
        assertEquals(unit, data.getUnit());
        assertEquals(weight, data.getWeight(), 0.001f);
    }
}
