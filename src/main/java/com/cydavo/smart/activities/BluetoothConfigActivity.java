/*
 * Shows the three stored Bluetooth delays in editable fields and writes them back when save is
 * pressed. initData fills each field from preferences, falling back to its default. Saving parses
 * all three first; any invalid value shows a toast and stores none of them. Only when all three
 * are whole numbers of zero or more are they stored, applied and the screen closed.
 */
package com.cydavo.smart.activities;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.utils.BleDelayConfigurator;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.ToastUtils;

/**
 * Bluetooth timing (Settings): the delays in ms before connecting, before discovering services
 * and between writes, which BleDelayConfigurator hands to the Bluetooth stack.
 */
public class BluetoothConfigActivity extends BaseActivityForNew implements View.OnClickListener {

    private EditText connectDelayEdit, serviceDelayEdit, resendDelayEdit;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_bluetooth_config);
    }

    @Override
    protected void initViews() {
        initToolbar();
        toolbar.setTitle(R.string.bluetooth_config_title);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.mipmap.icon_back_r);
        appBarLayout.setBackgroundResource(R.color.main_blue);
        connectDelayEdit = findViewById(R.id.et_connect_delay);
        serviceDelayEdit = findViewById(R.id.et_service_delay);
        resendDelayEdit = findViewById(R.id.et_resend_delay);
    }

    @Override
    public void initData() {
        // Same keys and defaults as BleDelayConfigurator.
        connectDelayEdit.setText(String.valueOf(PrefsUtils.getLong(this, "settings", "key_connect_delay", 500L)));
        serviceDelayEdit.setText(String.valueOf(PrefsUtils.getLong(this, "settings", "key_service_delay", 500L)));
        resendDelayEdit.setText(String.valueOf(PrefsUtils.getLong(this, "settings", "key_re_send_delay", 200L)));
    }

    @Override
    protected void initListeners() {
        // The save button is the only view with this listener, so onClick does not need to check
        // the view id.
        findViewById(R.id.btn_bluetooth_config_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        long connectDelay, serviceDelay, resendDelay;
        // An empty field, trimmed to "", or text such as "5s" or a number too big for a long
        // throws here, before anything is stored.
        try {
            connectDelay = Long.parseLong(connectDelayEdit.getText().toString().trim());
            serviceDelay = Long.parseLong(serviceDelayEdit.getText().toString().trim());
            resendDelay = Long.parseLong(resendDelayEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtils.show(R.string.bluetooth_config_invalid);
            return;
        }
        // Zero is allowed and only negative values are refused; for example 500, -1 and 200 show
        // the toast and leave all three stored values as they were.
        if (connectDelay < 0 || serviceDelay < 0 || resendDelay < 0) {
            ToastUtils.show(R.string.bluetooth_config_invalid);
            return;
        }
        PrefsUtils.putLong(this, "settings", "key_connect_delay", connectDelay);
        PrefsUtils.putLong(this, "settings", "key_service_delay", serviceDelay);
        PrefsUtils.putLong(this, "settings", "key_re_send_delay", resendDelay);
        // Called only after all three values are stored.
        BleDelayConfigurator.applyBleDelays(this);
        // The screen closes only after a save; an invalid entry keeps it open so the values can be
        // corrected.
        finish();
    }
}
