/*
 * Runs a timed workout on a connected Bluetooth device and keeps the on-screen timer in step with
 * the device's recorded state. initData picks the device by the MAC in the launch intent, takes
 * its state record into sportData and may resume a running or stopped session for the same mode.
 * onResume and onDataReceived restart the device sequence on connection, and a disconnection
 * either closes the screen or falls back to a loading state. SessionMonitor callbacks update
 * currentTime and post view updates to the UI thread. currentTime and paused are shared by all of
 * these paths and by onStop, which hands a running workout to FitTimeService.
 */
package com.cydavo.smart.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tc.library.NumTipSeekBar;
import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.session.SessionMonitor;
import com.cydavo.koogeek.ble.state.StateMachine;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.listener.pair.PairCompositeListener;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BluetoothActivity;
import com.cydavo.smart.measure.device.BleDevice;
import com.cydavo.smart.services.FitTimeService;
import com.cydavo.smart.services.MusicService;
import com.cydavo.smart.widget.CircleTickView;
import com.cydavo.smart.widget.WarnBarLayout;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.DensityUtils;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.ttutil.log.Logger;

public class SportActivity extends BluetoothActivity implements SessionMonitor {
    private static final String TAG = SportActivity.class.getSimpleName();

    /**
     * Device state record: getProgress is compared with modelTag, getCode gives the session
     * status, and getFirstTime and getLastTime give the times that are restored.
     */
    private StateMachine sportData;

    private String connectedMac;

    /**
     * Returned by getBleProtocol, so it receives the device's measurement callbacks for this
     * screen.
     */
    PairCompositeListener stateListener = new SportBleDataListener(this);
    /**
     * Workout mode from the "key_model_tag" extra; 0, 1 and 2 choose the toolbar title, and the
     * value is passed to startSequence.
     */
    private int modelTag;


    @Override
    protected ConnectionApi getDevice() {
        return device;
    }

    @Override
    protected MeasureListener getBleProtocol() {
        return stateListener;
    }

    /**
     * The two extra keys must match the ones read back in initData and
     * showMeasurePermissionDialog.
     */
    public static void start(Context context, String mac, int modes) {
        Intent intent = new Intent(context, SportActivity.class);
        intent.putExtra("key_model_tag", modes);
        intent.putExtra("extra_key_connected_device_mac", mac);
        context.startActivity(intent);
    }

    WarnBarLayout warnBar;
    CircleTickView tickView;
    /**
     * Starts as a fresh BleDevice so getDevice has an object to return before initData swaps in
     * the registered device.
     */
    BleDevice device = new BleDevice();
    /**
     * True while no countdown is running; onStop reads it to decide whether to hand the time to
     * the background service.
     */
    boolean paused;
    /**
     * Time value shared by the tick view, the device sequence and FitTimeService; onTimeUpdate
     * overwrites it and onTimerFinish sets it to zero.
     */
    long currentTime;
    private ImageView toggleButton;
    private ImageView levelImage;
    private TextView percentText;
    private ImageButton resetButton;
    private ImageButton startButton;
    NumTipSeekBar progressSeekBar;


    @Override
    public void initData() {
        onAddDevice();
        Intent intent = getIntent();
        if (intent != null) {
            connectedMac = intent.getStringExtra("extra_key_connected_device_mac");
            // If the MAC is empty or the registry has no entry for it, a fresh BleDevice is used;
            // a found entry is cast to BleDevice.
            if (TextUtils.isEmpty(connectedMac)) {
                device = new BleDevice();
            } else {
                ConnectionApi d = bleManager.getRegistry().findByMac(connectedMac);
                device = d != null ? (BleDevice) d : new BleDevice();
            }
            // Read only after the device is chosen, so the record belongs to that device.
            sportData = device.getState().getRecord();

            openLocationSettings();

        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_sport);
    }

    @Override
    protected void initView() {
        warnBar = findViewById(R.id.warn_bar);
        tickView = findViewById(R.id.tickView);
        progressSeekBar = findViewById(R.id.progress_seekbar);
        resetButton = findViewById(R.id.reset_button);
        startButton = findViewById(R.id.start_button);
        toggleButton = findViewById(R.id.toggle_buttons);
        levelImage = findViewById(R.id.level_image);
        percentText = findViewById(R.id.percent_text);

        setupToolbar();

        showMeasurePermissionDialog();
    }

