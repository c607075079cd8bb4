/*
 * Shows a device's introduction screen with buy and Bluetooth-bind buttons, styled by model. The
 * device comes from the "device_entity" extra. Its alias, or its name when there is no alias,
 * titles the toolbar, and its model picks the colours and picture. onResume looks up the buy URL
 * for the model from the online-config helper set up in initData. Binding first checks Bluetooth,
 * asking the user to enable it under request 10 and continuing in onActivityResult. It then opens
 * the model's bind screen with the device and its numeric type.
 */
package com.cydavo.smart.activities;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.umeng.Analytics;
import com.cydavo.umeng.UmengSdkHelper;

public  class BindADForOnlyBluetoothDeviceActivity extends BaseActivityForNew implements View.OnClickListener {

    private ImageView deviceImage;
    private TextView buyButton, bluetoothButton;
    private TextView subtitleText;
    /**
     * Replaced by the intent extra in loadDeviceFromIntent; the default instance applies only when
     * there is no intent.
     */
    private DeviceEntity deviceEntity = new DeviceEntity();

    private DeviceManager bleManager;
    private UmengSdkHelper umengHelper;
    /**
     * Stays empty until onResume matches a model; any value not starting with "http" is shown as a
     * toast instead of opened.
     */
    private String buyUrl = "";

    @Override
    public void setupLayout() {
        setContentView(R.layout.activity_bind_device_ad_for_only_bluetooth);
    }

    @Override
    protected void initViews() {

        // Must run before bindDeviceViews: it sets up the toolbar that applyTheme styles and loads
        // the deviceEntity both methods read.
        loadDeviceFromIntent();
        bindDeviceViews();
    }


    @Override
    public void initData() {
        bleManager = DeviceManager.getInstance();
        umengHelper = UmengSdkHelper.getInstance();
        umengHelper.updateOnlineConfig(this);
    }

    @Override
    protected void bindListeners() {
        buyButton.setOnClickListener(this);
        bluetoothButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Model matching ignores the last character; a name matching no model leaves buyUrl as it
        // was.
        if (isSameModel(deviceEntity.getName(), "KS-T1")) {
            buyUrl = umengHelper.getConfigParams(this, "BuyKoogeekTempHint");
        } else if (isSameModel(deviceEntity.getName(), "KS-BP1")) {
            buyUrl = umengHelper.getConfigParams(this, "BuyKoogeekBloodHint");
        } else if (isSameModel(deviceEntity.getName(), "KS-FG1")) {
            buyUrl = umengHelper.getConfigParams(this, "BuyKoogeekFitHint");
        } else if (isSameModel(deviceEntity.getName(), "KS-SG1")) {
            buyUrl = umengHelper.getConfigParams(this, "BuyKoogeekHint");
        }
    }

    private void loadDeviceFromIntent() {
        initToolbar();

        Intent intent = getIntent();
        if (intent != null) {
            deviceEntity = intent.getParcelableExtra("device_entity");

            if (TextUtils.isEmpty(deviceEntity.getAlias())) {
                toolbar.setTitle(deviceEntity.getName());
            } else {
                toolbar.setTitle(deviceEntity.getAlias());
            }

            if (isSameModel(deviceEntity.getName(), "KS-T1")) {
                applyTheme(R.color.color_temperature);
            } else if (isSameModel(deviceEntity.getName(), "KS-BP1")) {
                applyTheme(R.color.color_blood_pressure);
            } else if (isSameModel(deviceEntity.getName(), "KS-FG1")) {
                applyTheme(R.color.grass_green);
            } else if (isSameModel(deviceEntity.getName(), "KS-SG1")) {
                applyTheme(R.color.green_line);
            } else if (isSameModel(deviceEntity.getName(), "KS-BT1")) {
                applyTheme(R.color.color_temperature);
            } else if (isSameModel(deviceEntity.getName(), "KS-BP2A")) {
                applyTheme(R.color.color_blood_pressure);
            }
        }
    }


    // Compares two model names ignoring their last character
    private boolean isSameModel(String deviceName, String model) {
        // Drops the final character of each, so "AB-X2" and "AB-X1" both become "AB-X" and match.
        // Both strings need at least one character.
        String name1 = deviceName.substring(0, deviceName.length() - 1);
        String name2 = model.substring(0, model.length() - 1);
        return name1.equals(name2);
    }

