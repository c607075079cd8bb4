/*
 * Saves a monitor for a signed-in user and opens its screen with the device in the intent. It
 * renames the device through the more menu's popup and the rename dialog, then waits for the
 * toolbar title and checks the server's device list.
 */
package com.cydavo.smart.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.cydavo.smart.DeviceSimulator;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.activities.BloodMeasureActivity;
import com.cydavo.smart.entities.DeviceEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Renaming a bound device: the device drawer opens the monitor's screen, its menu opens the rename
 * dialog, and the name given there is saved on the server and shown as the screen's title.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRenameDialogTest {

    @Test
    public void aMonitorRenamedOnItsScreenIsRenamedOnTheServer() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        HomeTestSupport.signIn("Ann", "Lee");
        DeviceEntity monitor = new DeviceEntity();
        monitor.setName("KS-BP1");
        monitor.setSerialId("KS-BP1201700000002");
        monitor.setBluetooth("C4:7C:8D:00:00:02");
        monitor.setType("2");
        // Saved first, so the rename has a stored device to change.
        HomeTestSupport.saveDevice(monitor);
        // as the device drawer opens it
        Intent intent = new Intent(app, BloodMeasureActivity.class).putExtra("DeviceEntity", monitor);
        Activity screen = Robolectric.buildActivity(BloodMeasureActivity.class, intent).setup().get();

        shadowOf(screen).clickMenuItem(R.id.menu_item_more);
        // The more menu opens a popup, and its tv_blood_note entry opens the rename dialog.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_blood_note).performClick();
        DeviceSimulator.settle();
        // The dialog is looked up by its fragment tag after settle, once the popup click has added
        // it.
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("ChooseNoteNameFragment");
        ((EditText) dialog.getDialog().findViewById(R.id.device_name_input)).setText("Bedroom");
        dialog.getDialog().findViewById(R.id.rename_btn_positive).performClick();

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The title change signals that the rename finished; the wait is bounded by 10000.
        DeviceSimulator.waitUntil("the rename", 10000, () -> "Bedroom".contentEquals(toolbar.getTitle()));
        // Every device the server lists for the account must carry the monitor's bluetooth
        // address, its serial and the new alias, so the list is expected to hold only this
        // monitor.
        for (JsonElement element : HomeTestSupport.serverGet("devices/own/").getAsJsonArray("list")) {
            JsonObject device = element.getAsJsonObject();
            assertEquals("C4:7C:8D:00:00:02", device.get("bluetooth").getAsString());
            assertEquals("Bedroom", device.get("alias").getAsString());
            assertEquals("KS-BP1201700000002", device.get("serialid").getAsString());
        }
    }
}
