/*
 * Drives a simulated blood-pressure monitor through one measurement and checks what reaches a
 * recording listener: pulse counts while pumping, one saved result, one completion, and a stored
 * reading with its time. The recorder keeps every listener call by method name, so after
 * DeviceSimulator.settle lets the queued frames through, the assertions read the last call or all
 * calls of a method.
 */
package com.cydavo.koogeek.ble.bloodpressure;

import static org.junit.Assert.assertEquals;

import com.cydavo.koogeek.ble.device.bloodpressure.BloodPressureRouter;
import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.koogeek.ble.entity.data.PulseData;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureCompositeListener;
import com.cydavo.smart.BluetoothTestSupport;
import com.cydavo.smart.DeviceSimulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The KS-BP1 monitor's frames: pulse counts while pumping, a result (systolic, diastolic and pulse
 * each above 10), a result without readings ending the measurement, and stored readings with their
 * time.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureDeviceCallbackTest {

    @Test
    public void aMeasurementIsReportedAndAResultWithoutReadingsEndsIt() {
        DeviceSimulator.BloodPressureMonitor monitor = new DeviceSimulator().bloodPressure("KS-BP1");
        BluetoothTestSupport.Recorder<BloodPressureCompositeListener> app =
                BluetoothTestSupport.recorder(BloodPressureCompositeListener.class);
        BluetoothTestSupport.connect(new BloodPressureRouter(), app.listener, monitor);
        // Whole seconds two hours back, so the time carried in the frames compares exactly with
        // what comes back.
        long measuredAt = System.currentTimeMillis() / 1000 * 1000 - 7200000;

        monitor.measure(121, 79, 66);
        // This result frame carries 5 where the pulse goes, which makes it the result without
        // readings; only one onBloodPressureSaved is expected, so this frame ends the measurement
        // instead of being saved.
        monitor.send("FFF4", DeviceSimulator.BloodPressureMonitor.result(121, 79, 5, measuredAt));
        monitor.storedReading(118, 76, 70, measuredAt);
        DeviceSimulator.settle();

        // The last count reported while pumping is expected to be 3.
        assertEquals(3, app.<PulseData>last("onBloodPressureInfo").getCount());
        assertEquals(1, app.calls("onBloodPressureSaved").size());
        BloodPressureData result = app.last("onBloodPressureSaved");
        assertEquals(121f, result.getSystolic(), 0f);
        assertEquals(79f, result.getDiastolic(), 0f);
        // The heart rate comes from the measured result (66), not from the frame that carries 5.
        assertEquals(66, result.getHeartRate());
        assertEquals(1, app.calls("onComplete").size());
        BloodPressureData stored = app.last("onBloodPressureData");
        assertEquals(118f, stored.getSystolic(), 0f);
        // The stored reading keeps the time it was sent with, to the millisecond.
        assertEquals(measuredAt, stored.getTime());
    }
}
