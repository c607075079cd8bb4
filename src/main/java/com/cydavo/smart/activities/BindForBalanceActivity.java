/*
 * Binds a Bluetooth weight scale to the account. It reads the device name and Wi-Fi config from
 * the launch intent, shows a spinning animation and starts a 60-second countdown. It then waits
 * for the scale object returned by getDevice to report to the listener methods here. A stable
 * reading, while awaitingBind is still true, becomes a type "1" DeviceEntity; checkDevice compares
 * its alias with the expected name before DevicePresenter.saveDevice sends it to the server. The
 * presenter answers through showJsonResult, which broadcasts a device-list refresh and returns to
 * HomeActivity, or through showError, which shows a toast and finishes. onAddDevice, called from
 * initData, uses the toolbar and the deviceImage view found in findViews, so findViews must run
 * first.
 */
package com.cydavo.smart.activities;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.connection.koogeek.DeviceRouter;
import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.listener.balance.CompositeBalanceListener;
import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BluetoothActivity;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.DeviceEntity;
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
 * Description---添加体重秤
 */
public class BindForBalanceActivity extends BluetoothActivity implements View.OnClickListener, CompositeBalanceListener, BaseJsonView {
    private static final String TAG5 = BindForBalanceActivity.class.getSimpleName();
    /**
     * Taken from the launch intent in onAddDevice and passed unchanged as the second argument of
     * saveDevice; it may be null if the extra was never put.
     */
    private String wifiConfig;
    /**
     * Created and started in initData; it is cancelled either when a stable reading arrives or in
     * onDestroy, and it is set to null after the first cancel so a second stable reading skips it.
     */
    BindForBalanceCountdownTimer timer;
    /**********************************ACTIVITY相关变量*******************************/
    private TextView messageText;
    private ImageView deviceImage;
    /**
     * Stays true until checkDevice hands an entity to the presenter, so later stable readings from
     * the same weighing cannot trigger a second save.
     */
    private boolean awaitingBind = true;
    private String deviceName;
    TextView statusView;
    /**********************************CONFIGURE变量*******************************/
    private DeviceRouter bleManager2 = new BalanceDevice();
    private DevicePresenter presenter;
    /**
     * 最大搜索时间 =====  将时间转换为毫秒
     */
    private long timeoutMillis = 60 * 1000L;

