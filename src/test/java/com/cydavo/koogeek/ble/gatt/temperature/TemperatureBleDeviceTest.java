/*
 * Drives a simulated thermometer that sends 10-byte frames whose last byte is a checksum, through
 * a DeviceProxy. setUp connects and blocks until onTemperatureTime arrives, so every test starts
 * after the clock exchange. One test sends two good readings and one frame with a broken sum; the
 * other sends a history and checks that each entry's time is an offset from the clock the
 * thermometer answered with.
 */
package com.cydavo.koogeek.ble.gatt.temperature;

import static org.junit.Assert.assertEquals;

import com.cydavo.koogeek.ble.device.DeviceProxy;
import com.cydavo.koogeek.ble.entity.data.TemperatureData;
import com.cydavo.koogeek.ble.listener.temperature.TemperatureCompositeListener;
import com.cydavo.smart.BluetoothTestSupport;
import com.cydavo.smart.DeviceSimulator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The KS-BT1 thermometer's 10-byte frames, whose last byte is the sum of the others: readings, a
 * frame with a wrong sum refused, and the history timed from the clock the thermometer answers
 * the app's clock with.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureBleDeviceTest {
    /**
     * One minute in milliseconds, the unit of the spacing between history entries.
     */
    private static final long MINUTE = 60000;
    private DeviceSimulator.Thermometer thermometer;
    private BluetoothTestSupport.Recorder<TemperatureCompositeListener> app;

    @Before
    public void setUp() {
        thermometer = new DeviceSimulator().thermometer("KS-BT1");
        app = BluetoothTestSupport.recorder(TemperatureCompositeListener.class);
        BluetoothTestSupport.connect(new DeviceProxy(), app.listener, thermometer);
        // The history times are counted from this answer, so no test may start before it.
        DeviceSimulator.waitUntil("the thermometer's clock", 5000, () -> !app.calls("onTemperatureTime").isEmpty());
    }

    @Test
    public void aReadingIsTakenAndOneWithAWrongSumRefused() {
        thermometer.measure(36.6f);
        // Rounded half up, 36.55 is expected to show as 36.6.
        thermometer.measure(36.55f);
        byte[] bad = DeviceSimulator.Thermometer.bt1Frame(0xA1, 0, 0, 0, 0, 0, 0, 0x0F, 0x3C);
        // Raising the last byte makes the sum wrong, so the frame has to be refused and the count
        // stays at two.
        bad[9]++;
        thermometer.send("FFF1", bad);
        DeviceSimulator.settle();

        List<Object[]> readings = app.calls("onTemperatureData");
        assertEquals(2, readings.size());
        assertEquals(36.6f, ((TemperatureData) readings.get(0)[0]).getTemperature(), 0.001f);
        assertEquals(36.6f, ((TemperatureData) readings.get(1)[0]).getTemperature(), 0.001f);
    }

    @Test
    public void theHistoryIsTimedFromTheThermometersClock() {
        // The clock the thermometer reported during setUp is the base for every history time.
        long clock = app.last("onTemperatureTime");

        thermometer.history(36.5f, 36.7f, 36.9f, 37.0f, 37.2f);

        List<TemperatureData> history = app.last("onTemperatureList");
        assertEquals(5, history.size());
        float[] celsius = {36.5f, 36.7f, 36.9f, 37.0f, 37.2f};
        long[] minutes = {5, 10, 15, 20, 25};
        for (int i = 0; i < 5; i++) {
            assertEquals(celsius[i], history.get(i).getTemperature(), 0.001f);
            // For example, the third entry is expected at clock + 15 × 60000 ms.
            assertEquals(clock + minutes[i] * MINUTE, history.get(i).getTime());
        }
    }
}
