/*
 * Lets the user choose which device type an alarm is for and edit its reminder message, then hands
 * the changed alarm back to the caller. The alarm comes in under "result_alarm", and the screen
 * finishes if it is missing. Each of the four device types keeps its own draft message, first set
 * from string resources. Switching types in onClickItem saves the text typed for the old type and
 * restores the text for the new one. deviceType holds the current choice, and save writes it into
 * the alarm as a string.
 */
package com.cydavo.smart.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.entities.AlarmEntity;

public class ReminderDeviceActivity extends BaseActivityForNew {
    private ImageView scaleIcon, thermometerIcon, bloodIcon, fitIcon;
    private View scaleSelector, thermometerSelector, bloodSelector, fitSelector;
    private AlarmEntity alarm;
    private EditText messageInput;
    /**
     * The current choice. It also tells saveCurrentMessage which draft to overwrite.
     */
    private int deviceType;
    /**
     * Drafts for each type. They start as the device names and are replaced by the user's edits or
     * by the alarm's stored message.
     */
    private String scaleMessage, thermometerMessage, bloodMessage, fitMessage;

    @Override
    public void initData() {
        loadMessages();
        loadAlarm();
        initAdditional();
    }

    private void loadMessages() {
        scaleMessage = getString(R.string.device_scale_name);
        thermometerMessage = getString(R.string.thermometer_name);
        bloodMessage = getString(R.string.device_blood_pressure_name);
        fitMessage = getString(R.string.device_fit_name);
    }

    private void initAdditional() {

    }