    /**
     * Refuses a null context or an empty device name with a toast and starts nothing; an empty or
     * null wifiConfig is still passed through as an extra.
     */
    public static void launch(Context context, String deviceName, String wifiConfig) {
        if (context == null || TextUtils.isEmpty(deviceName)) {
            ToastUtils.show(R.string.error_try_restart);
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_activity_device_name", deviceName);
            intent.putExtra("key_device_wificonfig", wifiConfig);
            intent.setClass(context, BindForBalanceActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected ConnectionApi getDevice() {
        return bleManager2;
    }

    @Override
    protected MeasureListener getBleProtocol() {
        // The activity itself is the measurement listener, so the balance callbacks below receive
        // the scale's events.
        return this;
    }

    @Override
    public void onBalanceStart(DeviceInfo device) {

    }

    @Override
    public void onBalanceEnd(DeviceInfo device) {

    }

    /**
     * Description---当连接上体重秤，添加体重秤设备
     */
    @Override
    public void onBalanceStable(final BalanceData data) {
        if (awaitingBind) {
            DeviceEntity deviceEntity = new DeviceEntity();
            // The alias comes from the device settings rather than from the reading, so it is what
            // checkDevice compares with the name the screen was opened for.
            deviceEntity.setAlias(bleManager2.getSettings().getDisplayName());
            deviceEntity.setSerialId(data.getName());
            deviceEntity.setBluetooth(data.getDescription());
            deviceEntity.setType(String.valueOf(1));
            // The countdown is stopped before the server check, so it cannot run out while the
            // save is in progress.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // An entity without a serial id never reaches checkDevice; statusView is hidden only
            // when the check is about to run.
            if (!TextUtils.isEmpty(deviceEntity.getSerialId())) {
                statusView.setVisibility(View.GONE);
                checkDevice(deviceEntity);
            }
        }
    }

    @Override
    public void onBalanceUnstable(BalanceData data) {

    }

    @Override
    public void onBalanceResult(BalanceData data) {

    }

    @Override
    public void onBalanceFinal(BalanceData data) {

    }

    @Override
    public void onBalanceSync(boolean success) {

    }

    @Override
    public void onBalanceData(BalanceData data) {

    }

    /**
     * Description---当连接上体重秤，添加体重秤设备
     */
    @Override
    public void onDataReceived(final DeviceInfo mac) {
        // This path builds the entity from model, firmware and serial, with type "1", and does not
        // look at awaitingBind.
        DeviceEntity deviceEntity = new DeviceEntity();
        deviceEntity.setAlias(mac.getModel());
        deviceEntity.setSerialId(mac.getFirmware());
        deviceEntity.setBluetooth(mac.getSerial());
        deviceEntity.setType(String.valueOf(1));
        // runOnUiThread runs the runnable on the main thread, where the view work that follows
        // must happen.
        runOnUiThread(new BindForBalanceDeviceRunnable(this, deviceEntity));
    }

    @Override
    public void onStatus(int status) {

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.configure_activity_configure_for_balance);
    }

    @Override
    protected void findViews() {
        initToolbar();
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        // A linear interpolator keeps the rotation at a constant speed instead of easing at the
        // start and end of each turn.
        anim.setInterpolator(new LinearInterpolator());
        ((ImageView) findViewById(R.id.iv_devices_image)).startAnimation(anim);
        statusView = findViewById(R.id.tv_configure_name);
        messageText = findViewById(R.id.tv_connect_status);
        deviceImage = findViewById(R.id.iv_device);
    }

    @Override
    public void initData() {
        // Runs before the presenter and timer exist; it only touches the toolbar, the app bar and
        // deviceImage.
        onAddDevice();
        presenter = new DevicePresenter(this);
        timer = new BindForBalanceCountdownTimer(this, timeoutMillis, 1000);
        timer.start();
    }

    @Override
    protected void initListeners() {
        // The toolbar's back arrow is routed to onClick, which asks for confirmation instead of
        // leaving at once.
        toolbar.setNavigationOnClickListener(this);
    }

    /**
     * Description---设置标题栏并读取传入的设备名称
     */
    private void onAddDevice() {
        toolbar.setTitleTextColor(colorOf(R.color.ic_white));
        int iconWhiteId = R.drawable.ic_navigation_arrow_back;
        appBarLayout.setBackgroundResource(R.color.DeepSkyBlue);
        toolbar.setBackgroundResource(R.color.DeepSkyBlue);
        toolbar.setNavigationIcon(iconWhiteId);

        Intent intent = getIntent();
        if (intent == null) {
            // Without an intent the default name is used, so deviceName is never null when the
            // switch below runs.
            deviceName = "Koogeek-S1";
        } else {
            // This local shadows the field; it is defaulted when empty and then copied into
            // this.deviceName.
            String deviceName = intent.getStringExtra("key_activity_device_name");
            wifiConfig = intent.getStringExtra("key_device_wificonfig");
            if (TextUtils.isEmpty(deviceName))
                deviceName = "Koogeek-S1";
            this.deviceName = deviceName;
        }
        // Both known names show the same image; any other name keeps whatever image the layout
        // defines.
        switch (deviceName) {
            case "Koogeek-S1":
                deviceImage.setImageResource(R.drawable.img_ks_s1s);
                break;
            case "KS-SG1":
                deviceImage.setImageResource(R.drawable.img_ks_s1s);
                break;
        }
        toolbar.setTitle(deviceName);
    }

    /**
     * Description---AddDevice&Compared
     * 连接服务器（手机连接后保存到服务器的过程）
     */
    void checkDevice(DeviceEntity device) {
        // With a null device the screen exits; if the alias differs from deviceName (for example
        // "A" expected and "B" reported) it exits with a wrong-device message; with an empty
        // serial nothing happens.
        if (device == null) {
            ToastUtils.show(R.string.error_try_restart);
            finish();
        } else if (!deviceName.equals(device.getAlias())) {
            ToastUtils.show(R.string.error_connect_wrong_device);
            finish();
        } else if (!TextUtils.isEmpty(device.getSerialId())) {
            // Cleared before the save so any further onBalanceStable calls are ignored.
            awaitingBind = false;
            messageText.setText(stringOf(R.string.kg_configure_progress));
            presenter.saveDevice(device, wifiConfig);
        }
    }

    @Override
    public String getTag() {
        return TAG5;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The hardware back key is swallowed; the only way out is the toolbar arrow and its dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        TwoButtonDialogFragment dialog = new TwoButtonDialogFragment();
        dialog.setMessage(stringOf(R.string.kg_interrupt));
        dialog.show(getFragmentManager(), "ShowDialog");
        // The callback is attached after show(); the listener receives this activity.
        dialog.setCallback(new BindForBalanceDialogListener(this));
    }

    /**
     * Description---绑定到服务器成功 返回结果
     *
     * @param jsonEntity jsonEntity
     * @param msg        msg
     */
    @Override
    public void showJsonResult(BaseJson jsonEntity, String msg) {
        Logger.info(TAG5, "绑定到服务器成功！");
        Analytics.onEvent(this, "configure_bluetooth_success");
        ToastUtils.show(stringOf(R.string.kg_configure_success));
        messageText.setText(stringOf(R.string.kg_configure_success));
        //发广播通知首页刷新
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.cydavo.koogeek.sync.devices"));
        // Activities stacked above HomeActivity are closed first, so opening HomeActivity next
        // leaves it at the top.
        ActivityStack.getInstance().finishActivitiesAbove(HomeActivity.class);
        openActivity(HomeActivity.class, null);

    }

    @Override
    public void showError(int type, String message) {
        // AppHelper picks the message text from the error type and server message; the screen then
        // closes whatever the error was.
        ToastUtils.show(AppHelper.getStringForType(getContext(), type, message));
        finish();
    }

    /**
     * Description---设置蓝牙连接优先级
     */
    @Override
    public void onDataReceived(DeviceInfo device, boolean first) {
        // Only on the first report and only on API 26 or higher is the GATT asked for a balanced
        // connection priority; the base class handling follows in both cases.
        if (first && Build.VERSION.SDK_INT >= 26) {
            bleManager2.getGatt().requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
        }
        super.onDataReceived(device, first);
    }
}
