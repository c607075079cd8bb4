/*
 * Links music playback in MusicService with a BLE device and keeps the app-wide playlist state in
 * SmartApplication. Construction registers a BLE sync listener. bind then loads the three music
 * lists, chooses the active one from saved preferences, registers a local broadcast receiver, and
 * starts and binds the service. The service's binder arrives later through MusicServiceConnection,
 * and play controls do nothing until it is set; controls that drive the device also need a device.
 * release removes the listener, receiver and binding, and clears the device and callback.
 */
package com.cydavo.smart.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.cydavo.koogeek.ble.callback.SyncCallback;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.R;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.db.RecentPlayMusicDao;
import com.cydavo.smart.entities.MusicEntity;
import com.cydavo.smart.measure.device.BleDevice;
import com.cydavo.smart.services.MusicBinder;
import com.cydavo.smart.services.MusicService;
import com.cydavo.smart.utils.DefaultMusicProvider;
import com.cydavo.smart.utils.MusicLoader;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.PrefsUtils;

import java.util.ArrayList;

public class MusicPlayerController {

    /**
     * Set by bind, setDevice or the BLE listener after activation; cleared by release or a service
     * disconnect.
     */
    BleDevice device;

    /**
     * Optional UI callback; every use checks it for null first.
     */
    PlayerCallback callback;

    /**
     * Null until onServiceConnected runs, and set back to null on disconnect.
     */
    MusicBinder musicBinder = null;

    private MusicServiceConnection serviceConnection = null;

    public RecentPlayMusicDao musicDao = null;

    public ArrayList<MusicEntity> contentMusic = null;
    public ArrayList<MusicEntity> mediaStoreMusic = null;
    public ArrayList<MusicEntity> savedMusic = null;

    private BroadcastReceiver playerReceiver;

    /**
     * Title last shown through the callback; stays empty until updateNowPlaying runs with a
     * callback and a non-empty list.
     */
    private String currentTitle = "";

    private Context context;

    SyncCallback bleListener = new BleDataListener(this);

    public SmartApplication app = SmartApplication.getInstance();
    DeviceManager bleManager = DeviceManager.getInstance();

    private LocalBroadcastManager localBroadcastManager;

    public MusicPlayerController() {
        // Each controller adds its own listener to the shared manager, which keeps a reference to
        // this controller until release removes it.
        bleManager.addListener(bleListener);
        localBroadcastManager = LocalBroadcastManager.getInstance(app);
    }

