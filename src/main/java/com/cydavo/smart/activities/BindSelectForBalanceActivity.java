/*
 * Lets the user choose between two scale models and starts the matching binding flow. initData
 * reads the device entity extra, writes the two model names into the option labels and fetches the
 * buy-link texts from the online config. Because it writes to those labels, it depends on
 * bindViews having found them first. The first option names the entity after its label, opens the
 * Wi-Fi model selection and closes this list. The second option needs Bluetooth and opens the
 * scale binding screen, either directly or after an enable request returns RESULT_OK.
 */
package com.cydavo.smart.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.umeng.UmengSdkHelper;

/**
 * Description:体重秤列表
 *
 */
public class BindSelectForBalanceActivity extends BaseActivityForNew implements View.OnClickListener {
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * S1图标
     */
    private ImageView iconLeft;
    /**
     * KS-SG1图标
     */
    private ImageView imageRight;
    /**
     * S1标题
     */
    private TextView titleLabel;
    /**
     * S1立即绑定布局
     */
    private LinearLayout optionOneLayout;
    private RelativeLayout headerLayout;
    /**
     * KS-SG1文本
     */
    private TextView subtitleLabel;
    /**
     * KS-SG1立即绑定布局
     */
    private LinearLayout optionTwoLayout;
    private TextView buyLabel;
    private DeviceEntity deviceEntity;
    /**
     * Buy-link texts from the online config. Either may be empty, in which case openLink does
     * nothing.
     */
    private String buyHint;
    private String buySg1Hint;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            this.deviceEntity = intent.getParcelableExtra("device_entity");
        }
        // Covers both a missing intent and a missing extra, so deviceEntity is never null after
        // this.
        if (null == this.deviceEntity) {
            this.deviceEntity = new DeviceEntity();
        }

        UmengSdkHelper umengSdkHelper = UmengSdkHelper.getInstance();
        // The config is refreshed before the two keys are read.
        umengSdkHelper.updateOnlineConfig(this);
        // The option labels are filled here rather than by the layout, and onClick later reads
        // them back as the model name.
        titleLabel.setText("Koogeek-S1");
        subtitleLabel.setText("KS-SG1");

        this.buyHint = umengSdkHelper.getConfigParams(BindSelectForBalanceActivity.this, "BuyKoogeekHint");
        this.buySg1Hint = umengSdkHelper.getConfigParams(BindSelectForBalanceActivity.this, "BuyKoogeekSG1Hint");
    }

    /**
     * 显示UI
     */
    @Override
    public void inflateLayout() {
        setContentView(R.layout.activity_bind_select_for_balance);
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
        imageRight = findViewById(R.id.bind_select_for_device_icon_two_imageView);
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
     * 打开Web
     *
     * @param url
     */
    private void openLink(String url) {
        // A non-empty value is treated as either a link or a message. Anything starting with
        // "http", which includes https, opens BrowserActivity under the app's title string;
        // anything else is shown as a toast. Example: a config value of "Coming soon" produces a
        // toast.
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
        Intent intent = null;
        switch (v.getId()) {
            case R.id.bind_select_for_return_imageView:
                this.finish();
                break;

            case R.id.bind_select_for_option_one_layout:
                // The name comes from the label set in initData. Finishing afterwards means that
                // going back from the next screen skips this list.
                deviceEntity.setName(titleLabel.getText().toString());
                intent = new Intent(getContext(), BindSelectModelForWifiDeviceActivity.class);
                intent.putExtra("device_entity", deviceEntity);
                startActivity(intent);
                this.finish();
                break;

            case R.id.bind_select_for_option_two_layout:

                DeviceManager manager = DeviceManager.getInstance();
                // When Bluetooth is off, the enable request uses code 10 and the binding screen is
                // started from onActivityResult instead.
                if (!manager.getBluetoothHelper().isBluetoothEnabled()) {
                    // 打开蓝牙
                    Intent enableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                    startActivityForResult(enableBtIntent, 10);
                } else {
                    final String valueSg1 = subtitleLabel.getText().toString();
                    deviceEntity.setName(valueSg1);
                    // Launched with "-1" here but with "0" from onActivityResult after Bluetooth
                    // has just been enabled. The model is passed as a literal rather than taken
                    // from the entity.
                    BindForBalanceActivity.launch(this, "KS-SG1", "-1");
                }
                break;

            case R.id.bind_select_for_buy_one_textView:
                openLink(buyHint);
                break;

            case R.id.bind_select_for_buy_two_textView:
                openLink(buySg1Hint);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Re-reads the second option's label, so the launch depends on it still
                        // holding the text set in initData.
                        String valueLabel = subtitleLabel.getText().toString();
                        deviceEntity.setName(valueLabel);
                        if (valueLabel.equals("KS-SG1")) {
                            BindForBalanceActivity.launch(this, "KS-SG1", "0");
                        }
                        break;

                    // A refused request leaves the user on this list.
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
