/*
 * Checks the device list in one test. It signs in, opens the list with no devices and waits until
 * the list is hidden and the empty view is shown. It then saves a scale for the account, taps the
 * empty view to reload, and waits for exactly one row. The row's name and its click must lead to
 * BindADForOnlyBluetoothDeviceActivity with that device's name and Bluetooth address.
 */
package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydavo.smart.DeviceSimulator;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.entities.DeviceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The device list: the account's devices as the server lists them (empty: a tap reloads), each
 * opening the offer to bind it over Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesListActivityTest {

    @Test
    public void anEmptyListReloadsWhenTappedAndADeviceOpensItsBindOffer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeTestSupport.signIn("Ann", "Lee");
        Activity list = Robolectric.buildActivity(DevicesListActivity.class).setup().get();
        TextView empty = list.findViewById(R.id.empty_view);
        RecyclerView devices = list.findViewById(R.id.recycler_view);
        // The list fills in asynchronously, so the test polls for up to 10000 ms.
        DeviceSimulator.waitUntil("the empty list", 10000, () -> devices.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // a scale is bound to the account meanwhile (on another phone)
        DeviceEntity scale = new DeviceEntity();
        scale.setSerialId("KS-SG1201700000001");
        scale.setBluetooth("C0:FF:EE:00:01:01");
        scale.setType("1");
        // The device is saved only after the first load, so it can appear only through the reload.
        HomeTestSupport.saveDevice(scale);

        empty.performClick();
        // Each poll measures and lays the list out at 480 by 800, because a RecyclerView creates
        // no rows until it is laid out.
        DeviceSimulator.waitUntil("the list", 10000, () -> {
            devices.measure(0, 0);
            devices.layout(0, 0, 480, 800);
            return devices.getChildCount() == 1;
        });
        assertEquals(View.GONE, empty.getVisibility());
        // named by its model, which picks the bind screen
        String name = ((TextView) devices.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString();
        // The expected name is the first six characters of the serial.
        assertEquals("KS-SG1", name);
        devices.getChildAt(0).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BindADForOnlyBluetoothDeviceActivity.class.getName(), next.getComponent().getClassName());
        // The offered entity must carry the name shown in the row and the saved Bluetooth address.
        DeviceEntity offered = next.getParcelableExtra("device_entity");
        assertEquals(name, offered.getName());
        assertEquals("C0:FF:EE:00:01:01", offered.getBluetooth());
    }
}
