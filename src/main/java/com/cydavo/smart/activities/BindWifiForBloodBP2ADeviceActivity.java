/*
 * Provisions a blood-pressure monitor onto Wi-Fi and registers it with the server. startWifiConfig
 * launches the screen with SSID, password and a config key, and initData starts multicast
 * smart-link provisioning at once. Success or timeout reaches the UI thread through runnable
 * classes. Bluetooth data, from onDataReceived or from the saved settings checked in onResume,
 * fills the DeviceEntity with a fixed alias and type "2". showMeasurePermissionDialog saves that
 * entity through DevicePresenter, and showJsonResult or showError reports the outcome.
 */
package com.cydavo.smart.activities;

import android.content.Context;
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
import com.cydavo.koogeek.ble.connection.bloodpressure.BleDevice;
import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.PulseData;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureCompositeListener;
import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BluetoothActivity;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.fragments.ConfirmDialogFragment;
import com.cydavo.smart.fragments.TwoButtonDialogFragment;
import com.cydavo.smart.presenter.DevicePresenter;
import com.cydavo.smart.presenter.view.BaseJsonView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.ttcom.view.activity.ActivityStack;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.ttutil.log.Logger;
import com.cydavo.umeng.Analytics;

/**
 * wifi配置绑定Koogeek血压
 */