    public void bind(Context context, BleDevice device) {

        this.device = device;

        this.context = context;

        // Runs on the calling thread and sets app.musicList and app.musicPosition before the
        // service is bound.
        loadMusicLists();

        registerReceiver();

        Intent musicServiceIntent = new Intent(context, MusicService.class);
        // The service is both started and bound, so unbinding in release does not stop it by
        // itself.
        context.startService(musicServiceIntent);
        serviceConnection = new MusicServiceConnection(this);
        // Binding is asynchronous; musicBinder is set in onServiceConnected, not by the time this
        // returns.
        context.bindService(musicServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void setDevice(BleDevice device){
        this.device = device;
    }

    public void release() {
        bleManager.removeListener(bleListener);

        device = null;
        
        callback = null;

        if (playerReceiver != null) {
            localBroadcastManager.unregisterReceiver(playerReceiver);
            playerReceiver = null;
        }

        // context is set only by bind, so a release before bind skips unbinding.
        if (context != null && serviceConnection != null) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    public void pause(boolean fromBleDevice) {
        if (musicBinder != null) {
            musicBinder.pausePlaying();
            if(!fromBleDevice){
                switchPlayback(true);
            }
        }
    }

    public void resume(boolean fromBleDevice) {
        if (musicBinder != null) {
            musicBinder.startPlaying();
            if(!fromBleDevice){
                switchPlayback(true);
            }
        }
    }

    /**
     * on=true starts the device and switches the service to mode 0; on=false stops the device's
     * sending and stops playback. Without both binder and device, nothing happens.
     */
    public void switchPlayback(boolean on){
        if (musicBinder != null && device != null) {
            if(on){
                device.start();
                musicBinder.changeMode(0);
            }else{
                device.stopSending();
                musicBinder.stopPlayback();
            }
        }
    }

    public void ensurePlaying(){
        // Switches to mode 0 only when nothing is playing, so calling this during playback leaves
        // it alone.
        if (musicBinder != null && !musicBinder.isPlaying()) {
            musicBinder.changeMode(0);
        }
    }

    public void stop() {
        if (musicBinder != null && device != null) {
            // Unlike switchPlayback(false), this stops the device's sequence rather than its
            // sending.
            device.stopSequence();
            musicBinder.stopPlayback();
        }
    }

    // Update playing title and artist of the current music
    public void updateNowPlaying() {
        // Nothing happens with an empty list or no callback, and currentTitle keeps its old value.
        // app.musicPosition must be a valid index of app.musicList, or get throws
        // IndexOutOfBoundsException.
        if (!CollectionUtils.isEmpty(app.musicList)) {
            if (callback != null) {
                currentTitle = app.musicList.get(app.musicPosition).getTitle();
                // A null or empty artist is shown as the localized unknown-artist string.
                String currentArtist = TextUtils.isEmpty(app.musicList.get(app.musicPosition).getArtist())
                        ? app.getResources().getString(R.string.music_unknown_artist)
                        : app.musicList.get(app.musicPosition).getArtist();
                callback.showNowPlaying(currentTitle, currentArtist);
            }
        }
    }

    private void loadMusicLists() {
        //load default music list
        mediaStoreMusic = MusicLoader.loadMusicList(app);
        contentMusic = DefaultMusicProvider.loadDefaultMusicList(app);

        // load saved music list
        musicDao = new RecentPlayMusicDao();
        // The cast expects queryRecent to return an ArrayList; an empty result is replaced by a
        // new empty list.
        savedMusic = (ArrayList<MusicEntity>) musicDao.queryRecent();
        if (CollectionUtils.isEmpty(savedMusic)) {
            savedMusic = new ArrayList<>();
        }

        // initial play list
        app.musicPlayMode = PrefsUtils.getInt(app, "fitness",
                "fit_musictype", 0);

        // Mode 0 uses the bundled list with the saved index, mode 1 the media-store list with
        // MusicLoader's index, and mode 2 the recently played list with the same saved index as
        // mode 0. For example, mode 2 with saved index 3 selects savedMusic item 3. Any other
        // stored mode leaves the list and position unchanged. The saved long index is narrowed to
        // int.
        if (app.musicPlayMode == 0) {
            app.musicPosition = (int) PrefsUtils.getLong(app, "fitness",
                    "fit_musicindex", 0L);
            app.musicList = contentMusic;
            updateNowPlaying();
        } else if (app.musicPlayMode == 1) {
            app.musicPosition = MusicLoader.getMusicIndex();
            app.musicList = mediaStoreMusic;
            updateNowPlaying();
        } else if (app.musicPlayMode == 2) {
            app.musicPosition = (int) PrefsUtils.getLong(app, "fitness",
                    "fit_musicindex", 0L);
            app.musicList = savedMusic;
            updateNowPlaying();
        }
    }

    private void registerReceiver(){
        // Registered with LocalBroadcastManager, so only broadcasts sent through the app's local
        // manager reach it; release unregisters it.
        playerReceiver = new PlayerActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cydavo.intent.action.PLAYER_NEXT_PRE");
        filter.addAction(MusicService.PAUSE_ACTION);
        filter.addAction("cydavo.intent.action.PLAYER_PLYER");
        filter.addAction(MusicService.UPDATE_VISUALIZER_ACTION);
        localBroadcastManager.registerReceiver(playerReceiver, filter);
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }
}
