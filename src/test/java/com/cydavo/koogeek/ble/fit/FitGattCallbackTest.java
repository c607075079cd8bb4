package com.cydavo.koogeek.ble.fit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cydavo.koogeek.ble.entity.data.ThresholdData;
import com.cydavo.koogeek.ble.listener.pair.PairCompositeListener;
import com.cydavo.koogeek.ble.session.DeviceImpl;
import com.cydavo.smart.BluetoothTestSupport;
import com.cydavo.smart.DeviceSimulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The KS-FG1 band's level: the band counts from 0 and the app shows one more, whether the level is
 * changed on the band or by the app's level command (AA 55 03 08 n), which the band answers.
 */
@RunWith(RobolectricTestRunner.class)
public class FitGattCallbackTest {

    @Test
    public void theLevelIsReportedOneUpWhicheverSideChangesIt() {
        DeviceSimulator.Band band = new DeviceSimulator().band("KS-FG1");
        BluetoothTestSupport.Recorder<PairCompositeListener> app =
                BluetoothTestSupport.recorder(PairCompositeListener.class);
        DeviceImpl session = new DeviceImpl();
        BluetoothTestSupport.connect(session, app.listener, band);

        band.setLevel(2);
        session.powerOn();
        DeviceSimulator.waitUntil("the band's answer", 5000, () -> app.calls("onPairData").size() == 2);

        List<Object[]> levels = app.calls("onPairData");
        assertEquals(3, ((ThresholdData) levels.get(0)[1]).getLow());
        // one up from the band's own level
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x55, 0x03, 0x08, 0x03}, band.written("2B11").get(band.written("2B11").size() - 1));
        assertEquals(4, ((ThresholdData) levels.get(1)[1]).getLow());
    }
}