    private void applyTheme(int mainColorResId) {
        toolbar.setTitleTextColor(getColorCompat(R.color.tx_color_white));
        appBarLayout.setBackgroundResource(mainColorResId);
        toolbar.setBackgroundResource(mainColorResId);
        toolbar.setNavigationIcon(R.drawable.icon_back);
    }

    private void bindDeviceViews() {
        buyButton = findViewById(R.id.btn_buy_now);
        bluetoothButton = findViewById(R.id.btn_bluetooth_bind);
        subtitleText = findViewById(R.id.tv_title2);
        deviceImage = findViewById(R.id.img_device);

        if (isSameModel(deviceEntity.getName(), "KS-T1")) {
            applyDeviceStyle(R.color.color_temperature, R.drawable.temperature);
        } else if (isSameModel(deviceEntity.getName(), "KS-BP1")) {
            applyDeviceStyle(R.color.color_blood_pressure, R.drawable.blood_pressure);
        } else if (isSameModel(deviceEntity.getName(), "KS-FG1")) {
            applyDeviceStyle(R.color.grass_green, R.drawable.bracelet);
        }else if (isSameModel(deviceEntity.getName(), "KS-SG1")) {
            applyDeviceStyle(R.color.green_line, R.drawable.temperatrue_k2);
        }else if (isSameModel(deviceEntity.getName(), "KS-BT1")) {
            applyDeviceStyle(R.color.color_temperature, R.mipmap.ic_arm_stickers);
        } else if (isSameModel(deviceEntity.getName(), "KS-BP2A")) {
            applyDeviceStyle(R.color.color_blood_pressure, R.drawable.blood_pressure);
        }
    }

    private void applyDeviceStyle(int backgroundResId, int imageId) {
        buyButton.setTextColor(getColorCompat(backgroundResId));
        bluetoothButton.setTextColor(getColorCompat(backgroundResId));
        deviceImage.setBackgroundResource(imageId);
        // Every model shows the same subtitle; only colours and picture differ.
        subtitleText.setText(getResString(R.string.hint_bind_device_messages_only_bl));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buy_now:
                Analytics.onEvent(this, "buy_koogeek");
                // Config text that is not a link, such as a plain hint, is shown as a toast.
                if (buyUrl.startsWith("http")) {
                    BrowserActivity.start(this, getResString(R.string.hint_buy_item), buyUrl);
                } else {
                    ToastUtils.show(buyUrl);
                }
                break;
            case R.id.btn_bluetooth_bind:

                if (!bleManager.getBluetoothHelper().isBluetoothEnabled()) {
                    // Request code 10 is matched in onActivityResult, which resumes binding once
                    // Bluetooth is on.
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 10);
                } else {
                    startBindActivity();
                }
                break;
            default:
                break;
        }
    }

    private void startBindActivity() {


        if (deviceEntity != null && !TextUtils.isEmpty(deviceEntity.getName())) {
            // Unlike isSameModel, the name must match exactly here. Types are 4 for the
            // temperature models by default, 5 for fit, 2 for blood pressure, 1 for balance, and
            // -1 for an unknown name, which opens no screen.
            int deviceType = 4;

            Class<?> clazz=null;
            switch (deviceEntity.getName()){
                case "KS-T1":
                    clazz = BindForTemperatureActivity.class;
                    break;
                case "KS-FG1":
                    clazz = BindForFitActivity.class;
                    deviceType = 5;
                    break;
                case "KS-BP1":
                    clazz = BindForBloodPressureActivity.class;
                    deviceType = 2;
                    break;
                case "KS-SG1":
                    clazz = BindForBalanceActivity.class;
                    deviceType = 1;
                    break;
                case "KS-BT1":
                    clazz = BindForTemperatureActivity.class;
                    break;
                case "KS-BP2A":
                    clazz = BindForBloodPressureActivity.class;
                    deviceType = 2;
                    break;
                default:
                    deviceType = -1;
                    break;
            }

            // Written before the early return, so an unknown name still leaves the entity typed
            // "-1".
            deviceEntity.setType(String.valueOf(deviceType));
            if (clazz == null) {
                return;
            }
            Intent intent = new Intent(this, clazz);
            intent.putExtra("device_entity", deviceEntity);
            intent.putExtra("key_activity_device_name", deviceEntity.getName());
            startActivity(intent);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 10:
                // Only a successful enable continues to binding; if the user declines, nothing
                // happens.
                if (resultCode == Activity.RESULT_OK)
                    startBindActivity();
                break;
        }
    }


}