    private void onAddDevice() {
        warnBar.setBackgroundResource(R.color.bg_main_color);
        warnBar.setTitleColor(getColorRes(R.color.warn_bar_title));
        warnBar.setVisibility(View.GONE);
        warnBar.getIvClose().setVisibility(View.GONE);
        warnBar.setTitle(getStringRes(R.string.connecting_wrist));
    }

    @Override
    protected void setListeners() {
        setDisplayVisibility(View.INVISIBLE);
        progressSeekBar.setEnabled(false);
        progressSeekBar.setOnProgressChangeListener(new SportScrollListener(this));
        startButton.setOnClickListener(new SportIncrementClickListener(this));
        resetButton.setOnClickListener(new SportDecrementClickListener(this));
        toggleButton.setOnClickListener(new SportToggleClickListener(this));
        tickView.setOnTimeChangeListener(new SportTimeChangeListener(this));
    }


    private void openLocationSettings() {
        Log.d("DeviceStateControl", "SportModel:" + sportData.getProgress() + ",RunningModel:" + sportData.getCode() + ",fitTime:" + sportData.getFirstTime() + ",record:" + sportData.getLastTime());

        // Same mode, status 1 and a first time of at least 1000: the monitor is registered and the
        // UI is shown as running. For example, with modelTag 2, progress 2, code 1 and a first
        // time of 900, nothing is restored.
        if (sportData.getProgress() == modelTag && sportData.getCode() == 1) {
            if (sportData.getFirstTime() >= 1000) {
                device.getState().setMonitor(this);
                currentTime = sportData.getFirstTime();
                resumeTimer();
            }
        } else if (sportData.getProgress() == modelTag && sportData.getLastTime() > 1000 && (sportData.getCode() == -3 || sportData.getCode() == -6)) {
            currentTime = sportData.getLastTime();
            tickView.setTime(sportData.getLastTime(), false);
            device.getState().setMonitor(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // With settings enabled, the status is requested and the device is started; otherwise a
        // loading view waits for onDataReceived.
        if (device.getSettings().isEnabled()) {
            device.requestStatus();
            device.start();
        } else {
            this.showLoading(getStringRes(R.string.connecting));
        }
    }


    @Override
    public void onDataReceived(DeviceInfo message, boolean connected) {

        // Only code 5 messages are handled, either from the device whose serial equals
        // connectedMac or from any device when no MAC was given; any other message is dropped,
        // including the super call.
        if (message.getCode() == 5 && (TextUtils.isEmpty(connectedMac) || message.getSerial().equals(connectedMac))) {
            if (connected) {
                device.requestStatus();
                device.start();
                this.hideLoading();
                ToastUtils.show(getStringRes(R.string.connection_success));

                // Status 1 means a session was active, so showLocationPermissionDialog restarts
                // the sequence with the current time.
                if (device.getState().getRecord().getCode() == 1) {
                    showLocationPermissionDialog();
                }
                sportData = device.getState().getRecord();

            } else {

                // If no type-5 device is left in the registry, the screen closes, and the return
                // skips the super call.
                if (!CollectionUtils.hasItems(DeviceManager.getInstance().getRegistry().listByType(5))) {
                    finish();
                    ToastUtils.show(getStringRes(R.string.connect_again));
                    return;
                }
                // stopTimer resets currentTime to the record's first time before the screen waits
                // to reconnect.
                stopTimer();

                setDisplayVisibility(View.INVISIBLE);
                showLoading(getStringRes(R.string.connecting));
            }
            super.onDataReceived(message, connected);
        }
    }

    @Override
    protected void onStop() {

        if (!paused) {
            // The workout runs on while the screen is away: the background timer service counts it down.
            startService(new Intent(this, FitTimeService.class).putExtra("messager_key", currentTime));
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the monitor so the device state stops calling this activity after it is
        // destroyed.
        device.getState().setMonitor((SessionMonitor) null);
        super.onDestroy();
    }

    /**
     * Reads the mode, sets the title, starts in the paused state with one tick selected, and takes
     * the starting time from the tick view.
     */
    private void showMeasurePermissionDialog() {

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            modelTag = bundle.getInt("key_model_tag");
        }

        if (modelTag == 0) {
            toolbar.setTitle(getResources().getString(R.string.towear_path));
        } else if (modelTag == 1) {
            toolbar.setTitle(getResources().getString(R.string.riding));
        } else if (modelTag == 2) {
            toolbar.setTitle(getResources().getString(R.string.running));
        }

        paused = true;
        tickView.setSelectTickCount(1, false);
        currentTime = tickView.getCurrentTime();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // tick view takes two thirds of the screen height, below the toolbar
        int h = DensityUtils.dp2px(this, 56);
        // Integer math: with a screen height of 1920 and a 56dp toolbar of 168px, the height is
        // 1280 - 168 = 1112, and the top margin places the view below the toolbar.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2 * screenHeight / 3 - h);
        lp.setMargins(0, h, 0, 0);

        tickView.setLayoutParams(lp);


    }

    /**
     * Clamps the level to 0..100, so 130 becomes 100; a level of 20 or less gets the red text
     * colour.
     */
    final void setProgressLevel(int level) {
        if (level < 0) {
            level = 0;
        } else if (level > 100) {
            level = 100;
        }

        setDisplayVisibility(View.VISIBLE);
        levelImage.setImageLevel(level);
        percentText.setText(String.format("%d%%", level));
        if (level <= 20) {
            percentText.setTextColor(getColorRes(R.color.red_progress));
        } else {
            percentText.setTextColor(getColorRes(R.color.level_text_normal));
        }
    }

    /**
     * percentText is always set to GONE, whatever visibility is passed in; only levelImage follows
     * the argument.
     */
    private void setDisplayVisibility(int visibility) {
        percentText.setVisibility(View.GONE);
        levelImage.setVisibility(visibility);
    }


    /**
     * Stops any sending first, then, only if time is left, starts the sequence for modelTag with
     * currentTime and the seek bar's speed. With currentTime 0, the screen stays paused.
     */
    final void showLocationPermissionDialog() {
        releaseMusicService();
        if (currentTime > 0) {
            device.getState().setMonitor(this);
            device.startSequence(modelTag, currentTime);
            device.sendSpeed(progressSeekBar.getSelectProgress());
            toggleButton.setImageResource(R.mipmap.suspend_cycling);
            paused = false;
        }

    }

    /**
     * Changes only the button image and the paused flag; nothing is sent to the device.
     */
    private void resumeTimer() {
        if (currentTime > 0) {
            toggleButton.setImageResource(R.mipmap.suspend_cycling);
            paused = false;
        }

    }

    /**
     * Stops the device sending, then resets the timer to the record's first time and shows it
     * without animation.
     */
    final void stopTimer() {
        Logger.d(TAG, "停止后台计时服务 mCurrentTime：" + currentTime);

        device.stopSending();

        toggleButton.setImageResource(R.mipmap.running);
        currentTime = sportData.getFirstTime();
        tickView.setTime(currentTime, false);
        paused = true;
    }

    /**
     * The stop broadcast to MusicService is sent only when DeviceManager reports no pending
     * device.
     */
    private void releaseMusicService() {
        if (device != null) {
            device.stopSending();
        }
        if (!DeviceManager.getInstance().hasPendingDevice()) {
            sendBroadcast(new Intent(MusicService.STOP_ACTION));
        }
    }

    private void setupToolbar() {
        initToolbar();
        toolbar.setTitleTextColor(getColorRes(R.color.white));
        toolbar.setNavigationIcon(R.mipmap.ic_toolte_white);
        appBarLayout.setBackgroundResource(R.color.measure_action_bar_color);
    }

    @Override
    public void onTimerStart() {

    }

    @Override
    public void onTimerPause() {

    }

    /**
     * Callbacks can arrive off the UI thread, so the view work is posted with runOnUiThread.
     */
    @Override
    public void onTimerFinish() {
        currentTime = 0;
        this.runOnUiThread(new SportToggleRunnable(this));
    }

    @Override
    public void onTimeUpdate(long _time) {
        currentTime = _time;
        this.runOnUiThread(new SportSyncRunnable(this));
    }
}
