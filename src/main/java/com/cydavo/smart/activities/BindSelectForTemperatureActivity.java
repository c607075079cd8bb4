/*
 * Lists two thermometer models and, after a Bluetooth check, opens the temperature binding screen
 * with the model string of the one tapped. initData keeps the incoming device entity, which only
 * the onActivityResult path uses. On that path the second option's label becomes the entity's
 * name, and for matching names startTargetActivity forwards the entity and closes this list. Buy
 * buttons read per-model links from ConfigManager, with a shop link as the default, and pass them
 * to openLink.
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

/**
 * Description:温度计设备列表
 */
public class BindSelectForTemperatureActivity extends BaseActivityForNew implements View.OnClickListener {

    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * KS-T1图标
     */
    private ImageView iconLeft;
    /**
     * KS-BT1图标
     */
    private ImageView iconRight;
    /**
     * KS-T1标题
     */
    private TextView titleLabel;
    /**
     * KS-T1立即绑定布局
     */
    private LinearLayout optionOneLayout;
    private RelativeLayout headerLayout;
    /**
     * KS-BT1文本
     */
    private TextView subtitleLabel;
    /**
     * KS-BT1立即绑定  视图
     */
    private LinearLayout optionTwoLayout;
    private TextView buyLabel;
    private DeviceEntity deviceEntity;

    /**
     * Static entry point. A null context shows a system-error toast and starts nothing.
     */
    public static void start(Context context) {
        if (context == null){
            ToastUtils.showById(R.string.error_system);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, BindSelectForTemperatureActivity.class);
        context.startActivity(intent);
    }

    /**
     * A missing "device_entity" extra leaves an empty entity.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            this.deviceEntity = intent.getParcelableExtra("device_entity");
        }
        if (null == this.deviceEntity) {
            this.deviceEntity = new DeviceEntity();
        }
    }

    /**
     * 显示布局
     */
    @Override
    public void inflateLayout() {
        setContentView(R.layout.activity_bind_select_for_temperature);
    }

    /**
     * 绑定视图
     */
    @Override
    protected void bindViews() {
        backButton = findViewById(R.id.bind_select_for_return_imageView);
        optionOneLayout = findViewById(R.id.bind_select_for_option_one_layout);
        optionTwoLayout = findViewById(R.id.bind_select_for_option_two_layout);
        buyLabel = findViewById(R.id.bind_select_buy_label);
        headerLayout = findViewById(R.id.bind_select_for_header_layout);
        iconLeft = findViewById(R.id.bind_select_for_device_icon_one_imageView);
        iconRight = findViewById(R.id.bind_select_for_device_icon_two_imageView);
        titleLabel = findViewById(R.id.bind_select_for_title_one_textView);
        subtitleLabel = findViewById(R.id.bind_select_for_title_two_textView);
    }

    /**
     * 绑定事件
     */
    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        optionOneLayout.setOnClickListener(this);
        optionTwoLayout.setOnClickListener(this);
        findViewById(R.id.bind_select_for_buy_one_textView).setOnClickListener(this);
        findViewById(R.id.bind_select_for_buy_two_textView).setOnClickListener(this);
    }

    /**
     * 跳转URL
     *
     * @param url
     */
    private void openLink(String url) {
        // Empty or null values are ignored. Values starting with "http" open BrowserActivity and
        // anything else is shown as a toast, so a config entry can hold a link or a message.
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
                // When Bluetooth is off, this branch calls enableBluetooth and returns without
                // opening anything, so the user taps again once it is on.
                if (!managerOne.getBluetoothHelper().isBluetoothEnabled()) {
                    // 打开蓝牙
                    managerOne.getBluetoothHelper().enableBluetooth();
                } else {
                    // Passes only the model string; deviceEntity is not sent on this path.
                    BindForTemperatureActivity.launch(this, "KS-T1");
                }
                break;

            case R.id.bind_select_for_option_two_layout:

                //跳转绑定界面
                DeviceManager managerTwo = DeviceManager.getInstance();
                if (!managerTwo.getBluetoothHelper().isBluetoothEnabled()) {
                    // 打开蓝牙
                    managerTwo.getBluetoothHelper().enableBluetooth();
                } else {
                    BindForTemperatureActivity.launch(this, "KS-BT1");
                }
                break;

            case R.id.bind_select_for_buy_one_textView:
                // Each model has its own key, and both use the same shop link as the default.
                url = ConfigManager.getInstance().getConfig(this, "BuyKoogeekT1Hint", "https://shop.example/smart-health-3076?from=app");
                openLink(url);
                break;

            case R.id.bind_select_for_buy_two_textView:
                url = ConfigManager.getInstance().getConfig(this, "BuyKoogeekBt1Hint", "https://shop.example/smart-health-3076?from=app");
                openLink(url);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the held entity under "device_entity" and then finishes, so going back from the target
     * does not return to this list.
     */
    private void startTargetActivity(Class target) {
        Intent intent = new Intent(this, target);
        intent.putExtra("device_entity", this.deviceEntity);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                switch (resultCode) {
                    case Activity.RESULT_OK:

                        // The label text decides the target. The first match breaks out of the
                        // inner switch, so at most one screen starts. A label matching neither
                        // name starts nothing, although the entity's name is still updated.
                        String value = subtitleLabel.getText().toString();
                        deviceEntity.setName(value);
                        if (value.equals("KS-SG1")) {
                            startTargetActivity(BindForBalanceActivity.class);
                            break;
                        }
                        if (value.equals("KS-BP1")) {
                            startTargetActivity(BindForBloodPressureActivity.class);

                        }

                        break;

                    // A refused request leaves the screen as it is.
                    case Activity.RESULT_CANCELED:
                        //Add acton after cancel Bluetooth

                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }
}
