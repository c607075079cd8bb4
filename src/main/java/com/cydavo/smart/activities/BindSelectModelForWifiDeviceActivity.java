/*
 * Lets the user choose how to bind a device: Wi-Fi configuration, Bluetooth, or a purchase page,
 * one per button. applyDeviceStyle reads the device from the intent and styles the screen by model
 * name. initData then uses that same device to pick the purchase link, so it depends on initView
 * having run first. startDeviceActivity and onActivityResult carry the device on to the next
 * screen.
 */
package com.cydavo.smart.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.online.ConfigManager;
import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.umeng.UmengSdkHelper;

public class BindSelectModelForWifiDeviceActivity extends BaseActivityForNew {
    private TextView modeOneButton;
    private TextView modeTwoButton;
    private TextView modeThreeButton;
    private ImageView deviceImage;
    /**
     * 购买链接
     */
    String buyHint = "";
    DeviceEntity device;
    /**
     * Default of 60 * 1000 = 60,000 ms (one minute); initData may replace it with the remote
     * ConfigDelay value, and startDeviceActivity forwards it as the config_delay extra.
     */
    private long configDelay = 60 * 1000L;

    DeviceManager bleManager;

    @Override
    public void initData() {
        bleManager = DeviceManager.getInstance();
        UmengSdkHelper manager = UmengSdkHelper.getInstance();
        manager.updateOnlineConfig(this);
        String delayStr = manager.getConfigParams(this, "ConfigDelay");
        // An empty remote value keeps the one-minute default; other text is read as milliseconds,
        // e.g. "90000" gives 90 seconds, and non-numeric text makes parseLong throw.
        if (!delayStr.equals("")) {
            configDelay = Long.parseLong(delayStr);
        }

        // device is only assigned in applyDeviceStyle, so this needs initView to have run with an
        // intent present; this model reads its link from ConfigManager with a built-in fallback,
        // and all others use a separate remote key.
        if (device.getName().equals("KS-BP2")) {
            buyHint = ConfigManager.getInstance().getConfig(this, "BuyKoogeekArmHint", "http://www.koogeek.com/store.html?from=app");
        } else {
            buyHint = manager.getConfigParams(this, "BuyKoogeekHint");
        }

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_bind_select_model);
    }

    @Override
    protected void initView() {
        modeOneButton = findViewById(R.id.bind_select_mode_one);
        modeTwoButton = findViewById(R.id.bind_select_mode_two);
        modeThreeButton = findViewById(R.id.bind_select_mode_three);
        deviceImage = findViewById(R.id.bind_select_device_icon);
        applyDeviceStyle();
    }

    private void applyDeviceStyle() {
        initToolbar();

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A missing extra becomes an empty DeviceEntity so the name checks below have an object; a
        // null intent returns earlier and leaves device unset.
        device = intent.getParcelableExtra("device_entity");
        if (device == null) {
            device = new DeviceEntity();
        }
        if (TextUtils.isEmpty(device.getAlias())) {
            toolbar.setTitle(device.getName());
        } else {
            toolbar.setTitle(device.getAlias());
        }
        // Only these three names are styled, the two sharing the BP2 colour also restyle the image
        // and buttons, and any other name keeps the layout defaults.
        if (device.getName().equals("KS-BP2")) {
            applyTheme(R.color.colorTheme_BP2);
            deviceImage.setBackgroundResource(R.drawable.icon_bind_select_bp);
            modeOneButton.setTextColor(getResColor(R.color.colorTheme_BP2));
            modeOneButton.setBackgroundResource(R.drawable.bind_select_button_one);
            modeTwoButton.setTextColor(getResColor(R.color.colorTheme_BP2));
            modeTwoButton.setBackgroundResource(R.drawable.bind_select_button_one);
            modeThreeButton.setTextColor(getResColor(R.color.colorTheme_BP2));
        } else if (device.getName().equals("Koogeek-S1")) {
            applyTheme(R.color.colorTheme_MS1);
        } else if (device.getName().equals("KS-BP2A")) {
            applyTheme(R.color.colorTheme_BP2);
            deviceImage.setBackgroundResource(R.drawable.icon_bind_select_bp);
            modeOneButton.setTextColor(getResColor(R.color.colorTheme_BP2));
            modeOneButton.setBackgroundResource(R.drawable.bind_select_button_one);
            modeTwoButton.setTextColor(getResColor(R.color.colorTheme_BP2));
            modeTwoButton.setBackgroundResource(R.drawable.bind_select_button_one);
            modeThreeButton.setTextColor(getResColor(R.color.colorTheme_BP2));
        }
    }

    /**
     * Needs initToolbar to have run so toolbar and appBarLayout exist.
     */
    private void applyTheme(int colorRes) {
        toolbar.setTitleTextColor(getResColor(R.color.white));
        appBarLayout.setBackgroundResource(colorRes);
        toolbar.setBackgroundResource(colorRes);
        toolbar.setNavigationIcon(R.drawable.ic_back);
    }

    @Override
    protected void initListeners() {
        modeOneButton.setOnClickListener(new BindSelectModelWifiClickListener(this));
        modeTwoButton.setOnClickListener(new BindSelectModelBluetoothClickListener(this));
        modeThreeButton.setOnClickListener(new BindSelectModelBuyClickListener(this));
    }

    /**
     * The next screen receives the same device entity and the delay chosen in initData.
     */
    void startDeviceActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("device_entity", device);
        intent.putExtra("config_delay", configDelay);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 moves on to Wi-Fi configuration only while Wi-Fi is connected, whatever
        // resultCode says.
        if (requestCode == 100 &&
                SystemUtils.isWifiConnected(this)) {
            startDeviceActivity(BindForWifiConfigActivity.class);
        }
        //当蓝牙打开后,进入绑定页面
        if (requestCode == 10 &&
                resultCode == Activity.RESULT_OK) {
            //判断设备型号
            if (device.getName().equals("KS-BP2")) {
                // Each recognised model name opens its binding screen with that name and "0"; any
                // other name opens nothing.
                BindForBloodPressureActivity.launch(this, "KS-BP2", "0");
            } else if (device.getName().equals("Koogeek-S1")) {
                BindForBalanceActivity.launch(this, "Koogeek-S1", "0");
            } else if (device.getName().equals("KS-BP2A")) {
                BindForBloodPressureActivity.launch(this, "KS-BP2A", "0");
            }
        }
    }

}
