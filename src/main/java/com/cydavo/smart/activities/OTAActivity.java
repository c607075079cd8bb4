/*
 * Finds the device that is to take a firmware update and shows its status. initData picks colours
 * and the expected model name from the "startMode" extra (2, 4 or 5, default 5) and looks for a
 * registered device of that type. Each resume checks Bluetooth, then either shows that device's
 * status or scans for the model name with a 10 s timeout sent as message 2 on retryHandler.
 * onDeviceFound, onScanTimeout and retry report the scan's outcome, and onPause stops the scan and
 * the pending timeout.
 */
package com.cydavo.smart.activities;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.callback.ScanCallback;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;

/**
 * OTA界面.
 *
 */
public class OTAActivity extends BaseActivityForNew {
    private RelativeLayout contentLayout;
    private TextView messageText, upgradeText, errorText, updateText;
    private ConnectionApi connectedDevice;
    private RelativeLayout retryLayout;
    private ImageView loadingIcon;
    private String deviceName;
    RetryHandler retryHandler = new RetryHandler(this);
    /**
     * The first resume with Bluetooth off asks to enable it; any later resume with it still off
     * closes the screen.
     */
    private boolean firstLaunch = true;
    DeviceManager otaManager;
    /**
     * Shown as the version in the upgrade and success texts.
     */
    private String version = "1.0.0";
    private int startMode;
    ScanCallback callback = new OtaCallback(this);
    private Runnable timeoutRunnable = new OtaTimeoutTask(this);

    @Override
    public void initData() {
        initTitle();
        initConfig();
        showVersion();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_ota);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        otaManager.getScanner().stopScan();
        // Drops the pending scan timeout so it cannot fire after the screen is left.
        retryHandler.removeMessages(2);
    }

    @Override
    protected void initView() {
        loadingIcon = findViewById(R.id.iv_loading);
        messageText = findViewById(R.id.msg_text);
        upgradeText = findViewById(R.id.tv_upgrade);
        errorText = findViewById(R.id.tv_error);
        updateText = findViewById(R.id.tv_update_msg);
        retryLayout = findViewById(R.id.rl_retry);
        contentLayout = findViewById(R.id.content_view);
    }

    private void showVersion() {
        messageText.setText(getString(R.string.message_connect_device));
        upgradeText.setText(getString(R.string.upgrade_title) + version);
        updateText.setText(getString(R.string.message_success) + version);
    }

    @Override
    protected void initListener() {
        retryLayout.setOnClickListener(new OtaRetryClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initConfig() {
        otaManager = DeviceManager.getInstance();
        // Any value other than 2, 4 or 5 keeps the current colours and leaves deviceName null, so
        // a scan can never match.
        startMode = getIntent().getIntExtra("startMode", 5);
        switch (startMode) {
            case 2:
                appBarLayout.setBackgroundResource(R.color.base_color_blood);
                contentLayout.setBackgroundResource(R.color.base_color_blood);
                deviceName = "KS-BP1";
                break;
            case 4:
                appBarLayout.setBackgroundResource(R.color.base_color_measure);
                contentLayout.setBackgroundResource(R.color.base_color_measure);
                deviceName = "KS-T1";
                break;
            case 5:
                appBarLayout.setBackgroundResource(R.color.base_color_music);
                contentLayout.setBackgroundResource(R.color.base_color_music);
                deviceName = "KS-FG1";
                break;
            default:
                break;
        }
        // null here means no registered device of that type, so checkConnection scans for one.
        connectedDevice = DeviceManager.getInstance().getRegistry().findByType(startMode);
    }


    private void showMessage(final String message) {
        messageText.setText(message == null ? "" : message);
        upgradeText.setVisibility(View.VISIBLE);
        // Each shown message schedules timeoutRunnable 3 s later, on both the known-device and the
        // found-device paths.
        retryHandler.postDelayed(timeoutRunnable, 3000L);
    }

    private void checkState() {
        if (!DeviceManager.getInstance().getBluetoothHelper().isBluetoothEnabled()) {
            //未打开蓝牙开关
            if (firstLaunch) {
                firstLaunch = false;
                DeviceManager.getInstance().getBluetoothHelper().enableBluetooth();
            } else {
                finish();
            }
        } else {
            checkConnection();
            // The spinner starts on both the known-device and scan paths; onScanTimeout and
            // showLatestVersion hide it.
            showLoadingIcon(true);
        }
    }

    private void checkConnection() {
        if (connectedDevice == null) {
            // Only scans when no device of this type is registered.
            otaManager.getScanner().startScan(this, callback);
            // A scan that finds nothing in 10 s ends with the retry view (RetryHandler what 2).
            retryHandler.sendEmptyMessageDelayed(2, 10000L);
        } else {
            showMessage(getStatusText(connectedDevice));
        }
    }

    /**
     * The connection state and model of the device, e.g. "Connected KS-FG1".
     */
    private String getStatusText(ConnectionApi device) {
        String state = getString(device.getSettings().isEnabled() ? R.string.connected : R.string.disconnected);
        return state + " " + device.getSettings().getDisplayName();
    }

    /**
     * A scanned device of this screen's model: the scan stops and the device is shown.
     */
    final void onDeviceFound(BluetoothDevice device) {
        // The name must equal the model string exactly; a device with no name never matches.
        if (device != null && deviceName != null && deviceName.equals(device.getName())) {
            otaManager.getScanner().stopScan();
            // Removing message 2 keeps the 10 s timeout from showing the retry view after a match.
            retryHandler.removeMessages(2);
            showMessage(device.getName());
        }
    }

    /**
     * Nothing of this screen's model was found: the scan stops and the retry view is shown.
     */
    final void onScanTimeout() {
        otaManager.getScanner().stopScan();
        showLoadingIcon(false);
        showRetry(true);
    }

    /**
     * The retry view was clicked: it hides and the screen checks again.
     */
    final void retry() {
        showRetry(false);
        checkState();
    }

    /**
     * The app carries no firmware newer than the device's, so the check ends here.
     */
    final void showLatestVersion() {
        showLoadingIcon(false);
        showUpgrade(false);
        showError(false);
        messageText.setText(R.string.update_no);
    }



    private void showLoadingIcon(boolean visible) {
        if (visible) {
            // A new rotation is loaded and started on each call.
            Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.ace_gradient_rotate);
            LinearInterpolator interpolator = new LinearInterpolator();
            loadingAnimation.setInterpolator(interpolator);
            loadingIcon.startAnimation(loadingAnimation);
            loadingIcon.setVisibility(View.VISIBLE);
        } else {
            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(View.GONE);
        }
    }

    private void showRetry(boolean visible) {
        if (visible) {
            retryLayout.setVisibility(View.VISIBLE);
        } else {
            retryLayout.setVisibility(View.GONE);
        }
    }

    final void showError(boolean visible) {
        if (visible) {
            errorText.setVisibility(View.VISIBLE);
        } else {
            errorText.setVisibility(View.GONE);
        }
    }

    final void showUpgrade(boolean visible) {
        if (visible) {
            upgradeText.setVisibility(View.VISIBLE);
        } else {
            upgradeText.setVisibility(View.GONE);
        }
    }


    private void initTitle() {
        setTitleStyle();
    }

    private void setTitleStyle() {
        initToolbar();
        toolbar.setTitle(getResources().getString(R.string.music_update));
        toolbar.setTitleTextColor(getResColor(R.color.msg_color));
        toolbar.setNavigationIcon(R.mipmap.back);
    }

}
