/*
 * Plays a stored track from the band screen's music tab. The music service's binder is handed to
 * the screen through Robolectric's bind-service hook, so the test queries the same player that the
 * screen drives.
 */
package com.cydavo.smart.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.support.design.widget.TabLayout;

import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.DeviceSimulator;
import com.cydavo.smart.R;
import com.cydavo.smart.activities.FitActivity;
import com.cydavo.smart.activities.MusicPlayerActivityTest;
import com.cydavo.smart.db.DeviceDbHelper;
import com.cydavo.smart.db.RecentPlayMusicDao;
import com.cydavo.smart.services.MusicBinder;
import com.cydavo.smart.services.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The band status screen's music tab: a track picked from its music list plays through the
 * controller and is recorded as recently played.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicPlayerActivityTest.AudioHardwareVisualizer.class)
public class MusicPlayerControllerTest {

    @Test
    public void aTrackPickedOnTheBandsMusicTabPlaysAndIsRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the screen starts, so the music tab's permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceManager.getInstance().getRegistry().clear();
        // Recent plays are emptied, so the first entry read at the end can only be the track
        // picked here.
        new RecentPlayMusicDao().deleteAll(DeviceDbHelper.getInstance().getWritableDatabase());
        MusicBinder player = (MusicBinder) Robolectric.setupService(MusicService.class).onBind(null);
        // Every bindService call for MusicService receives this same binder, so isPlaying below
        // reads the player the screen used.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), player);
        long track = MusicPlayerActivityTest.addTrack("Morning");
        DeviceSimulator.Band band = new DeviceSimulator().band("KS-FG5");
        FitActivity screen = Robolectric.buildActivity(FitActivity.class).setup().get();
        band.connect();

        ((TabLayout) screen.findViewById(R.id.tl_tabs_type)).getTabAt(3).select();
        // Tab index 3 is the music tab; settle lets it load its list before a track is picked.
        DeviceSimulator.settle();
        MusicPlayerActivityTest.pick(screen, 1, 0);

        assertTrue(player.isPlaying());
        // The newest recent play must carry the id addTrack returned for "Morning".
        assertEquals(track, new RecentPlayMusicDao().queryRecent().get(0).getMid());
    }
}
