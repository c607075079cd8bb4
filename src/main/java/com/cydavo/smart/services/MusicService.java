/*
 * Background music player that plays the shared SmartApplication track list (musicList,
 * musicPosition, musicPlayMode) through one MediaPlayer. It turns Visualizer FFT captures into a
 * speed value sent to a BLE device, and keeps a notification and local broadcasts in step.
 * onCreate builds the binder, player, DAO, notification views and receiver and registers a device
 * listener; onDestroy undoes these. play() is the one place that loads and starts a track:
 * previous() and next() only move the index and call it, and pause() stores the position that the
 * next play() seeks to. Helper classes built with this service call back into its package-private
 * methods.
 */
package com.cydavo.smart.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.cydavo.koogeek.ble.callback.SyncCallback;
import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.R;
import com.cydavo.smart.activities.FitnessActivity;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.db.RecentPlayMusicDao;
import com.cydavo.smart.measure.device.BleDevice;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicService extends Service {

    /**
     * Action strings for broadcasts; STOP, FIT_DEVICE_CHANGE and STOP_DESTROY are among the
     * actions registerNoticeReceiver listens for.
     */
    public static String PAUSE_ACTION = "cydavo.intent.action.PLAYER_PAUSE";
    public static String STOP_DESTROY_ACTION = "cydavo.intent.action.STOP_DESTROY";
    public static String UPDATE_VISUALIZER_ACTION = "cydavo.intent.action.UPDATE_VISUALIZERVIEW";
    public static String STOP_ACTION = "cydavo.intent.action.STOP";
    public static String FIT_DEVICE_CHANGE_ACTION = "cydavo.intent.action.SERVICE_FIT_DEVICE_CHANGE";

    public MusicBinder binder = null;
    public MediaPlayer mediaPlayer = null;
    public NotificationManager notificationManager;
    private SmartApplication app;

    private Visualizer visualizer;

    private Equalizer equalizer;
    private BroadcastReceiver receiver;
    private IntentFilter intentFilter;
    private android.support.v4.content.LocalBroadcastManager localBroadcastManager;

    RemoteViews remoteViews;
    /**
     * Millisecond offset that play() seeks to; pause() sets it, and it goes back to 0 after each
     * successful start and in previous(), next() and onTrackSkipped() so a new track starts at the
     * beginning.
     */
    int playPosition = 0;
    boolean started = false;
    /**
     * Direction play() uses to pick the next index when it drops a track whose file is missing;
     * play() sets it back to true after each drop.
     */
    boolean forward = true;

    public RecentPlayMusicDao musicDao = null;
    public Notification notification = null;
    SyncCallback connectionListener;
    BleDevice currentDevice;
    long lastUpdateTime;
    long lastPlayTime;
    /**
     * True from a successful play() until pause(); pause() does nothing while it is false.
     */
    boolean playing;
    List<BleDevice> playlist;

    /**
     * The listener is built here, before onCreate, so onCreate can register it and onDestroy can
     * remove the same instance.
     */
    public MusicService() {
        this.connectionListener = new MusicDeviceListener(this);
    }

    /**
     * Static bridge that lets helper classes send a local broadcast through this service.
     */
    static void access$2300(MusicService service, String action) {
        service.sendMusicControlBroadcast(action);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // binder is set in onCreate, which the system runs before any bind reaches this method.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        playlist = new ArrayList<BleDevice>();
        app = SmartApplication.getInstance();
        localBroadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(this);
        binder = new MusicBinder(this);
        mediaPlayer = new MediaPlayer();
        DeviceManager.getInstance().getRegistry().addListener(connectionListener);
        musicDao = new RecentPlayMusicDao();
        initNotification();
        registerNoticeReceiver();

        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Modes 1 and 2 load a file path from getUrl(), and mode 0 loads a content Uri from getUri().
     * Any exception is printed and swallowed before playing and started are set, so a failed
     * prepare leaves both flags as they were.
     */
    final void play() {
        if (CollectionUtils.isEmpty(app.musicList)) {
            return;
        }

        MediaPlayer player = mediaPlayer;
        try {
            if (player != null) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                if (app.musicPlayMode == 1 || app.musicPlayMode == 2) {
                    mediaPlayer.reset();

                    // When the file is missing, the entry is deleted from the DAO and the list.
                    // Going forward keeps the same index, which now holds the following track, and
                    // wraps to 0 past the end; going back steps one earlier and wraps to the last.
                    // Example: 3 tracks at position 2, forward: 2 remain, 2 >= 2, so position
                    // becomes 0.
                    if (StorageUtils.getFile(app.musicList.get(app.musicPosition).getUrl()) != null) {
                        mediaPlayer.setDataSource(app.musicList.get(app.musicPosition).getUrl());
                    } else {
                        if (forward) {
                            musicDao.deleteByMid(app.musicList.get(app.musicPosition).getMid());
                            app.musicList.remove(app.musicPosition);
                            if (app.musicPosition >= app.musicList.size()) {
                                app.musicPosition = 0;
                            }
                        } else {
                            musicDao.deleteByMid(app.musicList.get(app.musicPosition).getMid());
                            app.musicList.remove(app.musicPosition);
                            app.musicPosition -= 1;
                            if (app.musicPosition < 0) {
                                app.musicPosition = app.musicList.size() - 1;
                            }
                        }
                        forward = true;
                        mediaPlayer.setDataSource(app.musicList.get(app.musicPosition).getUrl());
                        // Runs before prepare/seekTo, so playPosition is already 0 when the
                        // replacement track is sought.
                        onTrackSkipped();
                    }

                    mediaPlayer.prepare();
                    mediaPlayer.seekTo(playPosition);
                    mediaPlayer.start();
                } else if (app.musicPlayMode == 0) {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(getApplicationContext(), app.musicList.get(app.musicPosition).getUri());
                    mediaPlayer.prepare();
                    mediaPlayer.seekTo(playPosition);
                    mediaPlayer.start();
                }
                // A Visualizer failure is caught on its own so the state saving and the playing
                // flag below still run.
                try {
                    setupVisualizer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Modes 0 and 2 store the list index, while mode 1 stamps the play time into the
                // recent-play DAO and stores the track's mid. Code restoring fit_musicindex must
                // therefore read it according to fit_musictype.
                if (app.musicPlayMode == 0)
                    saveMusicState(app.musicPosition);
                else if (app.musicPlayMode == 1) {
                    app.musicList.get(app.musicPosition).setPlayTime(System.currentTimeMillis());
                    musicDao.saveOrUpdate(app.musicList.get(app.musicPosition));
                    saveMusicState(app.musicList.get(app.musicPosition).getMid());
                } else if (app.musicPlayMode == 2) {
                    saveMusicState(app.musicPosition);
                }
                playPosition = 0;
                playing = true;
                started = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disabling the visualizer stops further FFT data from reaching the device while paused.
     */
    final void pause() {
        if (playing && mediaPlayer != null) {
            mediaPlayer.pause();
            if (visualizer != null) {
                visualizer.setEnabled(false);
            }

            playPosition = mediaPlayer.getCurrentPosition();
            playing = false;
        }
    }

    /**
     * Wraps from the first track to the last. Example: position 0 in 5 tracks becomes 4.
     */
    final void previous() {
        if (CollectionUtils.isEmpty(app.musicList)) {
            return;
        }

        app.musicPosition -= 1;
        if (app.musicPosition < 0) {
            app.musicPosition = app.musicList.size() - 1;
        }
        playPosition = 0;
        play();
    }

    /**
     * Wraps from the last track to the first. Example: position 4 in 5 tracks becomes 0.
     */
    final void next() {
        if (CollectionUtils.isEmpty(app.musicList)) {
            return;
        }

        app.musicPosition += 1;
        if (app.musicPosition >= app.musicList.size()) {
            app.musicPosition = 0;
        }
        playPosition = 0;
        play();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("MusicService", "onDestroy");
        DeviceManager.getInstance().getRegistry().removeListener(connectionListener);
        ConnectionApi connection = DeviceManager.getInstance().getRegistry().findByMac(FitnessActivity.currentDeviceId);
        // Only a device whose session state code is -1 (connected) is disconnected when the
        // service ends.
        if (connection != null && ((BleDevice)connection).getState().getRecord().getCode() == -1) {
            ((BleDevice)connection).disconnect();
        }
        // stop() throws IllegalStateException when the player is in a state that cannot stop;
        // catching it lets release() still run.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        // receiver was registered in onCreate through registerNoticeReceiver, so it is
        // unregistered here with the same Context.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        if (equalizer != null) {
            equalizer.setEnabled(false);
            equalizer.release();
            equalizer = null;
        }

        if (visualizer != null) {
            visualizer.setEnabled(false); // The Visualizer needs to be disable first		
            visualizer.release();
            visualizer = null;
        }
    }

    /**
     * Only the manager and a RemoteViews are prepared; notification stays null here, and
     * updateNotification returns early until it is assigned.
     */
    private void initNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        remoteViews = new RemoteViews(getPackageName(), R.layout.notice);
    }

    /**
     * Registered with the Context, not LocalBroadcastManager, so the notification buttons'
     * PendingIntents can reach it.
     */
    private void registerNoticeReceiver() {
        receiver = new MusicControlReceiver(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction("cydavo.intent.action.NOTIF_BUTTON_CLICK");
        intentFilter.addAction(STOP_ACTION);
        intentFilter.addAction(FIT_DEVICE_CHANGE_ACTION);
        intentFilter.addAction(STOP_DESTROY_ACTION);
        // From API 33 on a receiver of app broadcasts must say whether it is exported; these come
        // only from this app (its own sendBroadcast and PendingIntents).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    private void onTrackSkipped() {
        playPosition = 0;
        updateNotification();
        sendMusicControlBroadcast("cydavo.intent.action.PLAYER_NEXT_PRE");
    }

    /**
     * Releases any previous Visualizer first, so only one exists per audio session.
     */
    private void setupVisualizer() {
        // Create the Visualizer object and attach it to our media player.

        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
            visualizer = null;
        }

        visualizer = new Visualizer(binder.getAudioSessionId());
        // Index 0 of getCaptureSizeRange() is the smallest capture size the platform allows.
        int captureSize = Visualizer.getCaptureSizeRange()[0];
        visualizer.setCaptureSize(captureSize);

        Visualizer.OnDataCaptureListener captureListener = new VisualizerListener(this);
        // Rate is in millihertz (half the maximum); waveform capture is off and FFT capture is on.
        visualizer.setDataCaptureListener(
                captureListener, Visualizer.getMaxCaptureRate() / 2, false, true);

        visualizer.setEnabled(true);
    }

    /**
     * Sends one 0–255 value per FFT capture as the device speed. It returns false when there is no
     * device, and otherwise whatever sendSpeed returns.
     */
    final boolean pushVisualizerData(byte[] bytes, BleDevice device) {
        if (device == null)
            return false;

        byte[] model = new byte[bytes.length / 2 + 1];

        // magnitudes of the first FFT bins, starting at index 1
        int k = 1;
        for (int i = 2; i < 18; i += 2) {
            model[k] = (byte) Math.hypot(bytes[i], bytes[i + 1]);
            k++;
        }

        // Only model[1] is sent: the magnitude of bytes[2] and bytes[3], the real and imaginary
        // parts of the first bin after DC in Visualizer's FFT layout. It is cast to a byte and
        // read back unsigned. Example: 3 and 4 give 5; a magnitude of 200 becomes byte -56 and is
        // read as 200.
        Integer strVData = (int) model[1] & 255;
        return device.sendSpeed(strVData.intValue());
    }

    /**
     * Falls back to the localized unknown-artist string when the artist is empty, and reposts
     * under notification id 200.
     */
    final void updateNotification() {
        if (CollectionUtils.isEmpty(app.musicList)) {
            return;
        }

        if (notification == null || notification.contentView == null) {
            return;
        }

        notification.contentView.setTextViewText(R.id.notice_title, app.musicList.get(app.musicPosition).getTitle());
        notification.contentView.setTextViewText(R.id.notice_artist, TextUtils.isEmpty(app.musicList.get(app.musicPosition).getArtist()) ? getApplicationContext().getResources().getString(R.string.music_player_artists_unknown) : app.musicList.get(app.musicPosition).getArtist());
        notificationManager.notify(200, notification);
    }

    /**
     * Writes to the "fitness" prefs file.
     */
    private void saveMusicState(long musicIndex) {
        PrefsUtils.putValue(getApplicationContext(), "fitness", "fit_musictype", app.musicPlayMode);
        PrefsUtils.putValue(getApplicationContext(), "fitness", "fit_musicindex", musicIndex);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered there get it, not the
     * receiver registered in registerNoticeReceiver.
     */
    void sendMusicControlBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        localBroadcastManager.sendBroadcast(intent);
    }
}
