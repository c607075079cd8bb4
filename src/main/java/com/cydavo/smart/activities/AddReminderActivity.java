/*
 * Edits one alarm reminder (time, on/off, ring, vibrate, repeat days and device) and saves it.
 * initData loads the alarm from the "result_alarm" extra or builds a default, then updates the
 * views. The picker, switch and checkbox listeners are built with this activity and work on its
 * shared alarm field. Repeat days and device are chosen on sub-screens, which return an updated
 * alarm under the same key. Saving writes the alarm to the database and returns it with RESULT_OK;
 * back and cancel return RESULT_CANCELED. The views must be found before initData runs, because
 * the default alarm reads the pickers.
 */
package com.cydavo.smart.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;
import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.db.AlarmReminderDao;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.entities.AlarmEntity;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.umeng.Analytics;

import java.util.List;

public class AddReminderActivity extends BaseActivityForNew implements View.OnClickListener {

    private NumberPicker hourPicker, minutePicker;
    private SwitchCompat startSwitch;
    private TextView repeatText, deviceText;
    private CheckBox ringCheck, shakeCheck;
    /**
     * Shared with the listener classes; replaced as a whole when a sub-screen returns an alarm.
     */
    AlarmEntity alarm;

    @Override
    public void initData() {
        loadAlarm();
        updateRepeatText();
        updateDeviceText();
    }

