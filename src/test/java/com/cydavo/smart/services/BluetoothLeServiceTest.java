package com.cydavo.smart.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.cydavo.scale.activities.WeighingActivity;
import com.cydavo.smart.DeviceSimulator;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.activities.HomeActivity;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.SomaticDataEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        DeviceEntity bound = new DeviceEntity();
        bound.setName("KS-SG1");
        bound.setBluetooth(scale.mac);
        bound.setSerialId(scale.model + scale.serial);
        bound.setType("1");
        new DeviceDao().save(bound);
        // the system binds Home to the service
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                service.onBind(null));
        Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @Test
    public void aBoundScaleFoundFromHomeIsConnectedAndItsWeighingScreenOpened() {
        scale.connect();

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
        assertEquals(scale.model + scale.serial, saved.getSerialid());
    }
}