public class BindWifiForBloodBP2ADeviceActivity extends BluetoothActivity implements View.OnClickListener,
        OnSmartLinkListener, BloodPressureCompositeListener, BaseJsonView {

    private static final String logTag = BindWifiForBloodBP2ADeviceActivity.class.getSimpleName();
    private MulticastSmartLinker smartLinker;

    /**
     * Set to true in onLinked before the success runnable is posted; nothing in this class resets
     * it.
     */
    boolean smartLinked;

    private String ssid = "";
    private String wifiPassword = "";


    DeviceEntity device = new DeviceEntity();
    /**
     * Returned as the Bluetooth connection by getDevice; onResume reads its stored settings.
     */
    BleDevice bloodPressureHolder = new BleDevice();

    TextView statusText;



    @Override
    public void onBloodPressureInfo(PulseData pulse) {

    }


    @Override
    public void onBloodPressureSaved(BloodPressureData bloodPressure) {


    }

    @Override
    public void onBloodPressureData(BloodPressureData bloodPressureData) {

    }

    @Override
    public void onBloodPressureResult(DeviceInfo deviceInfo, int i) {

    }


    @Override
    public void onDataReceived(DeviceInfo deviceInfo) {
        // Alias and type are fixed values, while serial id and Bluetooth address come from the
        // firmware and serial fields; runOnUiThread moves the following UI work to the main
        // thread.
        device.setAlias("KS-BP2A");
        device.setSerialId(deviceInfo.getFirmware());
        device.setBluetooth(deviceInfo.getSerial());
        device.setType("2");
        runOnUiThread(new BindWifiBloodBP2ADeviceRunnable(this));
    }

    @Override
    public void onStatus(int i) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    protected ConnectionApi getDevice() {
        return bloodPressureHolder;
    }

    @Override
    protected MeasureListener getBleProtocol() {
        return BindWifiForBloodBP2ADeviceActivity.this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With enabled settings that carry a name, the entity is filled from them, the name
        // becoming the serial id and the MAC the Bluetooth field, and the link is dropped; an
        // empty name changes nothing.
        if (bloodPressureHolder != null) {
            if (bloodPressureHolder.getSettings().isEnabled() == true) {
                if (!TextUtils.isEmpty(bloodPressureHolder.getSettings().getName())) {
                    device.setAlias("KS-BP2A");
                    device.setSerialId(bloodPressureHolder.getSettings().getName());
                    device.setBluetooth(bloodPressureHolder.getSettings().getMac());
                    device.setType("2");
                    bloodPressureHolder.disconnect();

                }
            }
        }
    }

    String wifiConfigKey;

    /**
     * A null context or empty SSID only shows a toast and returns; this launcher sends no
     * device_entity or config_delay, so the screen builds its entity from Bluetooth data alone.
     */
    public static void startWifiConfig(Context context, String ssid, String pwd, String wifiConfigKey) {
        if (context == null || TextUtils.isEmpty(ssid)) {
            ToastUtils.show(R.string.enter_ssid_please);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("ssid", ssid);
        intent.putExtra("pwd", pwd);
        intent.putExtra("wifi_config_key", wifiConfigKey);
        intent.setClass(context, BindWifiForBloodBP2ADeviceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Nothing in this class assigns it, so it stays at 60,000 ms (one minute).
     */
    private long configDelay = 60 * 1000L;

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
        // Provisioning starts as soon as data is initialised, so ssid and wifiPassword must
        // already have been read by onAddDevice during initView.
        Analytics.onEvent(getContext(), "configure_wifi_connect_success");
        statusText.setText(getResString(R.string.bloodPressureStartSuccess));
        openLocationSettings();
    }

    @Override
    protected void initListeners() {
        toolbar.setNavigationOnClickListener(this);
    }

    private void onAddDevice() {
        toolbar.setTitleTextColor(getResColor(R.color.white));
        appBarLayout.setBackgroundResource(R.color.colorTheme_BP2);
        toolbar.setBackgroundResource(R.color.colorTheme_BP2);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        // Missing extras come back as null; the title is the fixed model name, not taken from any
        // entity.
        ssid = intent.getStringExtra("ssid");
        wifiPassword = intent.getStringExtra("pwd");
        wifiConfigKey = intent.getStringExtra("wifi_config_key");
        toolbar.setTitle("KS-BP2A");
    }


    /**
     * The shared linker from getInstance gets this activity as listener before start, so onLinked,
     * onCompleted and onTimeOut reach it; start takes the password before the SSID, and any
     * exception is only logged.
     */
    private void openLocationSettings() {
        smartLinker = MulticastSmartLinker.getInstance();
        try {
            smartLinker.setOnSmartLinkListener(BindWifiForBloodBP2ADeviceActivity.this);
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
        // smartLinker stays null if openLocationSettings never ran.
        if (smartLinker != null) {
            smartLinker.stop();
        }
    }

    /**
     * Not calling super disables the system back action; leaving goes through the toolbar and the
     * dialog in onClick.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onClick(View view) {
        // Only the toolbar navigation uses this listener, so any click asks the user to confirm
        // leaving, with the answer handled by BindWifiBloodBP2ACancelListener.
        TwoButtonDialogFragment dialogFragment = new TwoButtonDialogFragment();
        dialogFragment.setMessage(getResString(R.string.sure_exit_Wifi_config));
        dialogFragment.show(getFragmentManager(), "ShowDialog");
        dialogFragment.setCallback(new BindWifiBloodBP2ACancelListener(this));
    }


    @Override
    public void onLinked(SmartLinkedModule module) {
        Logger.log(logTag, "onLinked");
        smartLinked = true;
        // Skips posting UI work once the activity has been destroyed.
        if (!isDestroyed()) {
            runOnUiThread(new BindWifiBloodBP2ASuccessRunnable(this));
        }
    }

    @Override
    public void onCompleted() {
        Logger.log(logTag, "onCompleted");
    }

    @Override
    public void onTimeOut() {
        Logger.log(logTag, "onTimeOut");

        if (!isDestroyed()) {
            // Same destroyed-activity guard for the failure path.
            runOnUiThread(new BindWifiBloodBP2AFailureRunnable(this));
        }
    }


    final void showMeasurePermissionDialog() {
        Logger.log(logTag, "开始绑定到服务器！");
        // Saves the entity filled from Bluetooth data with the wifiConfigKey from the intent; the
        // reply arrives in showJsonResult or showError.
        new DevicePresenter(this).saveDevice(device, wifiConfigKey);
        statusText.setText(getResString(R.string.ConfigBinfloodPressureWhenIsConnecting));
    }

    void showRetryDialog(String content, final int retryType) {
        final ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        dialogFragment.setMessage(content);
        // retryType goes to BindWifiBloodBP2ADialogListener with the dialog, and showError passes
        // 1; exceptions from show are printed and ignored.
        dialogFragment.setListener(new BindWifiBloodBP2ADialogListener(this, dialogFragment, retryType));
        try {
            dialogFragment.show(getSupportFragmentManager(), getResString(R.string.delete));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showJsonResult(BaseJson json, String msg) {
        Logger.log(logTag, "绑定到服务器成功！");
        Analytics.onEvent(this, "configure_bluetooth_success");
        ToastUtils.show(getResString(R.string.ConfigBinfloodPressureSuccess));
        statusText.setText(getResString(R.string.ConfigBinfloodPressureSuccess));
        // The local broadcast asks for a device-list resync before the stack is cleared down to
        // HomeActivity and HomeActivity is launched.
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
