package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;

import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.DeviceSimulator;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.services.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

/**
 * The band's status screen with a KS-FG5: switching the band on sends the mode and the mode's
 * sequence frames to the band, and the band's status report (a level over 3) shows the warning.
 * The toolbar popup's items open what they name.
 */
@RunWith(RobolectricTestRunner.class)
public class FitActivityTest {

    @Test
    public void switchingOnSendsTheModeFramesAndTheBandsStatusIsShown() {
        DeviceManager.getInstance().getRegistry().clear();
        DeviceSimulator.Band band = new DeviceSimulator().band("KS-FG5");
        FitActivity screen = open();
        band.connect();

        // the power button is reached at the host's screen size, scrolling the screen
        assertTrue(HomeTestSupport.onScreen(screen.findViewById(R.id.cm_data)));
        screen.findViewById(R.id.cm_data).performClick();
        DeviceSimulator.waitUntil("the mode's sequence frames", 5000,
                () -> last(band.written("FFF4")).length == 13 && last(band.written("FFF4"))[4] == 0x05);

        band.setLevel(4);
        DeviceSimulator.waitUntil("the band's status on screen", 5000,
                () -> screen.findViewById(R.id.layout_warning_band).getVisibility() == View.VISIBLE);
        // ends the program's sequence thread
        screen.device.stopSequence();
    }

    @Test
    public void thePopupsItemsOpenTheFirmwareScreenAndTheBandSetup() {
        DeviceManager.getInstance().getRegistry().clear();
        FitActivity screen = open();

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_popup));
        screen.popupWindow.getContentView().findViewById(R.id.popup_ota).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OTAActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("startMode", -1));
        assertFalse(screen.popupWindow.isShowing());

        // with no band connected, configuring starts the band's bind selection
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_popup));
        screen.popupWindow.getContentView().findViewById(R.id.popup_config).performClick();
        assertEquals(BindSelectForFitActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static FitActivity open() {
        // the screen binds the music service (Robolectric hands out no binder of its own)
        HomeTestSupport.bindService(MusicService.class);
        return Robolectric.buildActivity(FitActivity.class).setup().get();
    }

    private static byte[] last(List<byte[]> frames) {
        return frames.isEmpty() ? new byte[5] : frames.get(frames.size() - 1);
    }
}
