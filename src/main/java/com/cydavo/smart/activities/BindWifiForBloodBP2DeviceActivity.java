/*
 * Pushes Wi-Fi credentials to the KS-BP2 blood pressure monitor through a multicast smart link,
 * then registers the device with the server. onAddDevice reads the device entity, SSID, password
 * and config key from the launching intent, and loadData starts MulticastSmartLinker with them.
 * onResume fills the entity from the Bluetooth controller's settings, or asks the controller for
 * model info. onAddMember starts the server save through DevicePresenter, either from
 * onDataReceived or from the smart-link timeout, and the presenter answers through showJsonResult
 * or showError. The smart linker is stopped in onDestroy.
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
import android.widget.Toast;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;
import com.cydavo.koogeek.ble.connection.ConnectionApi;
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
import com.cydavo.smart.fragments.ConfirmListener;
import com.cydavo.smart.fragments.TwoButtonDialogFragment;
import com.cydavo.smart.measure.device.BloodPressureDevice;
import com.cydavo.smart.presenter.DevicePresenter;
import com.cydavo.smart.presenter.view.BaseJsonView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.ttcom.view.activity.ActivityStack;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.ttutil.log.Logger;
import com.cydavo.umeng.Analytics;

public class BindWifiForBloodBP2DeviceActivity extends BluetoothActivity implements View.OnClickListener,
        OnSmartLinkListener, BloodPressureCompositeListener, BaseJsonView {
    private static final String TAG = BindWifiForBloodBP2DeviceActivity.class.getSimpleName();
    TextView statusView;

    /**
     * Obtained from MulticastSmartLinker.getInstance() in openLocationSettings and null until
     * then, which is why onDestroy checks it before stopping.
     */
    private MulticastSmartLinker smartLinker;
    boolean linked;
    /**
     * Entity sent to the server. onAddDevice replaces it with a copy of the intent's entity, and
     * its alias, serial id, Bluetooth field and type are then overwritten from Bluetooth data
     * before saving.
     */
    DeviceEntity device = new DeviceEntity();
    /**
     * Passed unchanged to DevicePresenter.saveDevice with the entity; it is null when the
     * launching intent has no wifi_config_key extra.
     */
    String wifiConfigKey;
    BloodPressureDevice bleController = new BloodPressureDevice();
    private String ssid = "";
    private String password = "";
    private long configDelay = 1000 * 60;

    @Override
    protected ConnectionApi getDevice() {
        return bleController;
    }

    @Override
    protected MeasureListener getBleProtocol() {
        return this;
    }

    @Override
    public void onBloodPressureInfo(PulseData pulseData) {

    }

    @Override
    public void onBloodPressureSaved(BloodPressureData data) {

    }

    @Override
    public void onBloodPressureData(BloodPressureData data) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onBloodPressureResult(DeviceInfo device, int status) {

    }

    @Override
    public void onDataReceived(DeviceInfo device) {
        // Maps the Bluetooth info onto the entity: the firmware string becomes the serial id and
        // the serial becomes the Bluetooth field, with the same fixed alias and type that onResume
        // writes.
        this.device.setAlias("KS-BP2");
        this.device.setSerialId(device.getFirmware());
        this.device.setBluetooth(device.getSerial());
        this.device.setType("2");
        // onAddMember updates statusView, so it is posted to the UI thread instead of running on
        // the callback's thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onAddMember();
            }
        });
    }

    @Override
    public void onStatus(int status) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the controller's settings are enabled and already hold a name, the entity is filled
        // straight from them (name as serial id, MAC as Bluetooth field). With an empty name the
        // controller is asked to read model info instead. No save is started from here.
        if (bleController != null && bleController.getSettings().isEnabled()) {
            if (!TextUtils.isEmpty(bleController.getSettings().getName())) {
                this.device.setAlias("KS-BP2");
                this.device.setSerialId(bleController.getSettings().getName());
                this.device.setBluetooth(bleController.getSettings().getMac());
                this.device.setType("2");
            } else {
                bleController.readModelInfo();
            }
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_bind_wifi_member);
    }

    @Override
    protected void initView() {
        initToolbar();
        onAddDevice();
        // Spins the loading image; the linear interpolator keeps the rotation speed even instead
        // of easing in and out.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.roate_anima);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        ((ImageView) findViewById(R.id.signin_loading)).startAnimation(operatingAnim);
        statusView = findViewById(R.id.signin_status);
    }

    @Override
    public void loadData() {
        Analytics.onEvent(getContext(), "configure_wifi_connect_success");
        // statusView is assigned in initView, so this needs initView to have run first.
        statusView.setText(getResString(R.string.bind_wifi_step_one));
        openLocationSettings();
    }

    @Override
    protected void initListener() {
        // The toolbar back arrow goes to onClick, which asks for confirmation instead of leaving
        // directly.
        toolbar.setNavigationOnClickListener(this);
    }

    private void onAddDevice() {
        toolbar.setTitleTextColor(getResColor(R.color.comm_white));
        appBarLayout.setBackgroundResource(R.color.ph_style_app_bar_blood_bg_f);
        toolbar.setBackgroundResource(R.color.ph_style_app_bar_blood_bg_f);
        toolbar.setNavigationIcon(R.drawable.ph_comm_back_drawable);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing entity extra gives a blank entity, so DeviceEntity.copy never receives
            // null.
            DeviceEntity device = intent.getParcelableExtra("device_entity");
            if (device == null) {
                device = new DeviceEntity();
            }
            this.device = DeviceEntity.copy(device);
            // getStringExtra returns null when the extra is missing, replacing the empty-string
            // defaults.
            ssid = intent.getStringExtra("ssid");
            password = intent.getStringExtra("pwd");
            this.wifiConfigKey = intent.getStringExtra("wifi_config_key");
            configDelay = intent.getLongExtra("config_delay", 1000 * 60);
            // The title falls back to the entity name when the entity has no alias.
            if (TextUtils.isEmpty(this.device.getAlias())) {
                toolbar.setTitle(this.device.getName());
            } else {
                toolbar.setTitle(this.device.getAlias());
            }
        }
    }


    private void openLocationSettings() {
        smartLinker = MulticastSmartLinker.getInstance();
        try {
            smartLinker.setOnSmartLinkListener(BindWifiForBloodBP2DeviceActivity.this);
            // Note the argument order, password before SSID. The outcome arrives through onLinked,
            // onCompleted or onTimeOut. A failure to start is only logged, and the status text
            // stays at step one.
            smartLinker.start(getApplicationContext(), password, ssid);
        } catch (Exception e) {
            Logger.log(TAG, e.toString(), e);
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smartLinker != null) {
            smartLinker.stop();
        }
    }

    /**
     * Left empty, so the system back key does nothing on this screen; leaving goes through the
     * toolbar's confirmation dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // Asks the user to confirm leaving; the answer goes to BindWifiBloodBP2CancelListener,
        // which holds this activity.
        TwoButtonDialogFragment dg = new TwoButtonDialogFragment();
        dg.setMessage(getResString(R.string.addDevice_dialog_exit));
        dg.show(getFragmentManager(), "ShowDialog");
        dg.setCallback(new BindWifiBloodBP2CancelListener(this));
    }

    @Override
    public void onLinked(SmartLinkedModule module) {
        Logger.log(TAG, "onLinked");
        // Only records the link and shows a toast; the server save is started by onDataReceived or
        // onTimeOut, not here.
        linked = true;
        if (!isDestroyed()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "配网成功！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onCompleted() {
        Logger.log(TAG, "onCompleted");
    }

    @Override
    public void onTimeOut() {
        Logger.log(TAG, "onTimeOut");
        // isDestroyed keeps UI work from being posted after the activity is gone.
        if (!isDestroyed()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On timeout the device is still saved to the server, and the operation-failed
                    // toast is shown as well.
                    onAddMember();
                    ToastUtils.show(getResString(R.string.operation_faild));
                }
            });
        }
    }

    /**
     * 调用设备绑定用户api方法
     */
    final void onAddMember() {
        Logger.log(TAG, "开始绑定到服务器！");
        // A new presenter is made per call. Its result returns to showJsonResult or showError
        // because this activity is the BaseJsonView.
        new DevicePresenter(this).saveDevice(device, wifiConfigKey);
        statusView.setText(getResString(R.string.device_add_by));
    }

    /**
     * Mode 1 clears the stack above HomeActivity, opens it and finishes this screen. Mode 2
     * recreates this activity to start over. Any other mode only dismisses. Cancel reopens the
     * exit confirmation through onClick(null), which never reads its view argument.
     */
    void showPromptDialog(final String msg, final int mode) {
        final ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setMessage(msg);
        dialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                if (1 == mode) { //稍后绑定
                    ActivityStack.getInstance()
                            .finishActivitiesAbove(HomeActivity.class);
                    openActivity(HomeActivity.class, null);
                    finish();
                } else if (2 == mode) {
                    recreate();
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                if (1 == mode || 2 == mode) {
                    onClick(null);
                } else {
                    onClick(null);
                }
            }

            @Override
            public void onBack() {
            }
        });
        // Any exception from show is printed, and the dialog is then simply not shown.
        try {
            dialog.show(getSupportFragmentManager(), getResString(R.string.dialog_title_def));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showJsonResult(final BaseJson baseJson, final String requestCode) {
        Logger.log(TAG, "绑定到服务器成功！");
        Analytics.onEvent(this, "configure_bluetooth_success");
        ToastUtils.show(getResString(R.string.device_add_ok));
        //发送广播
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.cydavo.koogeek.sync.devices"));
        ActivityStack.getInstance()
                .finishActivitiesAbove(HomeActivity.class);
        openActivity(HomeActivity.class, null);
    }

    @Override
    public void showError(final int code, final String eStr) {
        Logger.log(TAG, "绑定到服务器失败！");
        ToastUtils.show(AppHelper.getStringForType(getContext(), code, eStr));
        statusView.setText(getResString(R.string.device_add_ko));
        // Offers to bind later: confirming returns to HomeActivity (mode 1), and cancelling
        // reopens the exit dialog.
        showPromptDialog(getResString(R.string.device_add_or_delay), 1);
    }
}