    private void loadAlarm() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Stays null when the extra is absent, which leads to a new default alarm below.
            alarm = bundle.getParcelable("result_alarm");
        }
        if (alarm != null) {
            fillViews();
        } else {
            createDefaultAlarm();
        }
    }

    public void createDefaultAlarm() {
        alarm = new AlarmEntity();
        // A new alarm takes whatever time the pickers show at this moment.
        alarm.setHour(hourPicker.getValue());
        alarm.setMinute(minutePicker.getValue());

        List<DeviceEntity> datas = new DeviceDao().queryAll();
        //默认类型
        if (datas != null && datas.size() > 0) {
            alarm.setDevice(datas.get(0).getType());
        } else {
            alarm.setDevice(String.valueOf(1));
        }

        // A type that is not a number, such as "abc", prints a stack trace and falls back to 1.
        int device = 1;
        try {
            device = Integer.valueOf(alarm.getDevice());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        //默认提醒内容
        if (device == 1) {
            alarm.setReminderMessage(getString(R.string.remind_scale));
        } else if (device == 2) {
            alarm.setReminderMessage(getString(R.string.remind_blood_pressure));
        } else if (device == 4) {
            alarm.setReminderMessage(getString(R.string.remind_temperature));
        } else if (device == 5) {
            alarm.setReminderMessage(getString(R.string.remind_fit));
        }

        // New reminders start switched on.
        alarm.setStart(true);
        fillViews();
    }


    /**
     * Sets only the time and the three toggles; the repeat and device labels are filled by their
     * own methods.
     */
    private void fillViews() {
        hourPicker.setValue(alarm.getHour());
        minutePicker.setValue(alarm.getMinute());
        startSwitch.setChecked(alarm.isStart());
        ringCheck.setChecked(alarm.isRing());
        shakeCheck.setChecked(alarm.isShake());
    }

    @Override
    public void setupLayout() {
        setContentView(R.layout.activity_add_alarm);
    }

    @Override
    protected void initViews() {
        setupToolbar();

        appBarLayout.setBackgroundResource(R.color.primary);

        hourPicker = findViewById(R.id.hour_picker);
        minutePicker = findViewById(R.id.minute_picker);
        startSwitch = findViewById(R.id.switch_start);
        ringCheck = findViewById(R.id.cb_ring);
        shakeCheck = findViewById(R.id.cb_shake);
        deviceText = findViewById(R.id.item_reminder_device);
        repeatText = findViewById(R.id.item_reminder_repeat);
    }


    private void updateRepeatText() {
        // One-time and every-day take priority. Otherwise the selected day names are joined from
        // Sunday to Saturday, each followed by a space, so Monday and Friday give those two labels
        // in that order. No selected day gives empty text.
        if (alarm.isSingle()) {
            repeatText.setText(R.string.one_time);
        } else if (alarm.isEveryDay()) {
            repeatText.setText(R.string.repeat_everyday);
        } else {
            String week = "";
            if (alarm.isSunday()) {
                week = week + getString(R.string.ic_sunday) + " ";
            }
            if (alarm.isMonday()) {
                week = week + getString(R.string.ic_monday) + " ";
            }
            if (alarm.isTuesday()) {
                week = week + getString(R.string.ic_tuesday) + " ";
            }
            if (alarm.isWednesDay()) {
                week = week + getString(R.string.ic_wednesday) + " ";
            }
            if (alarm.isThursday()) {
                week = week + getString(R.string.ic_thursday) + " ";
            }
            if (alarm.isFriday()) {
                week = week + getString(R.string.ic_friday) + " ";
            }
            if (alarm.isSaturday()) {
                week = week + getString(R.string.ic_saturday) + " ";
            }

            repeatText.setText(week);
        }
    }

    private void updateDeviceText() {
        // Uses the same parse and fallback to 1 as createDefaultAlarm; a type outside 1, 2, 4 and
        // 5 leaves the label untouched.
        int device = 1;
        try {
            device = Integer.valueOf(alarm.getDevice());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (device == 1) {
            deviceText.setTextColor(getColorCompat(R.color.primary));
            deviceText.setText(R.string.weight);
        } else if (device == 2) {
            deviceText.setTextColor(getColorCompat(R.color.orange_heart));
            deviceText.setText(R.string.blood_pressure);
        } else if (device == 4) {
            deviceText.setTextColor(getColorCompat(R.color.teal_primary));
            deviceText.setText(R.string.temperature);
        } else if (device == 5) {
            deviceText.setTextColor(getColorCompat(R.color.grass_green));
            deviceText.setText(R.string.fit);
        }
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.reminder_repeat_root).setOnClickListener(this);
        findViewById(R.id.reminder_device_root).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        hourPicker.setOnValueChangedListener(new HourChangeListener(this));
        minutePicker.setOnValueChangedListener(new AddReminderMinuteListener(this));
        startSwitch.setOnCheckedChangeListener(new AddReminderStartListener(this));
        ringCheck.setOnCheckedChangeListener(new RingCheckListener(this));
        shakeCheck.setOnCheckedChangeListener(new AddReminderShakeSwitchListener(this));
        setupToolbarBack();
        // Checked only after its listener is attached, so the start listener receives this change.
        startSwitch.setChecked(true);
    }

    private void setupToolbarBack() {
        toolbar.setNavigationOnClickListener(new AddReminderSaveClickListener(this));
    }

    final void finishWithCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always reports a cancel result before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithCancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupToolbar() {
        initToolbar();
        toolbar.setTitle(getResources().getString(R.string.hint_reminder_title));
        toolbar.setTitleTextColor(getColorCompat(R.color.tx_color_white));
        toolbar.setNavigationIcon(R.drawable.icon_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reminder_repeat_root:
                // Both sub-screens use request code 0xffff; onActivityResult does not check the
                // code and accepts any OK result that carries an alarm.
                openSubPage(alarm, 0xffff, ReminderWeekActivity.class);
                break;
            case R.id.reminder_device_root:
                openSubPage(alarm, 0xffff, ReminderDeviceActivity.class);
                break;
            case R.id.btn_save:
                // This intent is only handed to setResult, so it serves to carry the alarm back to
                // whoever started this screen.
                Intent intent = new Intent();
                intent.setClass(this, ReminderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("result_alarm", alarm);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                // Saved to the database here whether or not the caller uses the returned result.
                new AlarmReminderDao().saveOrUpdate(alarm);

                Analytics.onEvent(this, "save_reminder");

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled sub-screen leaves the current alarm and labels unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                AlarmEntity oldAlarm = bundle.getParcelable("result_alarm");
                if (oldAlarm != null) {
                    alarm = oldAlarm;
                    updateRepeatText();
                    updateDeviceText();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void openSubPage(AlarmEntity entity, int requestCode, Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        Bundle bundle = new Bundle();
        // A null alarm still sends an empty bundle, so the sub-screen gets no "result_alarm"
        // extra.
        if (entity != null) {
            bundle.putParcelable("result_alarm", entity);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
}
