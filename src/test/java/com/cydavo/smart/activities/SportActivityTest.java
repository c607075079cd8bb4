package com.cydavo.smart.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cydavo.smart.DeviceSimulator;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.services.FitTimeService;
import com.cydavo.smart.widget.CircleTickView;
import com.tc.library.NumTipSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/**
 * A workout on a band: the workout screen connects the band, shows the level the band reports,
 * sends the intensity and the workout's frames, and its timer runs down to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class SportActivityTest {

    @Test
    public void aBandWorkoutSendsItsFramesShowsTheBandAndRunsDownToItsEnd() {
        DeviceSimulator.Band band = new DeviceSimulator().band("KS-FG1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportActivity.class)
                .putExtra("key_model_tag", 1).putExtra("extra_key_connected_device_mac", "");
        ActivityController<SportActivity> controller = Robolectric.buildActivity(SportActivity.class, intent).setup();
        SportActivity screen = controller.get();
        band.connect();
        NumTipSeekBar level = screen.findViewById(R.id.progress_seekbar);

        // the band's own level change reaches the screen (one up, as the app counts)
        band.setLevel(4);
        DeviceSimulator.waitUntil("the band's level on screen", 5000, () -> level.getSelectProgress() == 5);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.warn_bar).getVisibility());

        // each button is reached at the host's screen size, scrolling the screen
        for (int button : new int[]{R.id.start_button, R.id.toggle_buttons, R.id.reset_button}) {
            assertTrue(HomeTestSupport.onScreen(screen.findViewById(button)));
        }
        // intensity up and down: the level commands step from the band's own level (4, as it counts)
        screen.findViewById(R.id.start_button).performClick();
        DeviceSimulator.waitUntil("the level command", 5000, () -> last(band.written("2B11"))[2] == 0x03);
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x55, 0x03, 0x08, 5}, last(band.written("2B11")));
        screen.findViewById(R.id.reset_button).performClick();
        DeviceSimulator.waitUntil("intensity down", 5000, () -> last(band.written("2B11"))[4] == 4);

        // start: the workout's sequence frames go to the band and the dial counts down
        CircleTickView dial = screen.findViewById(R.id.tickView);
        long length = dial.getCurrentTime();
        screen.findViewById(R.id.toggle_buttons).performClick();
        DeviceSimulator.waitUntil("the workout's frames", 5000,
                () -> last(band.written("2B11")).length == 13 && last(band.written("2B11"))[4] == 0x05);
        DeviceSimulator.advance(10000);
        assertTrue(dial.getCurrentTime() < length);
        assertFalse(screen.paused);
        // leaving the screen mid-workout hands the remaining time to the background timer service
        controller.pause().stop();
        Intent timer = shadowOf(screen).getNextStartedService();
        assertEquals(FitTimeService.class.getName(), timer.getComponent().getClassName());
        assertEquals(screen.currentTime, timer.getLongExtra("messager_key", 0));

        // the time runs out: the screen pauses with the workout's length back on the dial
        DeviceSimulator.advance(length);
        DeviceSimulator.settle();
        assertTrue(screen.paused);
        assertEquals(0, screen.device.getState().getRecord().getFirstTime());
    }

    @Test
    public void aKsFg5WorkoutSendsItsIntensityAndSequenceFramesToTheBand() {
        DeviceSimulator.Band band = new DeviceSimulator().band("KS-FG5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportActivity.class)
                .putExtra("key_model_tag", 0).putExtra("extra_key_connected_device_mac", "");
        SportActivity screen = Robolectric.buildActivity(SportActivity.class, intent).setup().get();
        band.connect();
        NumTipSeekBar level = screen.findViewById(R.id.progress_seekbar);

        band.setLevel(2);
        DeviceSimulator.waitUntil("the band's status on screen", 5000, () -> level.getSelectProgress() == 2);

        // intensity up and down: 60 01 and 60 02
        screen.findViewById(R.id.start_button).performClick();
        DeviceSimulator.waitUntil("intensity up", 5000, () -> Arrays.equals(last(band.written("FFF4")), new byte[]{0x60, 0x01}));
        screen.findViewById(R.id.reset_button).performClick();
        DeviceSimulator.waitUntil("intensity down", 5000, () -> Arrays.equals(last(band.written("FFF4")), new byte[]{0x60, 0x02}));

        // start: the pairing workout's sequence frames (AA 55 01 08 05 ...) reach the band
        screen.findViewById(R.id.toggle_buttons).performClick();
        DeviceSimulator.waitUntil("the workout's frames", 5000,
                () -> last(band.written("FFF4")).length == 13 && last(band.written("FFF4"))[4] == 0x05);
        // pause: the sequence stops
        screen.findViewById(R.id.toggle_buttons).performClick();
        assertTrue(screen.paused);
    }

    private static byte[] last(List<byte[]> frames) {
        return frames.isEmpty() ? new byte[3] : frames.get(frames.size() - 1);
    }
}
