/*
 * Drives the firmware screen under Robolectric against a simulated band. DeviceSimulator.advance
 * moves simulated time forward and settle runs pending callbacks. Each test opens the screen
 * through open(), then reads the message text, the loading spinner and the retry view. The device
 * registry is emptied and a fresh simulator made before every test, so whether a band counts as
 * connected depends only on what the test itself does.
 */
package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydavo.koogeek.ble.listener.pair.PairCompositeListener;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.BluetoothTestSupport;
import com.cydavo.smart.DeviceSimulator;
import com.cydavo.smart.R;
import com.cydavo.smart.measure.device.BleDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The firmware screen: with the band connected it shows the band's state and, as the app carries
 * no newer firmware, the latest-version message; with none connected it scans and shows the band
 * it finds, or, when it finds none, the retry view that scans again.
 */
@RunWith(RobolectricTestRunner.class)
public class OTAActivityTest {
    /**
     * Made again in setUp, so bands made from it belong to one test only.
     */
    private DeviceSimulator simulator;

    @Before
    public void setUp() {
        simulator = new DeviceSimulator();
        // The registry is reached through the shared DeviceManager instance. Without clearing it,
        // a band connected in an earlier test would still be there and the scanning tests would
        // see it as connected.
        DeviceManager.getInstance().getRegistry().clear();
    }

    @Test
    public void aConnectedBandIsShownThenTheLatestVersion() {
        DeviceSimulator.Band band = simulator.band("KS-FG1");
        // The band is connected before open(), so the screen starts with it connected instead of
        // scanning.
        BluetoothTestSupport.connect(new BleDevice(), BluetoothTestSupport.recorder(PairCompositeListener.class).listener, band);

        Activity screen = open();

        assertTrue(text(screen, R.id.msg_text), text(screen, R.id.msg_text).startsWith("Connected"));
        // Three simulated seconds pass before the latest-version message replaces the connection
        // text. The spinner is gone by then.
        DeviceSimulator.advance(3000);
        assertEquals(screen.getString(R.string.update_no), text(screen, R.id.msg_text));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_loading).getVisibility());
    }

    @Test
    public void withNoDeviceConnectedTheScreenScansAndShowsTheBandItFinds() {
        DeviceSimulator.Band band = simulator.band("KS-FG1");
        Activity screen = open();
        assertEquals(screen.getString(R.string.message_connect_device), text(screen, R.id.msg_text));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_loading).getVisibility());

        // The scan sees the band only once it advertises. settle lets the scan callback reach the
        // screen, which then shows the band's name.
        band.advertise();
        DeviceSimulator.settle();

        assertEquals("KS-FG1", text(screen, R.id.msg_text));
        DeviceSimulator.advance(3000);
        assertEquals(screen.getString(R.string.update_no), text(screen, R.id.msg_text));
    }

    @Test
    public void aScanThatFindsNothingShowsTheRetryViewAndRetryScansAgain() {
        Activity screen = open();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_retry).getVisibility());

        // With nothing advertising, ten simulated seconds end the scan: the retry view appears and
        // the spinner hides.
        DeviceSimulator.advance(10000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_retry).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_loading).getVisibility());

        // Retry hides its view again and restarts the scan, so a band that only advertises now is
        // still found.
        screen.findViewById(R.id.rl_retry).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_retry).getVisibility());
        simulator.band("KS-FG1").advertise();
        DeviceSimulator.settle();
        assertEquals("KS-FG1", text(screen, R.id.msg_text));
    }

    private static Activity open() {
        // setup() takes the activity through create, start and resume, so the screen's start-up
        // work has run when it is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTAActivity.class).putExtra("startMode", 5);
        return Robolectric.buildActivity(OTAActivity.class, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        // Throws ClassCastException if the id names a view that isn't a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
