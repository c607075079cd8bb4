/*
 * Edits which weekdays an alarm repeats on, using seven check boxes that map to bits of the
 * alarm's reminderDays mask. The alarm comes from the intent under result_alarm, and the screen
 * finishes if there is none. Each check change runs updateDay, which sets or clears one bit and
 * writes the whole mask back into the alarm. By the time save runs, the alarm already holds the
 * edits, so save only has to return it with RESULT_OK.
 */
package com.cydavo.smart.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.entities.AlarmEntity;

public class ReminderWeekActivity extends BaseActivityForNew implements CompoundButton.OnCheckedChangeListener {
    private CheckBox sundayBox, mondayBox, tuesdayBox, wednesdayBox, thursdayBox, fridayBox, saturdayBox;
    private AlarmEntity alarm;
    private TextView titleText;
    /**
     * Working copy of the day mask. showDays loads it from the alarm, and it is written back after
     * each change.
     */
    private int reminderDays = 0;

    @Override
    public void initData() {
        titleText.setText(R.string.reminder_week);
        loadAlarm();
    }

    private void loadAlarm() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            alarm = bundle.getParcelable("result_alarm");
        }
        if (alarm == null) {
            finish();
        } else {
            showDays();
        }
    }

    /**
     * reminderDays is loaded before the boxes are checked, so any change callback fired here
     * starts from the stored mask rather than from 0.
     */
    private void showDays() {
        reminderDays = alarm.getReminderDays();
        mondayBox.setChecked(alarm.isMonday());
        tuesdayBox.setChecked(alarm.isTuesday());
        wednesdayBox.setChecked(alarm.isWednesDay());
        thursdayBox.setChecked(alarm.isThursday());
        fridayBox.setChecked(alarm.isFriday());
        saturdayBox.setChecked(alarm.isSaturday());
        sundayBox.setChecked(alarm.isSunday());
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_reminder_week);
    }

    @Override
    protected void initViews() {
        setupToolbar();
        appBarLayout.setBackgroundResource(R.color.clear_shadow_line);
        mondayBox = findViewById(R.id.alarm_monday);
        tuesdayBox = findViewById(R.id.alarm_tuesday);
        wednesdayBox = findViewById(R.id.alarm_wednesday);
        fridayBox = findViewById(R.id.alarm_friday);
        thursdayBox = findViewById(R.id.alarm_thursday);
        saturdayBox = findViewById(R.id.alarm_saturday);
        sundayBox = findViewById(R.id.alarm_sunday);
        titleText = findViewById(R.id.base_toolBar_title);
    }

    @Override
    protected void initListeners() {
        initBackListener();
        mondayBox.setOnCheckedChangeListener(this);
        tuesdayBox.setOnCheckedChangeListener(this);
        wednesdayBox.setOnCheckedChangeListener(this);
        fridayBox.setOnCheckedChangeListener(this);
        thursdayBox.setOnCheckedChangeListener(this);
        saturdayBox.setOnCheckedChangeListener(this);
        sundayBox.setOnCheckedChangeListener(this);
    }

    private void initBackListener() {
        toolbar.setNavigationOnClickListener(new ReminderWeekClickListener(this));
    }

    /**
     * Sends RESULT_CANCELED with no intent; the day changes already made to this alarm object are
     * not handed back.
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
        toolbar.setTitleTextColor(getColorCompat(R.color.text_white));
        toolbar.setNavigationIcon(R.mipmap.device_back_icon);
    }

    /**
     * A row tap toggles its box, which fires onCheckedChanged and so updates the mask. The row ids
     * here differ from the box ids used there.
     */
    public void setClick(View v) {
        switch (v.getId()) {
            case R.id.reminder_week_sunday:
                sundayBox.setChecked(!sundayBox.isChecked());
                break;
            case R.id.reminder_week_monday:
                mondayBox.setChecked(!mondayBox.isChecked());
                break;
            case R.id.reminder_week_tuesday:
                tuesdayBox.setChecked(!tuesdayBox.isChecked());
                break;
            case R.id.reminder_week_wednesday:
                wednesdayBox.setChecked(!wednesdayBox.isChecked());
                break;
            case R.id.reminder_week_thursday:
                thursdayBox.setChecked(!thursdayBox.isChecked());
                break;
            case R.id.reminder_week_friday:
                fridayBox.setChecked(!fridayBox.isChecked());
                break;
            case R.id.reminder_week_saturday:
                saturdayBox.setChecked(!saturdayBox.isChecked());
                break;
        }
    }

    /**
     * setResult delivers the intent to whichever activity started this one; the class set on it
     * does not choose the receiver.
     */
    public void save(View view) {
        Intent intent = new Intent();
        intent.setClass(this, ReminderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("result_alarm", alarm);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Sets or clears checkDay in the mask from the box's current state. With mask 0x05, checking
     * Friday (0x10) gives 0x15, and then unchecking Monday (0x01) gives 0x14. Bits outside the one
     * passed in are kept.
     */
    public void updateDay(CheckBox checkBox, int checkDay) {
        if (checkBox.isChecked()) {
            reminderDays = reminderDays | checkDay;
        } else {
            reminderDays = reminderDays & (~checkDay);
        }
        alarm.setReminderDays(reminderDays);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.alarm_sunday://0b0100_0000
                updateDay(sundayBox, 0x40);
                break;
            case R.id.alarm_monday://0b0000_0001
                updateDay(mondayBox, 0x01);
                break;
            case R.id.alarm_tuesday://0b0000_0010
                updateDay(tuesdayBox, 0x02);
                break;
            case R.id.alarm_wednesday://0b0000_0100
                updateDay(wednesdayBox, 0x04);
                break;
            // Thursday, which has no bit comment, uses 0x08 (0b0000_1000).
            case R.id.alarm_thursday:
                updateDay(thursdayBox, 0x08);
                break;
            case R.id.alarm_friday://0b0001_0000
                updateDay(fridayBox, 0x10);
                break;
            case R.id.alarm_saturday://0b0010_0000
                updateDay(saturdayBox, 0x20);
                break;
        }
    }
}
