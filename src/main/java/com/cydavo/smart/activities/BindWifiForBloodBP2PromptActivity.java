/*
 * Shows a prompt screen for the KS-BP2 Wi-Fi setup and passes its launch extras on to
 * BindWifiForBloodBP2DeviceActivity. loadData copies the device entity, SSID, password, config key
 * and delay from the intent. Tapping the constraint view forwards the same values under the same
 * keys and finishes this screen, so going back from the next screen does not return here.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.view.View;

import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.entities.DeviceEntity;

/**
 * 血压
 */
public class BindWifiForBloodBP2PromptActivity extends BaseActivityForNew {
    DeviceEntity device = new DeviceEntity();
    String ssid = "";
    String password = "";
    String wifiConfigKey;
    /**
     * Defaults to 60000 ms (1000 * 60) when the intent has no config_delay extra; it is forwarded
     * unchanged.
     */
    long configDelay = 1000 * 60;

    @Override
    public void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            DeviceEntity device = intent.getParcelableExtra("device_entity");
            // A missing entity extra is replaced by a blank one, so the forwarded entity is never
            // null.
            if (device == null) {
                device = new DeviceEntity();
            }
            this.device = DeviceEntity.copy(device);
            ssid = intent.getStringExtra("ssid");
            password = intent.getStringExtra("pwd");
            wifiConfigKey = intent.getStringExtra("wifi_config_key");
            configDelay = intent.getLongExtra("config_delay", 1000 * 60);
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_bind_wifi_prompt);
    }

    @Override
    protected void initView() {
        setupToolbar();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.constraint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BindWifiForBloodBP2DeviceActivity.class);
                // These keys must match the ones read in
                // BindWifiForBloodBP2DeviceActivity.onAddDevice.
                intent.putExtra("device_entity", device);
                intent.putExtra("ssid", ssid);
                intent.putExtra("pwd", password);
                intent.putExtra("wifi_config_key", wifiConfigKey);
                intent.putExtra("config_delay", configDelay);
                startActivity(intent);
                finish();
            }
        });
    }

    private void setupToolbar() {
        initToolbar();
        toolbar.setTitle("KS-BP2");
        toolbar.setTitleTextColor(getResColor(R.color.comm_white));
        appBarLayout.setBackgroundResource(R.color.ph_style_app_bar_blood_bg_fa);
        toolbar.setNavigationIcon(R.drawable.ph_comm_back_drawable);
    }
}
