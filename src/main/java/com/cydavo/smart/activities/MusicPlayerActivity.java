/*
 * Plays music on the phone and drives a Bluetooth fitness device of type 5, looked up in the
 * registry by the MAC passed to start(). initData loads three track lists (built-in, scanned from
 * storage, recently played) into a drawer MusicListFragment. It restores the saved list mode and
 * index into SmartApplication, where app.musicPlayMode, app.musicPosition and app.musicList are
 * the playback state read by updateTrackInfo and onChildSelected. It also registers a local
 * broadcast receiver and starts and binds MusicService. Button presses and drawer picks call the
 * MusicBinder and then updatePlayState, which swaps the play icon and starts or stops the periodic
 * updateRunnable on the handler. onDataReceived follows connect and disconnect events for the
 * device.
 */
package com.cydavo.smart.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tc.library.NumTipSeekBar;
import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.listener.pair.PairCompositeListener;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.R;
import com.cydavo.smart.measure.device.BleDevice;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.base.act.BluetoothActivity;
import com.cydavo.smart.db.RecentPlayMusicDao;
import com.cydavo.smart.entities.MusicEntity;
import com.cydavo.smart.fragments.MusicChildSelectListener;
import com.cydavo.smart.fragments.MusicListFragment;
import com.cydavo.smart.services.MusicBinder;
import com.cydavo.smart.services.MusicService;
import com.cydavo.smart.sync.machine.SyncMachine;
import com.cydavo.smart.utils.DefaultMusicProvider;
import com.cydavo.smart.utils.MusicLoader;
import com.cydavo.smart.widget.VisualizerView;
import com.cydavo.smart.widget.WarnBarLayout;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.ToastUtils;

import java.util.ArrayList;

/**
 * 音乐播放界面.
 *
 */

public class MusicPlayerActivity extends BluetoothActivity implements View.OnClickListener, MusicChildSelectListener {
    private static final String TAG = MusicPlayerActivity.class.getSimpleName();

    DrawerLayout drawerLayout;
    private BroadcastReceiver receiver;
    private ImageView prevButton, nextButton;
    ImageView playPauseButton;
    NumTipSeekBar progressBar;
    ImageView discImage;
    private ImageView volumeIcon;
    private TextView volumeText;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Set true by onResume, false by onPause, and otherwise to the bind argument of
     * updatePlayState.
     */
    boolean resumed;
    /**
     * The last state passed to updatePlayState; onDataReceived uses it to restart the device after
     * a reconnect.
     */
    private boolean playing;
    Animation rotateAnimation;
    NumTipSeekBar volumeBar;
    WarnBarLayout warnBar;
    private String deviceMac;
    SmartApplication app;
    /**
     * Starts as an empty BleDevice and is only ever replaced by another BleDevice, so it is never
     * null.
     */
    BleDevice device = new BleDevice();
    /**
     * Stays null until MusicServiceConnection delivers the binder, so every use below checks it
     * first.
     */
    MusicBinder musicPlayer = null;
    private MusicServiceConnection serviceConnection = null;
    MusicListFragment musicListFragment = null;
    private TextView titleText = null, artistText = null;
    VisualizerView visualizer = null;
    public RecentPlayMusicDao musicManager = null;
    public ArrayList<MusicEntity> defaultList = null;
    public ArrayList<MusicEntity> musicList = null;
    public ArrayList<MusicEntity> recentList = null;

    /**
     * Set to null in onDestroy; updatePlayState checks for null so late callbacks don't post to
     * it.
     */
    UiHandler handler = new UiHandler(this);
    Runnable updateRunnable = new UpdateTask(this);

