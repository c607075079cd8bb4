/*
 * Binds a Bluetooth blood-pressure monitor to the account. findViews creates the presenter, looks
 * up views, reads the device name and Wi-Fi config from the intent, themes the toolbar and starts
 * the spinner; initData then starts a 30-second countdown. Each onResume either asks the base
 * class to connect, when the device settings are not enabled, or, when they already carry a name,
 * builds a type "2" DeviceEntity for checkDevice. Device events go to
 * BindForBloodPressureDeviceCallback, and the presenter's outcome arrives in showJsonResult or
 * showError.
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
import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureCompositeListener;
import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BluetoothActivity;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.measure.device.BloodPressureDevice;
import com.cydavo.smart.presenter.DevicePresenter;
import com.cydavo.smart.presenter.view.BaseJsonView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.ttcom.view.activity.ActivityStack;
import com.cydavo.ttutil.ToastUtils;

/**
 * Description---添加血压计
 */
public class BindForBloodPressureActivity
        extends BluetoothActivity
        implements BaseJsonView {
    private static final String TAG6 =
            BindForBloodPressureActivity.class.getSimpleName();
    /**************************** ACTIVITY相关变量 **************************/
    TextView titleText;
    ImageView iconView;
    private TextView statusText;
    /**************************** CONFIGURE变量 **************************/
    BloodPressureDevice bleManager3 = new BloodPressureDevice();
    private DevicePresenter presenter;
    /**
     * Starts as "0" but is replaced by the intent extra whenever an intent exists, even if that
     * extra is null.
     */
    private String wifiConfig = "0";
    /**
     * 30 * 1000 = 30000 ms with 1000 ms ticks, so about 30 ticks; it is built during field
     * initialisation with this activity.
     */
    private CountDownTimer countdown =
            new BindForBloodPressureCountdownTimer(this, 30 * 1000, 1000);
    /**************************** 输入变量 **************************/
    private String deviceName;
    private ImageView deviceImage;
    /**************************** 输出变量 **************************/
    private BloodPressureCompositeListener
            bleCallback = new BindForBloodPressureDeviceCallback(this);

    /**
     * A null context or an empty name only shows a toast; otherwise the name and Wi-Fi config
     * travel as intent extras.
     */
    public static void launch(Context context, String deviceName, String wifiConfig) {
        if (context == null || TextUtils.isEmpty(deviceName)) {
            ToastUtils.show(R.string.error_try_restart);
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_activity_device_name", deviceName);
            intent.putExtra("key_device_wificonfig", wifiConfig);
            intent.setClass(context, BindForBloodPressureActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.configure_activity_configure_for_blood_pressure);
    }

    @Override
    protected void findViews() {
        // Created first so that a checkDevice call from onResume finds a presenter.
        presenter = new DevicePresenter(this);

        // Views must be found before openLocationSettings sets deviceImage and before iconView is
        // animated below.
        onAddDevice();

        openLocationSettings();
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        anim.setInterpolator(new LinearInterpolator());
        iconView.startAnimation(anim);

    }

    private void onAddDevice() {
        iconView = findViewById(R.id.iv_devices_image);
        titleText = findViewById(R.id.tv_configure_name);
        statusText = findViewById(R.id.tv_connect_status);

        deviceImage = findViewById(R.id.iv_device_image);
    }

    @Override
    public void initData() {
        countdown.start();
    }

    @Override
    protected void initListeners() {
        toolbar.setNavigationOnClickListener(new BindForBloodPressureClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Reads the device name and Wi-Fi config, falling back to the default name when the intent or
     * extra is missing, then titles and colors the toolbar.
     */
    private void openLocationSettings() {
        initToolbar();

        Intent intent = getIntent();
        if (intent == null) {
            deviceName = "KS-BP1";
        } else {
            String deviceName = intent.getStringExtra("key_activity_device_name");
            wifiConfig = intent.getStringExtra("key_device_wificonfig");
            if (TextUtils.isEmpty(deviceName)) deviceName = "KS-BP1";
            this.deviceName = deviceName;
        }

        toolbar.setTitle(deviceName);

        toolbar.setTitleTextColor(colorOf(R.color.ic_white));
        int iconWhiteId = R.drawable.ic_navigation_arrow_back;
        int colorBg = R.color.LightSeaGreen;
        appBarLayout.setBackgroundResource(colorBg);
        toolbar.setBackgroundResource(colorBg);
        toolbar.setNavigationIcon(iconWhiteId);

        // The second and third names share one image; a name not listed keeps the layout's image.
        switch (deviceName) {
            case "KS-BP1":
                deviceImage.setImageResource(R.drawable.img_ks_bp1l);
                break;
            case "KS-BP2":
                deviceImage.setImageResource(R.drawable.img_ks_bp2l);
                break;
            case "KS-BP2A":
                deviceImage.setImageResource(R.drawable.img_ks_bp2l);
                break;
        }
    }

    /**
     * Any entity whose alias equals deviceName is saved, whatever its serial; a null entity or an
     * alias mismatch closes the screen with a toast.
     */
    void checkDevice(DeviceEntity device) {
        if (device == null) {
            ToastUtils.show(R.string.error_try_restart);
            finish();
        } else if (!deviceName.equals(device.getAlias())) {
            ToastUtils.show(R.string.error_connect_wrong_device);
            finish();
        } else {
            statusText.setText(stringOf(R.string.kg_configure_progress));
            // The countdown is stopped before the save, so it cannot run out while the server call
            // is pending.
            countdown.cancel();
            presenter.saveDevice(device, wifiConfig);
        }
    }

    @Override
    public String getTag() {
        return TAG6;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume: if the settings are not enabled, connectDevice is called; if they
        // are enabled but have no name, nothing happens until the next resume.
        if (!bleManager3.getSettings().isEnabled()) {
            connectDevice();
        } else {
            DeviceSpec spec = bleManager3.getSettings();
            if (!TextUtils.isEmpty(spec.getName())) {
                DeviceEntity entity = new DeviceEntity();
                entity.setAlias(spec.getDisplayName());
                entity.setSerialId(bleManager3.getSettings().getName());
                entity.setBluetooth(bleManager3.getSettings().getMac());
                // Type "2" marks the entity as a blood-pressure device for the server.
                entity.setType(String.valueOf(2));
                checkDevice(entity);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CountDownTimer.cancel is harmless when the countdown has already been cancelled in
        // checkDevice.
        countdown.cancel();
    }

    /**
     * The back key is ignored; leaving goes through the toolbar listener.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected ConnectionApi getDevice() {
        return bleManager3;
    }

    @Override
    protected MeasureListener getBleProtocol() {
        return bleCallback;
    }

    @Override
    public void showJsonResult(BaseJson json, String message) {
        ToastUtils.show(stringOf(R.string.kg_configure_success));
        statusText.setText(stringOf(R.string.kg_configure_success));
        // Notifies receivers of this action that the device list changed before returning to
        // HomeActivity.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.cydavo.koogeek.sync.devices"));
        ActivityStack.getInstance().finishActivitiesAbove(HomeActivity.class);
        openActivity(HomeActivity.class, null);
    }

    @Override
    public void showError(int type, String message) {
        // The error text is resolved from the type and message; the screen then closes.
        ToastUtils.show(AppHelper.getStringForType(getContext(), type, message));
        finish();
    }

}