    /**
     * A missing bundle or alarm ends the activity at once without a result.
     */
    private void loadAlarm() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            alarm = bundle.getParcelable("result_alarm");
        }
        if (alarm == null) {
            finish();
        } else {
            showDevice();
        }
    }

    /**
     * Clears every highlight, then highlights the type stored in the alarm. A device string that
     * can't be parsed is logged, and the default 1 is kept. The stored message replaces only that
     * type's draft, so the other types keep their resource names. A value other than 1, 2, 4 or 5
     * highlights nothing, though the message is still put in the input.
     */
    private void showDevice() {
        hideAllSelectors();
        resetIcons();
        deviceType = 1;
        try {
            deviceType = Integer.valueOf(alarm.getDevice());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // device types: 1 scale, 2 blood pressure, 4 thermometer, 5 fit
        if (deviceType == 1) {
            scaleSelector.setVisibility(View.VISIBLE);
            scaleIcon.setImageResource(R.mipmap.scale_selected_icon);
            scaleMessage = alarm.getReminderMessage();
        } else if (deviceType == 2) {
            bloodSelector.setVisibility(View.VISIBLE);
            bloodIcon.setImageResource(R.mipmap.blood_selected_icon);
            bloodMessage = alarm.getReminderMessage();
        } else if (deviceType == 4) {
            thermometerSelector.setVisibility(View.VISIBLE);
            thermometerIcon.setImageResource(R.mipmap.thermometer_selected_icon);
            thermometerMessage = alarm.getReminderMessage();
        } else if (deviceType == 5) {
            fitSelector.setVisibility(View.VISIBLE);
            fitIcon.setImageResource(R.mipmap.fit_selected_icon);
            fitMessage = alarm.getReminderMessage();
        }
        messageInput.setText(alarm.getReminderMessage());
        // Puts the cursor after the last character.
        messageInput.setSelection(alarm.getReminderMessage().length());
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_reminder_device);
    }

    @Override
    protected void initViews() {
        setupToolbar();
        appBarLayout.setBackgroundResource(R.color.clear_shadow_line);
        scaleIcon = findViewById(R.id.device_scale_icon);
        thermometerIcon = findViewById(R.id.device_thermometer_icon);
        bloodIcon = findViewById(R.id.device_blood_icon);
        fitIcon = findViewById(R.id.device_fit_icon);
        scaleSelector = findViewById(R.id.device_scale_selector);
        thermometerSelector = findViewById(R.id.device_thermometer_selector);
        bloodSelector = findViewById(R.id.device_blood_selector);
        fitSelector = findViewById(R.id.device_fit_selector);
        messageInput = findViewById(R.id.reminder_device_message);
    }

    @Override
    protected void initListeners() {
        initBackListener();
    }

    private void initBackListener() {
        toolbar.setNavigationOnClickListener(new ReminderDeviceClickListener(this));
    }

    /**
     * Sends RESULT_CANCELED with no intent, so no edited alarm goes back.
     */
    final void cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                cancelAndFinish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupToolbar() {
        initToolbar();
        toolbar.setTitle(getResources().getString(R.string.type_device));
        toolbar.setTitleTextColor(getColorCompat(R.color.text_white));
        toolbar.setNavigationIcon(R.mipmap.device_back_icon);
    }

    /**
     * Saves the text for the type being left before switching. For example, typing "X" on scale
     * and then tapping thermometer stores "X" in scaleMessage and shows thermometerMessage;
     * tapping scale again brings back "X". A view with any other id still clears all highlights
     * but keeps deviceType and the input text.
     */
    public void onClickItem(View view) {
        hideAllSelectors();
        resetIcons();
        saveCurrentMessage();
        switch (view.getId()) {
            case R.id.item_device_scale:
                scaleSelector.setVisibility(View.VISIBLE);
                scaleIcon.setImageResource(R.mipmap.scale_selected_icon);
                deviceType = 1;
                messageInput.setText(scaleMessage);
                messageInput.setSelection(scaleMessage.length());
                break;
            case R.id.item_device_thermometer:
                thermometerSelector.setVisibility(View.VISIBLE);
                thermometerIcon.setImageResource(R.mipmap.thermometer_selected_icon);
                deviceType = 4;
                messageInput.setText(thermometerMessage);
                messageInput.setSelection(thermometerMessage.length());
                break;
            case R.id.item_device_blood_pressure:
                bloodSelector.setVisibility(View.VISIBLE);
                bloodIcon.setImageResource(R.mipmap.blood_selected_icon);
                deviceType = 2;
                messageInput.setText(bloodMessage);
                messageInput.setSelection(bloodMessage.length());
                break;
            case R.id.item_device_fit:
                fitSelector.setVisibility(View.VISIBLE);
                fitIcon.setImageResource(R.mipmap.fit_selected_icon);
                deviceType = 5;
                messageInput.setText(fitMessage);
                messageInput.setSelection(fitMessage.length());
                break;
        }
    }

    /**
     * A type other than 1, 2, 4 or 5 stores nothing.
     */
    private void saveCurrentMessage() {
        if (deviceType == 1) {
            scaleMessage = messageInput.getText().toString();
        } else if (deviceType == 2) {
            bloodMessage = messageInput.getText().toString();
        } else if (deviceType == 4) {
            thermometerMessage = messageInput.getText().toString();
        } else if (deviceType == 5) {
            fitMessage = messageInput.getText().toString();
        }
    }

    public void hideAllSelectors() {
        scaleSelector.setVisibility(View.GONE);
        thermometerSelector.setVisibility(View.GONE);
        bloodSelector.setVisibility(View.GONE);
        fitSelector.setVisibility(View.GONE);
    }

    public void resetIcons() {
        scaleIcon.setImageResource(R.mipmap.scale_unselected_icon);
        thermometerIcon.setImageResource(R.mipmap.thermometer_unselected_icon);
        bloodIcon.setImageResource(R.mipmap.blood_unselected_icon);
        fitIcon.setImageResource(R.mipmap.fit_unselected_icon);
    }

    /**
     * Writes the type and the input text into the alarm, then returns it under result_alarm with
     * RESULT_OK.
     */
    public void save(View view) {
        alarm.setDevice(String.valueOf(deviceType));
        alarm.setReminderMessage(messageInput.getText().toString());
        Intent intent = new Intent();
        intent.setClass(this, ReminderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("result_alarm", alarm);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
