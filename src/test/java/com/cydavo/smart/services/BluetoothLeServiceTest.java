/*
 * Setup signs in, creates a simulated scale, binds it under "1" and opens Home, so the service has
 * a bound device to find while scanning. One test waits for the weighing screen to be started
 * after the scale connects. The other has the scale send a stored weighing and looks it up in
 * SomaticDataDao by its time.
 */
package com.cydavo.smart.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cydavo.scale.activities.WeighingActivity;
import com.cydavo.smart.BluetoothTestSupport;
import com.cydavo.smart.DeviceSimulator;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.SomaticDataEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Home's Bluetooth service: it scans while Home is shown, connects the bound devices it finds and
 * opens the measuring screen for the device's type; the app's own listener takes its readings.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLeServiceTest {
    private Application app;
    private DeviceSimulator.Scale scale;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HomeTestSupport.signIn("Ann", "Lee");
        scale = new DeviceSimulator().scale("KS-SG1");
        BluetoothTestSupport.bind(scale, "1");
        HomeTestSupport.openHome(null);
    }

    @Test
    public void aBoundScaleFoundFromHomeIsConnectedAndItsWeighingScreenOpened() {
        scale.connect();

        // Polls for up to 10000 ms; each poll drains the queue of started activities, so intents
        // for other screens are consumed and skipped, and intents without a component are passed
        // over.
        DeviceSimulator.waitUntil("the weighing screen", 10000, () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null
                        && WeighingActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aWeighingKeptOnTheScaleIsSavedByTheAppsListener() {
        scale.connect();
        // The time is cut to a whole second and set one hour back: 1700000123456 becomes
        // 1700000123000, then 1699996523000. The lookup below compares createtime with this value
        // exactly.
        long weighedAt = System.currentTimeMillis() / 1000 * 1000 - 3600000;

        scale.storedWeighing(70.5f, weighedAt);

        SomaticDataEntity saved = null;
        for (SomaticDataEntity entity : new SomaticDataDao().listAll()) {
            if (entity.getCreatetime() == weighedAt) {
                saved = entity;
            }
        }
        assertNotNull("no weighing saved", saved);
        assertEquals(70.5f, saved.getWeight(), 0.001f);
        // The saved serial id is the scale's model followed by its serial.
        assertEquals(scale.model + scale.serial, saved.getSerialid());
    }
}
