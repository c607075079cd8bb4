/*
 * Lists three blood-pressure models and starts the binding flow for the one tapped. Each option
 * first checks Bluetooth; if it is off, only an enable call is made and the user has to tap again
 * once it is on. The first two options build a fresh entity with name and alias set to the model
 * and type "2", then open the Wi-Fi model selection. The third opens the blood-pressure binding
 * screen directly. Buy links come from two configuration sources and go through openLink.
 */
package com.cydavo.smart.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.online.ConfigManager;
import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.umeng.UmengSdkHelper;

/**
 * Description:血压设备列表
 */
public class BindSelectForBloodPressureActivity extends BaseActivityForNew implements View.OnClickListener {

    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * KS-BP2图标
     */
    private ImageView iconLeft;
    /**
     * KS-BP2A图标
     */
    private ImageView iconRight;
    /**
     * KS-BP2标题
     */
    private TextView titleLabel;
    /**
     * KS-BP2立即绑定布局
     */
    private LinearLayout optionOneLayout;
    private RelativeLayout headerLayout;
    /**
     * KS-BP2A文本
     */
    private TextView subtitleLabel;
    /**
     * KS-BP2A立即绑定  视图
     */
    private LinearLayout optionTwoLayout;
    /**
     * KS-BP1立即绑定  视图
     */
    private LinearLayout optionThreeLayout;
    private TextView buyLabel;

    /**
     * Static entry point. A null context shows a system-error toast and starts nothing.
     */
    public static void start(Context context) {
        if (context == null){
            ToastUtils.showById(R.string.error_system);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, BindSelectForBloodPressureActivity.class);
        context.startActivity(intent);
    }

    /**
     * Nothing to load, because each option builds its own data in onClick.
     */
    @Override
    public void initData() {

    }

    /**
     * 显示布局
     */
    @Override
    public void inflateLayout() {
        setContentView(R.layout.activity_bind_select_for_blood_pressure);
    }

    /**
     * 绑定视图
     */
    @Override
    protected void bindViews() {
        backButton = findViewById(R.id.bind_select_for_return_imageView);
        optionOneLayout = findViewById(R.id.bind_select_for_option_one_layout);
        optionTwoLayout = findViewById(R.id.bind_select_for_option_two_layout);
        optionThreeLayout = findViewById(R.id.bind_select_for_option_three_layout);
        buyLabel = findViewById(R.id.bind_select_buy_label);
        headerLayout = findViewById(R.id.bind_select_for_header_layout);
        iconLeft = findViewById(R.id.bind_select_for_device_icon_one_imageView);
        iconRight = findViewById(R.id.bind_select_for_device_icon_two_imageView);
        titleLabel = findViewById(R.id.bind_select_for_title_one_textView);
        subtitleLabel = findViewById(R.id.bind_select_for_title_two_textView);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        optionOneLayout.setOnClickListener(this);
        optionTwoLayout.setOnClickListener(this);
        optionThreeLayout.setOnClickListener(this);
        findViewById(R.id.bind_select_for_buy_one_textView).setOnClickListener(this);
        findViewById(R.id.bind_select_for_buy_two_textView).setOnClickListener(this);
        findViewById(R.id.bind_select_for_buy_three_textView).setOnClickListener(this);
    }

    /**
     * 跳转URL
     *
     * @param url
     */
    private void openLink(String url) {
        // Empty or null values are ignored. Values starting with "http" open BrowserActivity and
        // any other text is shown as a toast, so a config entry can hold either a link or a
        // message.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith("http")) {
            BrowserActivity.launch(this, getStringById(R.string.koogeek), url);
        } else {
            ToastUtils.show(url);
        }
    }

    @Override
    public void onClick(View v) {
        String url;
        Intent intent = null;
        // A new entity is created on each click, so nothing from an earlier tap carries over; only
        // the first two options use it.
        DeviceEntity deviceEntity = new DeviceEntity();

        switch (v.getId()) {
            case R.id.bind_select_for_return_imageView:
                this.finish();
                break;
            case R.id.bind_select_for_option_one_layout:

                //跳转绑定界面
                DeviceManager managerOne = DeviceManager.getInstance();
                // Here enableBluetooth is called and the tap ends without any result request, so
                // no screen opens from this branch.
                if (!managerOne.getBluetoothHelper().isBluetoothEnabled()) {
                    // 打开蓝牙
                    managerOne.getBluetoothHelper().enableBluetooth();
                } else {
                    deviceEntity.setName("KS-BP2");
                    deviceEntity.setAlias("KS-BP2");
                    // The type is stored as the string "2".
                    deviceEntity.setType(String.valueOf(2));
                    intent = new Intent(this, BindSelectModelForWifiDeviceActivity.class);
                    intent.putExtra("device_entity", deviceEntity);
                    // This list stays open beneath the next screen.
                    startActivity(intent);
                }
                break;

            case R.id.bind_select_for_option_two_layout:

                //跳转绑定界面
                DeviceManager managerTwo = DeviceManager.getInstance();
                if (!managerTwo.getBluetoothHelper().isBluetoothEnabled()) {
                    // 打开蓝牙
                    managerTwo.getBluetoothHelper().enableBluetooth();
                } else {

                    deviceEntity.setName("KS-BP2A");
                    deviceEntity.setAlias("KS-BP2A");
                    deviceEntity.setType(String.valueOf(2));
                    intent = new Intent(this, BindSelectModelForWifiDeviceActivity.class);
                    intent.putExtra("device_entity", deviceEntity);
                    startActivity(intent);
                }
                break;

            case R.id.bind_select_for_option_three_layout:
                //跳转绑定界面
                DeviceManager managerThree = DeviceManager.getInstance();
                if (!managerThree.getBluetoothHelper().isBluetoothEnabled()) {
                    // 打开蓝牙
                    managerThree.getBluetoothHelper().enableBluetooth();
                } else {

                    String value = "KS-BP1";
                    // Skips both the Wi-Fi model step and the entity; the binding screen receives
                    // only the model string and "0".
                    BindForBloodPressureActivity.launch(this, value, "0");
                }
                break;

            case R.id.bind_select_for_buy_one_textView:
                // The shop link is passed to ConfigManager as the default value for this key.
                url = ConfigManager.getInstance().getConfig(this, "BuyKoogeekArmHint", "https://shop.example/smart-health-3076?from=app");
                openLink(url);
                break;

            case R.id.bind_select_for_buy_two_textView:
                url = ConfigManager.getInstance().getConfig(this, "BuyKoogeekBp2aArmHint", "https://shop.example/smart-health-3076?from=app");
                openLink(url);
                break;

            case R.id.bind_select_for_buy_three_textView:
                // This one reads the online config helper with no default, so an empty value makes
                // the button do nothing.
                url = UmengSdkHelper.getInstance().getConfigParams(this, "BuyKoogeekBloodHint");
                openLink(url);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is handled, but both results leave the screen unchanged.
        switch (requestCode) {
            case 10:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        break;

                    case Activity.RESULT_CANCELED:
                        //Add acton after cancel Bluetooth
                        break;
                }
                break;
        }
    }
}
