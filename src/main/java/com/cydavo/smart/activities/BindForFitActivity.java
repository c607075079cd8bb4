/*
 * Binds a Bluetooth fitness device to the account. findViews looks up views, reads the device name
 * and titles the toolbar; initData then picks the device image, starts a 30-second countdown and
 * creates the presenter. Once connected, or on a resume whose settings have no name yet, the
 * device is asked for its model info. A resume whose settings do carry a name builds a type "5"
 * DeviceEntity, which checkDevice saves with "-1" as the Wi-Fi config. Device events go to
 * BindForFitPairListener, and the presenter reports through showJsonResult or showError.
 */
package com.cydavo.smart.activities;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.listener.pair.PairCompositeListener;
import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BluetoothActivity;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.measure.device.BleDevice;
import com.cydavo.smart.presenter.DevicePresenter;
import com.cydavo.smart.presenter.view.BaseJsonView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.ttcom.view.activity.ActivityStack;
import com.cydavo.ttutil.ToastUtils;

/**
 * Description---添加健身秤
 */
public class BindForFitActivity
        extends BluetoothActivity
        implements BaseJsonView {
    static final String TAG7 =
            BindForFitActivity.class.getSimpleName();
    /**************************** ACTIVITY相关变量 **************************/
    TextView titleText;
    ImageView iconView;
    private TextView statusText;
    /**************************** CONFIGURE变量 **************************/
    private BleDevice bleManager4 = new BleDevice();
    private DevicePresenter presenter;
    /**
     * 30 * 1000 = 30000 ms with 1000 ms ticks, so about 30 ticks; it is started in initData.
     */
    private CountDownTimer countdown =
            new BindForFitCountdownTimer(this, 30 * 1000, 1000);
    /**************************** 输入变量 **************************/
    private String deviceName = "";
    /**************************** 输出变量 **************************/
    PairCompositeListener bleCallback = new BindForFitPairListener(this);

    /**
     * 启动活动
     *
     * @param context    上下文
     * @param deviceName 设备名称
     */
    public static void launch(Context context, String deviceName) {
        // Only a null context is refused here; an empty name is allowed because the activity falls
        // back to its default.
        if (context == null) {
            ToastUtils.show(R.string.error_try_restart);
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_activity_device_name", deviceName);
            intent.setClass(context, BindForFitActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.configure_activity_configure_for_fit);
    }

    @Override
    protected void findViews() {
        // Views are looked up first because iconView is animated below, and the name and toolbar
        // are set up after.
        openLocationSettings();
        showMeasurePermissionDialog();


        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        anim.setInterpolator(new LinearInterpolator());
        iconView.startAnimation(anim);

    }

    private void openLocationSettings() {
        iconView = findViewById(R.id.iv_devices_image);
        titleText = findViewById(R.id.tv_configure_name);
        statusText = findViewById(R.id.tv_connect_status);

    }

    @Override
    public void initData() {
        // If the name were empty, this return would skip the image, the countdown and the
        // presenter.
        if (TextUtils.isEmpty(deviceName)) return;

        // The first two names fall through to one image; any other name keeps the layout's
        // background.
        switch (deviceName) {
            case "KS-FG1":
            case "KS-FG2":
                findViewById(R.id.iv_device_image).setBackgroundResource(R.drawable.img_ks_fg1);
                break;
            case "KS-FG5":
                findViewById(R.id.iv_device_image).setBackgroundResource(R.drawable.img_ks_fg5);
                break;
            default:
                break;
        }

        countdown.start();
        presenter = new DevicePresenter(this);

    }

    @Override
    protected void initListeners() {
        toolbar.setNavigationOnClickListener(new BindForFitClickListener(this));
    }

    /**
     * 读取设备名称并设置标题栏
     */
    private void showMeasurePermissionDialog() {
        initToolbar();

        // Without an intent, or with an empty extra, the default name is used, so deviceName is
        // never empty afterwards.
        Intent intent = getIntent();
        if (intent == null) {
            deviceName = "KS-FG1";
        } else {
            String deviceName = intent.getStringExtra("key_activity_device_name");
            if (TextUtils.isEmpty(deviceName)) deviceName = "KS-FG1";
            this.deviceName = deviceName;
        }

        toolbar.setTitle(deviceName);

        toolbar.setTitleTextColor(colorOf(R.color.ic_white));
        int iconWhiteId = R.drawable.ic_navigation_arrow_back;
        int colorBg = R.color.OrangeRed;
        appBarLayout.setBackgroundResource(colorBg);
        toolbar.setBackgroundResource(colorBg);
        toolbar.setNavigationIcon(iconWhiteId);
    }

    @Override
    protected ConnectionApi getDevice() {
        return bleManager4;
    }

    @Override
    protected MeasureListener getBleProtocol() {
        return bleCallback;
    }

    @Override
    public void onDataReceived(DeviceInfo mac, boolean isConnected) {
        // The base class handles the report first; once connected, the device is asked for its
        // model info.
        super.onDataReceived(mac, isConnected);
        if (isConnected) {
            bleManager4.readModelInfo();
        }
    }

    /**
     * No name comparison is made here: a null entity closes the screen, an empty serial is
     * ignored, and anything else is saved with "-1" as the Wi-Fi config.
     */
    void checkDevice(DeviceEntity device) {
        if (device == null) {
            ToastUtils.show(R.string.error_try_restart);
            finish();
        } else if (!TextUtils.isEmpty(device.getSerialId())) {
            statusText.setText(stringOf(R.string.kg_configure_progress));
            // Stopping the countdown before the save keeps it from expiring during the server
            // call.
            countdown.cancel();
            presenter.saveDevice(device, "-1");
        }
    }

    @Override
    public String getTag() {
        return TAG7;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only enabled settings are acted on; with no stored name the model info is requested
        // again, and with a name the entity is checked; disabled settings do nothing here.
        if (bleManager4.getSettings().isEnabled()) {
            if (TextUtils.isEmpty(bleManager4.getSettings().getName())) {
                bleManager4.readModelInfo();
            } else {
                DeviceEntity entity = new DeviceEntity();
                entity.setAlias(bleManager4.getSettings().getDisplayName());
                entity.setBluetooth(bleManager4.getSettings().getMac());
                // Type "5" marks the entity as this kind of device for the server.
                entity.setType("5");
                entity.setSerialId(bleManager4.getSettings().getName());
                checkDevice(entity);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdown.cancel();
    }

    /**
     * The back key is ignored; leaving goes through BindForFitClickListener.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void showJsonResult(BaseJson jsonEntity, String msg) {
        ToastUtils.show(stringOf(R.string.kg_configure_success));
        statusText.setText(stringOf(R.string.kg_configure_success));
        // Receivers of this action reload the device list; activities above HomeActivity are then
        // closed and HomeActivity is opened.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.cydavo.koogeek.sync.devices"));
        ActivityStack.getInstance().finishActivitiesAbove(HomeActivity.class);
        openActivity(HomeActivity.class, null);
    }

    @Override
    public void showError(int code, String message) {
        // The message is resolved from the error code and text, then the screen closes.
        ToastUtils.show(AppHelper.getStringForType(getContext(), code, message));
        finish();
    }

}
