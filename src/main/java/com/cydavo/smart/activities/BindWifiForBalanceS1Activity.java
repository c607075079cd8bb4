/*
 * Provisions a scale onto Wi-Fi and then registers it with the server. initData starts a countdown
 * timer, and openLocationSettings starts multicast smart-link provisioning with the SSID and
 * password from the intent. Smart-link and Bluetooth callbacks hand their results to the UI thread
 * through small runnable classes, while Bluetooth device info fills the DeviceEntity.
 * showMeasurePermissionDialog sends that entity through DevicePresenter, whose outcome arrives in
 * showJsonResult or showError. device, configDelay, ssid, wifiPassword and wifiConfigKey are taken
 * from the intent in onAddDevice during initView and read by these later steps.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;
import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.listener.balance.CompositeBalanceListener;
import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BluetoothActivity;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.fragments.ConfirmDialogFragment;
import com.cydavo.smart.fragments.TwoButtonDialogFragment;
import com.cydavo.smart.measure.device.BalanceDevice;
import com.cydavo.smart.presenter.DevicePresenter;
import com.cydavo.smart.presenter.view.BaseJsonView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.ttcom.view.activity.ActivityStack;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.ttutil.log.Logger;
import com.cydavo.umeng.Analytics;

/**
 * wifi配置绑定Koogeek S1秤
 */
