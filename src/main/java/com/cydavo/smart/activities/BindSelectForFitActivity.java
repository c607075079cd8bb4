/*
 * Lists three fitness-band models and opens the band binding screen with the model string of the
 * one tapped. Each option checks Bluetooth first; when it is off, the option only calls
 * enableBluetooth, and nothing opens until the user taps again. All three buy buttons look up the
 * same config key. Two of them go through ConfigManager with a shop link as the default, and the
 * third goes through the online config helper without one. This list stays on the back stack
 * behind the binding screen.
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
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.umeng.UmengSdkHelper;

/**
 * Description:运动手环设备列表
 */
public class BindSelectForFitActivity extends BaseActivityForNew implements View.OnClickListener {

    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * KS-FG1图标
     */
    private ImageView iconLeft;
    /**
     * KS-FG2图标
     */
    private ImageView iconRight;
    /**
     * KS-FG1标题
     */
    private TextView titleLabel;
    /**
     * KS-FG1立即绑定布局
     */
    private LinearLayout optionOneLayout;
    private RelativeLayout headerLayout;
    /**
     * KS-FG2文本
     */
    private TextView subtitleLabel;
    /**
     * KS-FG2立即绑定  视图
     */
    private LinearLayout optionTwoLayout;
    /**
     * KS-FG5立即绑定  视图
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
        intent.setClass(context, BindSelectForFitActivity.class);
        context.startActivity(intent);
    }

    /**
     * No extras are read, because each option passes a fixed model string.
     */
    @Override
    public void initData() {

    }

    /**
     * 显示布局
     */
    @Override
    public void inflateLayout() {
        setContentView(R.layout.activity_bind_select_for_fit);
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
        // anything else is shown as a toast.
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

        switch (v.getId()) {
            case R.id.bind_select_for_return_imageView:
                this.finish();
                break;
            case R.id.bind_select_for_option_one_layout:

                //跳转绑定界面
                DeviceManager managerOne = DeviceManager.getInstance();
                // Bluetooth must be on before binding. When it is off, this branch calls
                // enableBluetooth and returns without opening anything.
                if (!managerOne.getBluetoothHelper().isBluetoothEnabled()) {
                    // 打开蓝牙
                    managerOne.getBluetoothHelper().enableBluetooth();
                } else {
                    // Only the model string goes to the binding screen; no device entity is
                    // passed.
                    BindForFitActivity.launch(this, "KS-FG1");
                }
                break;

            case R.id.bind_select_for_option_two_layout:

                //跳转绑定界面
                DeviceManager managerTwo = DeviceManager.getInstance();
                if (!managerTwo.getBluetoothHelper().isBluetoothEnabled()) {
                    // 打开蓝牙
                    managerTwo.getBluetoothHelper().enableBluetooth();
                } else {
                    BindForFitActivity.launch(this, "KS-FG2");
                }
                break;

            case R.id.bind_select_for_option_three_layout:
                //跳转绑定界面
                DeviceManager managerThree = DeviceManager.getInstance();
                if (!managerThree.getBluetoothHelper().isBluetoothEnabled()) {
                    // 打开蓝牙
                    managerThree.getBluetoothHelper().enableBluetooth();
                } else {
                    BindForFitActivity.launch(this, "KS-FG5");
                }
                break;

            case R.id.bind_select_for_buy_one_textView:
                // Same key and default as the next case, so the first two buy buttons open the
                // same link.
                url = ConfigManager.getInstance().getConfig(this, "BuyKoogeekFitHint", "https://shop.example/smart-health-3076?from=app");
                openLink(url);
                break;

            case R.id.bind_select_for_buy_two_textView:
                url = ConfigManager.getInstance().getConfig(this, "BuyKoogeekFitHint", "https://shop.example/smart-health-3076?from=app");
                openLink(url);
                break;

            case R.id.bind_select_for_buy_three_textView:
                // No default here, so an empty config value is dropped by openLink.
                url = UmengSdkHelper.getInstance().getConfigParams(this, "BuyKoogeekFitHint");
                openLink(url);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 has cases for both results, and neither does anything.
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
