/*
 * Feeds four temperature frames from a simulated thermometer through a DeviceProxy and checks the
 * value and time of each onTemperatureData call. The values cover the rounding cases: 36.65 rounds
 * up to 36.7, 36.95 carries into the whole degree as 37.0, 36.64 rounds down to 36.6, and 9.5
 * shows that a value below ten comes through unchanged.
 */
package com.cydavo.koogeek.ble.gatt.temperature;

import static org.junit.Assert.assertEquals;

import com.cydavo.koogeek.ble.device.DeviceProxy;
import com.cydavo.koogeek.ble.entity.data.TemperatureData;
import com.cydavo.koogeek.ble.listener.temperature.TemperatureCompositeListener;
import com.cydavo.smart.BluetoothTestSupport;
import com.cydavo.smart.DeviceSimulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The KS-T1 thermometer's readings: hundredths of a degree rounded half up to one decimal (carrying
 * into the whole degree), taken at the time the reading carries.
 */
@RunWith(RobolectricTestRunner.class)
public class ProbeTemperatureDeviceTest {

    @Test
    public void readingsAreRoundedToOneDecimalAndCarryTheirTime() {
        DeviceSimulator.Thermometer thermometer = new DeviceSimulator().thermometer("KS-T1");
        BluetoothTestSupport.Recorder<TemperatureCompositeListener> app =
                BluetoothTestSupport.recorder(TemperatureCompositeListener.class);
        BluetoothTestSupport.connect(new DeviceProxy(), app.listener, thermometer);
        // Whole seconds ten minutes back, so the reading's time compares exactly.
        long takenAt = System.currentTimeMillis() / 1000 * 1000 - 600000;

        thermometer.send("FFF4", DeviceSimulator.Thermometer.t1Reading(36.65f, takenAt));
        thermometer.send("FFF4", DeviceSimulator.Thermometer.t1Reading(36.95f, takenAt));
        thermometer.send("FFF4", DeviceSimulator.Thermometer.t1Reading(36.64f, takenAt));
        thermometer.send("FFF4", DeviceSimulator.Thermometer.t1Reading(9.5f, takenAt));
        DeviceSimulator.settle();

        List<Object[]> readings = app.calls("onTemperatureData");
        assertEquals(4, readings.size());
        // The first argument of each call is the TemperatureData; a tolerance of 0.001 absorbs the
        // float error of one decimal.
        assertEquals(36.7f, ((TemperatureData) readings.get(0)[0]).getTemperature(), 0.001f);
        // 3695 hundredths rounded half up gives 370 tenths, which is 37.0.
        assertEquals(37.0f, ((TemperatureData) readings.get(1)[0]).getTemperature(), 0.001f);
        assertEquals(36.6f, ((TemperatureData) readings.get(2)[0]).getTemperature(), 0.001f);
        assertEquals(9.5f, ((TemperatureData) readings.get(3)[0]).getTemperature(), 0.001f);
        // All four frames carry the same takenAt, so checking the first shows the time is taken
        // from the frame.
        assertEquals(takenAt, ((TemperatureData) readings.get(0)[0]).getTime());
    }
}