    /**
     * 启动音乐播放界面.
     *
     * @param activity 任意启动的上下文环境
     * @param mac      设备MAC地址
     */
    public static void start(Context activity, String mac) {
        Intent intent = new Intent(activity, MusicPlayerActivity.class);
        // initData reads the MAC back under this same key; an empty or absent MAC leaves the
        // screen with a blank BleDevice.
        intent.putExtra("extra_key_connected_device_mac", mac);
        activity.startActivity(intent);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    PairCompositeListener stateListener = new PlayerStateListener(this);


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_music_player);
    }

    @Override
    public void initView() {
        // Sets up the toolbar title, colours and back icon before the views below are found.
        onAddDevice();
        warnBar = findViewById(R.id.measure_err_view);
        drawerLayout = findViewById(R.id.drawerLayout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);

        prevButton = findViewById(R.id.button_prev);
        nextButton = findViewById(R.id.button_next);
        playPauseButton = findViewById(R.id.button_play);
        titleText = findViewById(R.id.tv_toolbar_title);
        artistText = findViewById(R.id.tv_track_artist);
        progressBar = findViewById(R.id.progress);
        LinearLayout visualizerLayout = findViewById(R.id.vv);
        discImage = findViewById(R.id.disc_blue);
        volumeIcon = findViewById(R.id.volume);
        volumeText = findViewById(R.id.tv_track_volume);
        visualizer = new VisualizerView(this);
        // The visualizer is 95 dp tall, converted to pixels by screen density, e.g. 95 × 2.0 = 190
        // px on a density-2 screen.
        visualizer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (95.0F * getResources().getDisplayMetrics().density)));
        visualizerLayout.addView(visualizer);
        volumeBar = findViewById(R.id.volume_bar);
    }

    private void onAddDevice() {
        initToolbar();
        toolbar.setTitle(getResources().getString(R.string.music_title));
        toolbar.setTitleTextColor(getResColor(R.color.msg_color));
        appBarLayout.setBackgroundResource(R.color.base_color_fit);
        toolbar.setNavigationIcon(R.mipmap.back);
    }

    @Override
    public void initData() {
        // Hides and styles warnBar, so initView must already have found it.
        openLocationSettings();
        Intent intent = getIntent();
        // Without an intent none of the setup below runs, and receiver and serviceConnection stay
        // null; onDestroy checks both.
        if (intent != null) {
            deviceMac = intent.getStringExtra("extra_key_connected_device_mac");
            if (TextUtils.isEmpty(deviceMac)) {
                device = new BleDevice();
            } else {
                ConnectionApi api = bleManager.getRegistry().findByMac(deviceMac);
                // An unknown MAC falls back to an empty BleDevice instead of null.
                device = api != null ? (BleDevice) api : new BleDevice();
            }

            localBroadcastManager = LocalBroadcastManager.getInstance(this);
            app = SmartApplication.getInstance();
            // Must come before the mode restore, which assigns the lists loaded here to
            // app.musicList.
            onAddMember();
            showLocationPermissionDialog();
            registerPlayerReceiver();

            Intent serviceIntent = new Intent(this, MusicService.class);
            startService(serviceIntent);
            serviceConnection = new MusicServiceConnection(this);
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

            initAnimation();
        }
    }

    private void openLocationSettings() {
        warnBar.setBackgroundResource(R.color.white);
        warnBar.setTitleColor(getResColor(R.color.title_color));
        warnBar.setVisibility(View.GONE);
        warnBar.getIvClose().setVisibility(View.GONE);
        warnBar.setTitle(getResString(R.string.message_allow_location_permission_2));
    }

    private void onAddMember() {
        musicList = MusicLoader.loadMusicList(this);
        defaultList = DefaultMusicProvider.loadDefaultMusicList(this);
        musicManager = new RecentPlayMusicDao();
        // An empty or null result is replaced by a new empty list, so the fragment and mode 2
        // never get null.
        recentList = (ArrayList<MusicEntity>) musicManager.queryRecent();
        if (CollectionUtils.isEmpty(recentList)) {
            recentList = new ArrayList<>();
        }
        musicListFragment = new MusicListFragment();
        Bundle data = new Bundle();
        // These keys must match the ones MusicListFragment reads.
        data.putParcelableArrayList("defautList", defaultList);
        data.putParcelableArrayList("musicList", musicList);
        data.putParcelableArrayList("recentList", recentList);
        musicListFragment.setArguments(data);
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.music_left_drawer, musicListFragment, null);
        transaction.commit();

    }

    private void showLocationPermissionDialog() {
        // Mode 0 is the built-in list, 1 the scanned list and 2 the recent list; any other stored
        // value leaves app.musicList and the track text unchanged.
        app.musicPlayMode = PrefsUtils.getInt(this, "fitness", "fit_musictype", 0);
        if (app.musicPlayMode == 0) {
            // The index is stored as a long and narrowed to int; updateTrackInfo then indexes the
            // list with it, so it must be within that list's size.
            app.musicPosition = (int) PrefsUtils.getLong(this, "fitness", "fit_musicindex", 0L);
            app.musicList = defaultList;
            updateTrackInfo();

        } else if (app.musicPlayMode == 1) {
            // Scanned-list mode takes its index from MusicLoader, not from the saved preference.
            app.musicPosition = MusicLoader.getMusicIndex();
            app.musicList = musicList;
            updateTrackInfo();
        } else if (app.musicPlayMode == 2) {
            app.musicPosition = (int) PrefsUtils.getLong(this, "fitness", "fit_musicindex", 0L);
            app.musicList = recentList;
            updateTrackInfo();
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_play_list_bar).setOnClickListener(new PlayButtonClickListener(this));
        findViewById(R.id.ll_show_list).setOnClickListener(new PlaylistButtonClickListener(this));
        // Volume stays disabled, and its icon hidden, until updateVolume is called.
        volumeBar.setEnabled(false);
        volumeBar.setOnProgressChangeListener(new VolumeChangeListener(this));
        showVolumePanel(View.INVISIBLE);
        drawerLayout.setDrawerListener(new DrawerListener(this));
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        progressBar.setOnProgressChangeListener(new ProgressChangeListener(this));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_play:
                if (musicPlayer != null) {
                    // Connected device: record code -1 means it is stopped, so sending and
                    // playback stop. Any other code starts the device and, if nothing is playing,
                    // playback in mode 0 with the progress maximum set to the new track's
                    // duration.
                    if (device.getSettings().isEnabled()) {

                        if (device.getState().getRecord().getCode() == -1) {
                            device.stopSending();
                            if (musicPlayer.isPlaying()) {
                                musicPlayer.stopPlayback();
                                // The icon only updates when the player was playing; if it was
                                // already stopped, the UI is left as is.
                                updatePlayState(false, false, false);
                            }
                        } else {
                            device.start();
                            if (!musicPlayer.isPlaying()) {
                                musicPlayer.changeMode(0);
                                progressBar.setMaxProgress(musicPlayer.getDuration());
                            }
                            updatePlayState(true, true, true);
                        }
                    } else {
                        if (musicPlayer.isPlaying()) {
                            musicPlayer.stopPlayback();
                            updatePlayState(false, false, false);
                        } else {
                            musicPlayer.changeMode(0);
                            progressBar.setMaxProgress(musicPlayer.getDuration());
                            updatePlayState(true, true, true);
                        }
                    }
                }
                break;
            case R.id.button_next:
                if (musicPlayer != null) {
                    // startPlaying is the next-button call. Afterwards the progress maximum, icon
                    // and title are refreshed from whatever state the player reports.
                    musicPlayer.startPlaying();
                    progressBar.setMaxProgress(musicPlayer.getDuration());
                    updatePlayState(musicPlayer.isPlaying(), true, true);
                    updateTrackInfo();
                }
                break;
            case R.id.button_prev:
                if (musicPlayer != null) {
                    // pausePlaying is the previous-button call; afterwards the same refresh runs
                    // as for next.
                    musicPlayer.pausePlaying();
                    progressBar.setMaxProgress(musicPlayer.getDuration());
                    updatePlayState(musicPlayer.isPlaying(), true, true);
                    updateTrackInfo();
                }
                break;
        }
    }


    private void registerPlayerReceiver() {
        receiver = new PlaybackReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cydavo.intent.action.PLAYER_NEXT_PRE");
        intentFilter.addAction(MusicService.PAUSE_ACTION);
        intentFilter.addAction("cydavo.intent.action.PLAYER_PLYER");
        intentFilter.addAction(MusicService.UPDATE_VISUALIZER_ACTION);
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }


    @Override
    public void onChildSelected(int type, int position) {
        drawerLayout.closeDrawer(Gravity.RIGHT);
        // Picking the current track again only resumes a stopped player in mode 0 and does not
        // restart the track; e.g. mode 1, position 3 picked while paused resumes it, and while
        // playing does nothing.
        if (app.musicPlayMode == type && app.musicPosition == position) {
            if (musicPlayer != null && !musicPlayer.isPlaying()) {
                musicPlayer.changeMode(0);
                SyncMachine.getInstance().start();
                progressBar.setMaxProgress(musicPlayer.getDuration());
                updatePlayState(true, true, true);
            }
            return;
        }
        // A different pick stores the new mode and position and switches app.musicList to the
        // matching list before the title is read.
        app.musicPlayMode = type;
        app.musicPosition = position;
        if (app.musicPlayMode == 0) {
            app.musicList = defaultList;
        } else if (app.musicPlayMode == 1) {
            app.musicList = musicList;
        } else if (app.musicPlayMode == 2) {
            app.musicList = recentList;
        }

        updateTrackInfo();


        if (musicPlayer != null) {
            // A new pick plays in mode 1, while resumes use mode 0.
            musicPlayer.changeMode(1);
            SyncMachine.getInstance().start();
            progressBar.setMaxProgress(musicPlayer.getDuration());
        }
        // The icon shows playing even when the binder is not yet bound.
        updatePlayState(true, true, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_music_player, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_music_playlist) {
            drawerLayout.openDrawer(Gravity.RIGHT);
            // Keeps the drawer unlocked so it can also be swiped closed.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Record code -1 means the device is stopped, so the UI shows stopped and the update task
        // is removed.
        if (device.getState().getRecord().getCode() == -1) {
            updatePlayState(false, false, false);
        }
        if (device.getSettings().isEnabled()) {
            device.requestStatus();
            device.readModelInfo();

            if (musicPlayer != null) {
                // A connected device reloads its status and model and hands every registered
                // type-5 device to the player as its playlist.
                musicPlayer.setPlaylist(bleManager.getRegistry().listByType(5));
            }
        } else {
            // Without a connection the icon follows the local player and a loading message waits
            // for the device.
            if (musicPlayer != null) {
                musicPlayer.isPlaying();
                updatePlayState(musicPlayer.isPlaying(), true, true);
            }
            showLoading(getResString(R.string.loading_connect_device));
        }

        resumed = true;
        // Restarts the periodic update, which onPause does not remove.
        handler.post(updateRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected ConnectionApi getDevice() {
        return device;
    }

    @Override
    protected MeasureListener getBleProtocol() {
        return stateListener;
    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo, boolean flag) {
        // Only code-5 device events are handled; others are ignored and not passed to the
        // superclass either.
        if (deviceInfo.getCode() == 5) {
            // With a MAC given, events from any other serial number are dropped.
            if (!TextUtils.isEmpty(deviceMac)) {
                if (!deviceInfo.getSerial().equals(deviceMac)) {
                    return;
                }
            }
            // flag true is a connection: status and model are requested again, loading hides, and
            // a device that was playing is restarted.
            if (flag) {
                device.requestStatus();
                device.readModelInfo();
                hideLoading();
                if (playing) {
                    device.start();
                }
                // The play state is restored only while the manager reports a pending device.
                if (musicPlayer != null && bleManager.hasPendingDevice()) {
                    progressBar.setMaxProgress(musicPlayer.getDuration());
                    updatePlayState(true, true, true);
                }

                ToastUtils.show(getResString(R.string.music_connected));
            } else {
                // On disconnect, if any type-5 device is still registered the screen closes with a
                // failure toast; otherwise it shows stopped and waits with a loading message.
                if (!CollectionUtils.isEmpty(DeviceManager.getInstance().getRegistry().listByType(5))) {
                    this.finish();
                    ToastUtils.show(getResString(R.string.music_connect_fail));
                    return;
                }
                showVolumePanel(View.INVISIBLE);
                updatePlayState(false, false, false);
                resumed = false;

                playPauseButton.setImageResource(R.mipmap.btn_media_play);
                showLoading(getResString(R.string.loading_connect_device));

            }
            super.onDataReceived(deviceInfo, flag);
        }

    }

    private void initAnimation() {
        // The animation is loaded once; later calls only reset its interpolator and fill.
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.music_rotate);

        }
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        // fillAfter keeps the disc at its last angle when the rotation stops.
        rotateAnimation.setFillAfter(true);
    }

    private void showVolumePanel(int visible) {
        // The percentage text is always hidden; only the icon follows the argument.
        volumeText.setVisibility(View.GONE);
        volumeIcon.setVisibility(visible);

    }

    final void updateVolume(final int volume) {
        showVolumePanel(View.VISIBLE);
        // The icon's drawable level is the raw volume value.
        volumeIcon.setImageLevel(volume);
        volumeText.setText(String.format("%d%%", volume));
        // Volumes up to 20 use the low colour, so 20 shows it and 21 does not.
        if (volume <= 20) {
            volumeText.setTextColor(getResColor(R.color.tipProgressLayoutTextColor));
        } else {
            volumeText.setTextColor(getResColor(R.color.num_progressbar_color));
        }
    }

    final void updateTrackInfo() {
        // An empty or null list leaves the title and artist as they were.
        if (!CollectionUtils.isEmpty(app.musicList)) {
            titleText.setText(app.musicList.get(app.musicPosition).getTitle());
            // An empty or missing artist shows the unknown-artist string.
            artistText.setText(TextUtils.isEmpty(app.musicList.get(app.musicPosition).getArtist()) ? getResString(R.string.music_artist_unknown) :
                    app.musicList.get(app.musicPosition).getArtist());
        }
    }

    final void updatePlayState(boolean playing, boolean sync, boolean bind) {
        this.playing = playing;
        if (playing) {
            playPauseButton.setImageResource(R.mipmap.btn_media_pause);
        } else {
            playPauseButton.setImageResource(R.mipmap.btn_media_play);
        }
        if (handler != null) {
            // sync true posts the update task and sends message 137; false removes the task and
            // sends 144. Either way, bind is stored into resumed.
            if (sync) {
                handler.post(updateRunnable);
                handler.sendEmptyMessage(137);
            } else {
                handler.removeCallbacks(updateRunnable);
                handler.sendEmptyMessage(144);
            }
        }
        resumed = bind;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clears every pending message and runnable before nulling the handler, so nothing
            // runs after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (rotateAnimation != null) {
            discImage.clearAnimation();
        }
        if (receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }
}