public class BindWifiForBalanceS1Activity extends BluetoothActivity implements View.OnClickListener,
        OnSmartLinkListener, CompositeBalanceListener, BaseJsonView {

    private static final String logTag = BindWifiForBalanceS1Activity.class.getSimpleName();
    /**
     * Created only when openLocationSettings runs, so it may still be null in onDestroy.
     */
    private MulticastSmartLinker smartLinker;

    private String ssid = "";
    private String wifiPassword = "";

    DeviceEntity device = new DeviceEntity();

    /**
     * Lets the connect-success path in onBalanceEnd run once even if the end callback repeats.
     */
    private boolean pendingConnect = true;

    TextView statusText;

    /**
     * Returned as the Bluetooth connection by getDevice; onBalanceEnd marks it configured.
     */
    private BalanceDevice bleData = new BalanceDevice();

    @Override
    protected ConnectionApi getDevice() {
        return bleData;
    }

    @Override
    protected MeasureListener getBleProtocol() {
        return BindWifiForBalanceS1Activity.this;
    }

    @Override
    public void onBalanceStart(DeviceInfo deviceInfo) {
        // Model becomes the alias, the firmware string the serial id and the serial the Bluetooth
        // field; these are the values later saved to the server.
        device.setAlias(deviceInfo.getModel());
        device.setSerialId(deviceInfo.getFirmware());
        device.setBluetooth(deviceInfo.getSerial());
    }

    @Override
    public void onBalanceUnstable(BalanceData balanceData) {

    }

    @Override
    public void onBalanceResult(BalanceData balanceData) {

    }

    @Override
    public void onBalanceFinal(BalanceData balanceData) {

    }

    @Override
    public void onBalanceStable(BalanceData balanceData) {

    }

    @Override
    public void onBalanceSync(boolean b) {

    }


    @Override
    public void onBalanceEnd(DeviceInfo deviceInfo) {
        // The flag is cleared before posting, so later end callbacks do nothing; runOnUiThread
        // moves the UI work to the main thread whichever thread delivers the callback.
        if (pendingConnect) {
            pendingConnect = false;
            bleData.setConfigured(true);
            runOnUiThread(new BindWifiBalanceS1ConnectSuccessRunnable(this));
        }
    }

    @Override
    public void onBalanceData(BalanceData balanceData) {

    }

    /**
     * One-minute default (60,000 ms), replaced by the config_delay extra in onAddDevice.
     */
    private long configDelay = 60 * 1000L;

    @Override
    public void onDataReceived(DeviceInfo deviceInfo) {

    }


    @Override
    public void onStatus(int i) {

    }


    BindWifiBalanceS1CountDownTimer countDownTimer;
    String wifiConfigKey;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_wifi_config_bind);
    }

    @Override
    protected void initView() {
        initToolbar();
        onAddDevice();
        Animation circle_anim = AnimationUtils.loadAnimation(this, R.anim.anim_wifi_config);
        circle_anim.setInterpolator(new LinearInterpolator());
        ((ImageView) findViewById(R.id.headImg)).startAnimation(circle_anim);
        statusText = findViewById(R.id.statusText);
    }

    @Override
    public void initData() {

        // configDelay must already hold the intent value, which onAddDevice sets during initView;
        // e.g. 60,000 ms with a 1,000 ms step is 60 steps.
        countDownTimer = new BindWifiBalanceS1CountDownTimer(this, configDelay, 1000L);
        countDownTimer.start();
    }

    @Override
    protected void initListeners() {
        toolbar.setNavigationOnClickListener(this);
    }

    private void onAddDevice() {
        toolbar.setTitleTextColor(getResColor(R.color.white));
        appBarLayout.setBackgroundResource(R.color.colorTheme_MS1);
        toolbar.setBackgroundResource(R.color.colorTheme_MS1);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        DeviceEntity entity = intent.getParcelableExtra("device_entity");
        if (entity == null) {
            entity = new DeviceEntity();
        }
        // Works on a DeviceEntity.copy of the extra, falling back to an empty entity when the
        // extra is missing.
        device = DeviceEntity.copy(entity);

        // getStringExtra returns null for an absent key, so these can replace the empty-string
        // defaults with null.
        ssid = intent.getStringExtra("ssid");
        wifiPassword = intent.getStringExtra("pwd");
        wifiConfigKey = intent.getStringExtra("wifi_config_key");
        // Falls back to one minute when the previous screen sent no config_delay.
        configDelay = intent.getLongExtra("config_delay", 60 * 1000L);
        if (TextUtils.isEmpty(device.getAlias())) {
            toolbar.setTitle(device.getName());
        } else {
            toolbar.setTitle(device.getAlias());
        }
    }

    //开始配网
    final void openLocationSettings() {
        // The listener is set before start so onLinked and onTimeOut reach this activity; start
        // takes the password before the SSID, and anything it throws is only logged, so no dialog
        // follows from it here.
        smartLinker = MulticastSmartLinker.getInstance();
        try {
            smartLinker.setOnSmartLinkListener(BindWifiForBalanceS1Activity.this);
            smartLinker.start(getApplicationContext(), wifiPassword, ssid);
        } catch (Exception e) {
            Logger.log(logTag, e.toString(), e);
        }
    }

    @Override
    public String getLogTag() {
        return logTag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer stops with the screen; the linker is stopped only if provisioning was started.
        countDownTimer.cancel();
        if (smartLinker != null) {
            smartLinker.stop();
        }
    }

    /**
     * Not calling super disables the system back action, so leaving goes through the toolbar
     * navigation and the confirmation in onClick.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onClick(View view) {
        // Only the toolbar navigation uses this listener, so any click asks the user to confirm
        // leaving Wi-Fi configuration, with the answer handled by BindWifiBalanceS1CancelListener.
        TwoButtonDialogFragment dialogFragment = new TwoButtonDialogFragment();
        dialogFragment.setMessage(getResString(R.string.sure_exit_Wifi_config));
        dialogFragment.show(getFragmentManager(), "ShowDialog");
        dialogFragment.setCallback(new BindWifiBalanceS1CancelListener(this));
    }


    @Override
    public void onLinked(SmartLinkedModule module) {
        Logger.log(logTag, "onLinked");
        // Skips posting UI work once the activity has been destroyed.
        if (!isDestroyed()) {
            runOnUiThread(new BindWifiBalanceS1SuccessRunnable(this));
        }
    }

    @Override
    public void onCompleted() {
        Logger.log(logTag, "onCompleted");
    }

    @Override
    public void onTimeOut() {
        Logger.log(logTag, "onTimeOut");

        // Same destroyed-activity guard as onLinked, here for the failure path.
        if (!isDestroyed()) {
            runOnUiThread(new BindWifiBalanceS1FailureRunnable(this));
        }
    }

    /**
     * retryType is handed to BindWifiBalanceS1DialogListener together with the dialog, and
     * showError passes 1; exceptions from show are printed and ignored.
     */
    void showRetryDialog(String content, final int retryType) {
        final ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        dialogFragment.setMessage(content);
        dialogFragment.setListener(new BindWifiBalanceS1DialogListener(this, dialogFragment, retryType));
        try {
            dialogFragment.show(getSupportFragmentManager(), getResString(R.string.delete));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    final void showMeasurePermissionDialog() {
        Logger.log(logTag, "开始绑定到服务器！");
        // Sends the collected device with the wifiConfigKey from the intent; the reply arrives in
        // showJsonResult or showError.
        new DevicePresenter(this).saveDevice(device, wifiConfigKey);
        statusText.setText(getResString(R.string.ConfigBinfloodPressureWhenIsConnecting));
    }

    @Override
    public void showJsonResult(BaseJson json, String msg) {
        Logger.log(logTag, "绑定到服务器成功！");
        Analytics.onEvent(this, "configure_bluetooth_success");
        ToastUtils.show(getResString(R.string.ConfigBinfloodPressureSuccess));
        statusText.setText(getResString(R.string.ConfigBinfloodPressureSuccess));
        // The local broadcast asks for a device-list resync before every activity above
        // HomeActivity is finished and HomeActivity is launched.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.cydavo.koogeek.sync.devices"));

        ActivityStack.getInstance().finishActivitiesAbove(HomeActivity.class);
        launchActivity(HomeActivity.class, null);
    }

    @Override
    public void showError(int code, String message) {
        Logger.log(logTag, "绑定到服务器失败！");
        // AppHelper turns the code and message into display text before the retry dialog offers
        // another attempt.
        ToastUtils.show(AppHelper.getStringForType(getContext(), code, message));
        statusText.setText(getResString(R.string.ConfigBinfloodPressureFailure));
        showRetryDialog(getResString(R.string.ConfigBinfloodPressureFailureHint), 1);
    }
}
