/*
 * Edits the temperature alarm threshold and its on/off switch, both stored in the "temp"
 * preferences. initView reads the stored value, with a default of 38.0, converts it to the user's
 * unit for display and shows ℃ or ℉. The switch is handled by TemperatureReminderSwitchListener,
 * and the toolbar back button by TemperatureReminderNavigationListener. Pressing back validates
 * the entry, stores it converted with getCelsiusValue, and closes the screen only when the value
 * is accepted.
 */
package com.cydavo.smart.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.utils.TemperatureUtils;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.ToastUtils;

public class TemperatureReminderActivity extends BaseActivityForNew {

    private SwitchCompat alarmSwitch;

    EditText tempInput;
    private TextView unitText;

    /**
     * Unit from AppSettings; 0 chooses ℃ and the Celsius prompt, and any other value chooses ℉.
     */
    int tempUnit;

    @Override
    public void initData() {
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_temperature_reminder);
    }

    @Override
    protected void initView() {
        setupToolbar();
        tempInput = findViewById(R.id.et_temp_input);
        alarmSwitch = findViewById(R.id.switch_alarm_btn);
        unitText = findViewById(R.id.switch_plan_way);

        float value_ = PrefsUtils.get(SmartApplication.getInstance().getApplicationContext(), "temp", "clarm_value", 38.0f);
        boolean temp_ = PrefsUtils.get(SmartApplication.getInstance().getApplicationContext(), "temp", "clarm", false);

        alarmSwitch.setChecked(temp_);

        tempUnit = AppSettings.getInstance().getUnits().getTemperatureUnit();

        // A stored value of 0 leaves the field empty.
        if (value_ != 0) {
            tempInput.setText(String.valueOf(TemperatureUtils.getTemperatureValue(value_, tempUnit)));
        }
        if (tempUnit == 0) {
            unitText.setText("℃");
        } else {
            unitText.setText("℉");
        }
    }


    private void setupToolbar() {
        initToolbar();
        toolbar.setTitle(R.string.temperature_reminder);
        appBarLayout.setBackgroundResource(R.color.my_temperature_bg_color);
        toolbar.setNavigationIcon(R.mipmap.ic_toolte_white);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new TemperatureReminderNavigationListener(this));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TemperatureReminderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setListeners() {
        alarmSwitch.setOnCheckedChangeListener(new TemperatureReminderSwitchListener(this));
    }


    @Override
    public void onBackPressed() {
        String tempInputString = tempInput.getText().toString();
        // An empty field shows the prompt for the current unit and keeps the screen open.
        if (tempInput == null || TextUtils.isEmpty(tempInputString)) {
            if (tempUnit == 0) {
                ToastUtils.show(getString(R.string.input_temp));
            } else {
                ToastUtils.show(getString(R.string.input_f_temp));
            }
            return;
        }
        float alarmValue;
        try {
            alarmValue = Float.parseFloat(tempInputString);
        } catch (NumberFormatException e) {
            // input that is not a number gets the same hint as an empty one
            if (tempUnit == 0) {
                ToastUtils.show(getString(R.string.input_temp));
            } else {
                ToastUtils.show(getString(R.string.input_f_temp));
            }
            return;
        }
        alarmValue = TemperatureUtils.getCelsiusValue(alarmValue, tempUnit);
        // The 32..42 check, with both ends included, applies to the converted value, so 32 and 42
        // are accepted and 31.5 is rejected. A rejected value shows the prompt and leaves the
        // screen open.
        if (alarmValue >= 32 && alarmValue <= 42) {
            PrefsUtils.put(SmartApplication.getInstance().getApplicationContext(), "temp", "clarm_value", alarmValue);
            finish();
        } else {
            if (tempUnit == 0) {
                ToastUtils.show(getString(R.string.input_temp));
            } else {
                ToastUtils.show(getString(R.string.input_f_temp));
            }
        }
    }
}
