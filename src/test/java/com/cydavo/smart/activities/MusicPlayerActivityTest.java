package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.DeviceSimulator;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.db.DeviceDbHelper;
import com.cydavo.smart.db.RecentPlayMusicDao;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.MusicEntity;
import com.cydavo.smart.services.MusicService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * The music player: a track picked from the device's music plays and is listed as recently
 * played; the buttons pause and move through the list; the band's music key starts and stops the
 * player, opened from the band screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicPlayerActivityTest.AudioHardwareVisualizer.class)
public class MusicPlayerActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceManager.getInstance().getRegistry().clear();
        // the app's database stays open from test to test: no recent plays yet
        new RecentPlayMusicDao().deleteAll(DeviceDbHelper.getInstance().getWritableDatabase());
        // Robolectric hands out no binder of its own: the screen gets the real service's
        HomeTestSupport.bindService(MusicService.class);
    }

    @Test
    public void aTrackPickedFromTheDevicesMusicPlaysAndIsListedAsRecentlyPlayed() throws IOException {
        long morning = addTrack("Morning");
        MusicPlayerActivity screen = openPlayer();

        // the playlist drawer: group 1 is the device's music; its first track is picked
        pick(screen, 1, 0);

        assertTrue(screen.musicPlayer.isPlaying());
        assertEquals("Morning", title(screen));
        List<MusicEntity> recent = new RecentPlayMusicDao().queryRecent();
        assertEquals(1, recent.size());
        assertEquals(morning, recent.get(0).getMid());
        // the drawer opened again (without the slide: Robolectric draws no animation frames) lists
        // it under the recent plays (group 2)
        screen.drawerLayout.closeDrawer(Gravity.RIGHT, false);
        screen.drawerLayout.openDrawer(Gravity.RIGHT, false);
        ExpandableListView list = screen.findViewById(R.id.music_list);
        assertEquals("Morning", ((MusicEntity) list.getExpandableListAdapter().getChild(2, 0)).getTitle());
    }

    @Test
    public void aTrackPickedWhileTheMusicServiceIsGoneIsShownWithoutPlaying() throws IOException {
        addTrack("A");
        addTrack("B");
        MusicPlayerActivity screen = openPlayer();
        // the service's process dies: the screen has no player until it binds again
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceDisconnected(new ComponentName(app, MusicService.class));
        }

        pick(screen, 1, 1);

        assertEquals("B", title(screen));
    }

    @Test
    public void theButtonsPauseAndMoveThroughTheListAndThePlayerReopensAtTheLastTrack() throws IOException {
        addTrack("A");
        addTrack("B");
        addTrack("C");
        MusicPlayerActivity screen = openPlayer();
        pick(screen, 1, 0);

        screen.findViewById(R.id.button_play).performClick();
        assertFalse(screen.musicPlayer.isPlaying());
        screen.findViewById(R.id.button_play).performClick();
        assertTrue(screen.musicPlayer.isPlaying());
        screen.findViewById(R.id.button_next).performClick();
        assertEquals("B", title(screen));
        assertTrue(screen.musicPlayer.isPlaying());
        screen.findViewById(R.id.button_prev).performClick();
        screen.findViewById(R.id.button_prev).performClick();
        assertEquals("C", title(screen));
        // the player opened again starts at the track last played
        assertEquals("C", title(openPlayer()));
    }

    @Test
    public void theBandsMusicKeyStartsThePlayerItsPlayPausePausesAndTheBandsStopKeyStopsIt() throws IOException {
        addTrack("Morning");
        DeviceSimulator.Band band = new DeviceSimulator().band("KS-FG5");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                        Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.let_it_be)),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        DeviceEntity entity = new DeviceEntity();
        entity.setName("KS-FG5");
        ActivityController<FitnessActivity> fitness = Robolectric.buildActivity(FitnessActivity.class,
                new Intent(app, FitnessActivity.class).putExtra("device_entity", entity)).setup();
        band.connect();
        fitness.pause().resume();

        // the band screen's music item opens the player for the band
        ViewGroup items = fitness.get().findViewById(R.id.free_draggable_layout);
        items.getChildAt(1).performClick();
        Intent opened = shadowOf(fitness.get()).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), opened.getComponent().getClassName());
        fitness.pause();
        MusicPlayerActivity screen = Robolectric.buildActivity(MusicPlayerActivity.class, opened).setup().get();
        DeviceSimulator.settle();
        assertFalse(screen.musicPlayer.isPlaying());

        // the band screen behind lights its music item while the band plays along, with a ripple that
        // restarts for as long as it does: frames come only as time moves on
        ShadowChoreographer.setPaused(true);
        // the band's music key: status "running" (bit 7) in the music mode (5 in bits 4-6), level 2
        band.send("FFF4", new byte[]{(byte) 0xD2});
        DeviceSimulator.waitUntil("the player plays", 5000, () -> screen.musicPlayer.isPlaying());
        assertEquals("let it be", title(screen));
        // the band's level (2) is shown as the volume
        assertEquals(20, screen.volumeBar.getSelectProgress());
        // a track picked from the list while the band plays along: play/pause pauses it
        pick(screen, 1, 0);
        screen.findViewById(R.id.button_play).performClick();
        assertFalse(screen.musicPlayer.isPlaying());
        screen.findViewById(R.id.button_play).performClick();
        assertTrue(screen.musicPlayer.isPlaying());
        // the band's music key pressed again (status "stopped"): the audio and the screen stop
        band.send("FFF4", new byte[]{(byte) 0x52});
        // the next frame (the player's new layout holds the band's report behind it)
        DeviceSimulator.advance(20);
        DeviceSimulator.waitUntil("the player stops", 5000, () -> !screen.musicPlayer.isPlaying());
        assertEquals(R.mipmap.btn_media_play, shadowOf(((ImageView) screen.findViewById(R.id.button_play))
                .getDrawable()).getCreatedFromResId());
    }

    /** A track in the device's media store (sorted by title) with its file, playable for 3 minutes. */
    public static long addTrack(String title) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.TITLE_KEY, title);
        row.put(MediaStore.Audio.Media.ARTIST, "The Band");
        row.put(MediaStore.Audio.Media.ALBUM, "Album");
        row.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".wav");
        row.put(MediaStore.Audio.Media.ALBUM_ID, 1);
        row.put(MediaStore.Audio.Media.DURATION, 180000);
        row.put(MediaStore.Audio.Media.SIZE, 44);
        row.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        row.put(MediaStore.Audio.Media.MIME_TYPE, "audio/x-wav");
        Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        String path;
        try (Cursor file = app.getContentResolver().query(uri, null, null, null, null)) {
            file.moveToFirst();
            path = file.getString(file.getColumnIndex(MediaStore.Audio.Media.DATA));
        }
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(new byte[44]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180000, 0));
        return ContentUris.parseId(uri);
    }

    private MusicPlayerActivity openPlayer() {
        Intent intent = new Intent(app, MusicPlayerActivity.class).putExtra("extra_key_connected_device_mac", "");
        MusicPlayerActivity screen = Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup().get();
        DeviceSimulator.settle();
        return screen;
    }

    /** A tap on a track of the playlist drawer. */
    public static void pick(Activity screen, int group, int child) {
        ExpandableListView list = screen.findViewById(R.id.music_list);
        list.expandGroup(group);
        int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, row, list.getItemIdAtPosition(row));
        DeviceSimulator.settle();
    }

    private static String title(MusicPlayerActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_toolbar_title)).getText().toString();
    }

    /** The audio hardware's capture limits, which Robolectric's Visualizer leaves at null and 0. */
    @Implements(Visualizer.class)
    public static class AudioHardwareVisualizer extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[]{128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            return 20000;
        }
    }
}
