/*
 * Checks BloodPressureParser against one hand-built result frame. parseBloodPressure, given null
 * as its second argument, reads the systolic, diastolic and pulse bytes, and parseTimestamp turns
 * the date bytes into epoch milliseconds. The test reads those milliseconds back through a default
 * Calendar, field by field.
 */
package com.cydavo.koogeek.ble.protocol;

import static org.junit.Assert.assertEquals;

import com.cydavo.koogeek.ble.entity.data.BloodPressureData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureParserTest {

    @Test
    public void resultFrameGivesPressuresPulseAndTime() {
        // 0x0E result: b1 systolic, b3 diastolic, b7-8 year LE, b9-13 M D h m s, b14 pulse
        byte[] frame = {0x0E, (byte) 135, 0, 85, 0, 0, 0, (byte) 0xEA, 0x07, 3, 9, 14, 5, 30, 72};

        // Passing null as the second argument shows the pressures and pulse come from the frame
        // alone.
        BloodPressureData data = BloodPressureParser.parseBloodPressure(frame, null);

        assertEquals(135f, data.getSystolic(), 0f);
        assertEquals(85f, data.getDiastolic(), 0f);
        assertEquals(72, data.getHeartRate());
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(BloodPressureParser.parseTimestamp(frame));
        assertEquals(2026, time.get(Calendar.YEAR));
        // Calendar months count from 0, so month byte 3 has to come back as MARCH.
        assertEquals(Calendar.MARCH, time.get(Calendar.MONTH));
        assertEquals(9, time.get(Calendar.DAY_OF_MONTH));
        // Hour 14 read back as the hour of day shows the 24-hour value is kept.
        assertEquals(14, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, time.get(Calendar.SECOND));
    }
}
