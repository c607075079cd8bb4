package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.DeviceSimulator;
import com.cydavo.smart.R;
import com.cydavo.smart.entities.DeviceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The band screen, opened from the device drawer's band item: it connects the band, shows it in
 * its device indicator, and its workout items open the workout screen for that band.
 */
@RunWith(RobolectricTestRunner.class)
public class FitnessActivityTest {

    @Test
    public void theBandScreenConnectsTheBandAndOpensItsWorkout() {
        DeviceManager.getInstance().getRegistry().clear();
        DeviceSimulator.Band band = new DeviceSimulator().band("KS-FG1");
        DeviceEntity entity = new DeviceEntity();
        entity.setName("KS-FG1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FitnessActivity.class)
                .putExtra("device_entity", entity);
        ActivityController<FitnessActivity> controller = Robolectric.buildActivity(FitnessActivity.class, intent).setup();
        band.connect();
        controller.pause().resume();
        FitnessActivity screen = controller.get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.device_indicator).getVisibility());
        assertEquals(band.mac, FitnessActivity.currentDeviceId);

        // the first item (riding) opens the workout screen for the connected band
        ViewGroup items = screen.findViewById(R.id.free_draggable_layout);
        items.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(band.mac, next.getStringExtra("extra_key_connected_device_mac"));
        assertEquals(1, next.getIntExtra("key_model_tag", -1));
    }
}
