/*
 * Binds a Bluetooth thermometer to the account. findViews looks up views, reads the device name,
 * themes the toolbar and picks an image by device series; initData starts a 30-second countdown
 * and creates the presenter. Each onResume either builds a type "4" DeviceEntity from the stored
 * settings when they are enabled and named, or calls connectDevice when they are disabled.
 * onDataReceived(DeviceInfo) builds the same type of entity from model, firmware and serial and
 * posts it to the main thread. checkDevice rejects mismatched names before saving with "-1" as the
 * Wi-Fi config. The temperature callbacks are empty, because only device identity matters on this
 * screen.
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
import com.cydavo.koogeek.ble.device.DeviceProxy;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.TemperatureData;
import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.listener.temperature.TemperatureCompositeListener;
import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BluetoothActivity;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.presenter.DevicePresenter;
import com.cydavo.smart.presenter.view.BaseJsonView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.ttcom.view.activity.ActivityStack;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.List;

/**
 * Description---添加体温枪
 */
public class BindForTemperatureActivity
        extends BluetoothActivity
        implements TemperatureCompositeListener, BaseJsonView {
    private static final String TAG8 =
            BindForTemperatureActivity.class.getSimpleName();
    /**************************** ACTIVITY相关变量 **************************/
    TextView titleText;
    ImageView iconView;
    private ImageView deviceImage;
    private TextView statusText;
    /**************************** CONFIGURE变量 **************************/
    private DeviceProxy bleManager5 = new DeviceProxy();
    private DevicePresenter presenter;
    /**
     * 30 * 1000 = 30000 ms with 1000 ms ticks, so about 30 ticks; it is cancelled in checkDevice
     * and in onDestroy.
     */
    private CountDownTimer countdown =
            new BindForTemperatureCountdownTimer(this, 30 * 1000, 1000);
    /**************************** 输入变量 **************************/
    private String deviceName;

    /**
     * 启动活动
     *
     * @param context    上下文
     * @param deviceName 设备名称
     */
    public static void launch(Context context, String deviceName) {
        // A null context or an empty name only shows a toast; otherwise the name is passed as an
        // extra.
        if (context == null || TextUtils.isEmpty(deviceName)) {
            ToastUtils.show(R.string.error_try_restart);
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_activity_device_name", deviceName);
            intent.setClass(context, BindForTemperatureActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.configure_activity_configure_for_temperature);
    }

    @Override
    protected void findViews() {
        // Views must exist before openLocationSettings sets deviceImage and before iconView is
        // animated.
        onAddDevice();
        openLocationSettings();
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        anim.setInterpolator(new LinearInterpolator());
        iconView.startAnimation(anim);
    }

    /**
     * Description---查找视图
     */
    private void onAddDevice() {
        iconView = findViewById(R.id.iv_devices_image);
        deviceImage = findViewById(R.id.iv_device_image);
        titleText = findViewById(R.id.tv_configure_name);
        statusText = findViewById(R.id.tv_connect_status);
    }

    /**
     * Description---集中处理数据
     */
    @Override
    public void initData() {
        countdown.start();
        presenter = new DevicePresenter(this);
    }

    /**
     * Description---设置导航点击监听
     */
    @Override
    protected void initListeners() {
        // Toolbar navigation clicks are handled by BindForBloodPressureClickListener, which is
        // given this activity.
        toolbar.setNavigationOnClickListener(new BindForBloodPressureClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Description---读取设备名称并设置标题栏
     */
    private void openLocationSettings() {
        initToolbar();
        Intent intent = getIntent();
        if (intent == null) {
            // Without an intent, or with an empty extra, the default name is used, so deviceName
            // is non-empty for isSameSeries.
            deviceName = "KS-T1";
        } else {
            String deviceName = intent.getStringExtra("key_activity_device_name");
            if (TextUtils.isEmpty(deviceName)) deviceName = "KS-T1";
            this.deviceName = deviceName;
        }

        toolbar.setTitle(deviceName);

        // Names that match the default apart from their last character get the first image; all
        // others get the second. Both branches use the same color.
        if (isSameSeries(deviceName, "KS-T1")) {
            applyTheme(R.color.Green);
            deviceImage.setBackgroundResource(R.drawable.img_ks_t1);
        } else {
            applyTheme(R.color.Green);
            deviceImage.setBackgroundResource(R.drawable.img_ks_t2l);
        }
    }

    /**
     * Description---匹配体温枪系列
     *
     * @param deviceName1 设备名称1
     * @param deviceName2 设备名称2
     *                    return boolean
     */

    private boolean isSameSeries(String deviceName1, String deviceName2) {
        // Drops the last character of each name and compares the rest: "AB-C2" and "AB-C1" both
        // become "AB-C", so the result is true. Both strings need at least one character, since
        // substring(0, -1) throws on an empty string.
        int length1 = deviceName1.length();
        int length2 = deviceName2.length();
        int lastIndex1 = length1 - 1;
        int lastIndex2 = length2 - 1;
        return deviceName1.substring(0, lastIndex1).equals(deviceName2.substring(0, lastIndex2));
    }

    /**
     * Description---应用主题
     *
     * @param colorId 色彩id
     */
    private void applyTheme(int colorId) {
        // Sets a white title and back arrow, and gives the app bar and toolbar the given
        // background color.
        toolbar.setTitleTextColor(colorOf(R.color.ic_white));
        int iconWhiteId = R.drawable.ic_navigation_arrow_back;
        int colorBg = colorId;
        appBarLayout.setBackgroundResource(colorBg);
        toolbar.setBackgroundResource(colorBg);
        toolbar.setNavigationIcon(iconWhiteId);
    }

    /**
     * Description---检查设备并保存到服务器
     *
     * @param device 设备
     */
    void checkDevice(DeviceEntity device) {
        // A null entity or an alias that differs from deviceName closes the screen with a toast;
        // otherwise the countdown stops and the entity is saved with "-1" as the Wi-Fi config.
        if (device == null) {
            ToastUtils.show(R.string.error_try_restart);
            finish();
        } else if (!deviceName.equals(device.getAlias())) {
            ToastUtils.show(R.string.error_connect_wrong_device);
            finish();
        } else {
            statusText.setText(stringOf(R.string.kg_configure_progress));
            countdown.cancel();
            presenter.saveDevice(device, "-1");
        }
    }

    @Override
    public String getTag() {
        return TAG8;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdown.cancel();
    }

    /**
     * The back key is ignored; only the toolbar listener leads away.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void showJsonResult(BaseJson jsonEntity, String msg) {
        ToastUtils.show(stringOf(R.string.kg_configure_success));
        statusText.setText(stringOf(R.string.kg_configure_success));
        // Receivers of this action reload the device list before the stack is trimmed down to
        // HomeActivity and HomeActivity is opened.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.cydavo.koogeek.sync.devices"));
        ActivityStack.getInstance().finishActivitiesAbove(HomeActivity.class);
        openActivity(HomeActivity.class, null);
    }

    @Override
    public void showError(int code, String message) {
        // The message comes from the error code and text; the screen then closes.
        ToastUtils.show(AppHelper.getStringForType(getContext(), code, message));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enabled settings with an empty name do nothing; disabled settings make the base class
        // connect.
        if (bleManager5.getSettings().isEnabled()) {
            DeviceSpec spec = bleManager5.getSettings();
            if (!TextUtils.isEmpty(spec.getName())) {
                DeviceEntity entity = new DeviceEntity();
                entity.setAlias(spec.getDisplayName());
                entity.setSerialId(spec.getName());
                entity.setBluetooth(spec.getMac());
                // Type "4" marks the entity as a thermometer; the same value is used in
                // onDataReceived.
                entity.setType(String.valueOf(4));
                checkDevice(entity);
            }
        } else {
            connectDevice();
        }
    }

    @Override
    protected ConnectionApi getDevice() {
        return bleManager5;
    }

    @Override
    protected MeasureListener getBleProtocol() {
        return this;
    }

    @Override
    public void onTemperatureData(TemperatureData data) {

    }

    @Override
    public void onTemperatureSaved(TemperatureData data) {

    }

    @Override
    public void onTemperatureTime(long millis) {

    }

    @Override
    public void onTemperatureList(List<TemperatureData> data) {

    }

    @Override
    public void onTemperatureComplete() {

    }

    @Override
    public void onTemperatureReady() {

    }

    @Override
    public void onTemperatureDevice(String code) {

    }

    @Override
    public void onTemperatureIndexes(List<Integer> data) {

    }

    @Override
    public void onStatus(int status) {

    }

    @Override
    public void onDataReceived(DeviceInfo mac, boolean isConnected) {
        // The base class handles the report first; the model and firmware are then logged for
        // debugging.
        super.onDataReceived(mac, isConnected);
        Logger.debug("onReport State", mac.getModel() + "_--" + mac.getFirmware());
    }

    @Override
    public void onDataReceived(final DeviceInfo device) {
        // The entity is built from the device info, with the model as the alias that checkDevice
        // compares against deviceName.
        DeviceEntity deviceEntity = new DeviceEntity();
        deviceEntity.setAlias(device.getModel());
        deviceEntity.setSerialId(device.getFirmware());
        deviceEntity.setBluetooth(device.getSerial());
        deviceEntity.setType("4");
        // The runnable is posted to the main thread, where the view work that follows has to run.
        runOnUiThread(new BindForTemperatureDeviceRunnable(this, deviceEntity));
    }

}
