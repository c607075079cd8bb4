package com.cydavo.smart.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.TemperatureData;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.listener.temperature.TemperatureCompositeListener;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.base.act.BluetoothActivity;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.fragments.TemperatureChartFragment;
import com.cydavo.smart.fragments.TemperatureTypedChartFragment;
import com.cydavo.smart.measure.device.TemperatureDevice;
import com.cydavo.smart.utils.TemperatureUtils;
import com.cydavo.ttutil.PrefsUtils;

import java.util.List;

/**
 * Measuring with a Bluetooth thermometer (KS-T1, KS-BT1). Each reading is shown here and saved by
 * the TemperatureListener the thermometer's connection carries (TemperatureDevice.registerListener:
 * range clamp and five-minute window for continuous readings, history batches, anonymous stored
 * readings). Two chart cards show the member's recent readings (type 2, and type 3 for a KS-BT1 or
 * 1 for a KS-T1) and open the history; a reading at or over the alarm value set in
 * TemperatureReminderActivity raises the alert while the alarm is on. The menu opens the history
 * and the alarm; with no thermometer bound, the screen offers to bind one.
 */
public class TemperatureMeasureActivity2 extends BluetoothActivity implements TemperatureCompositeListener, View.OnClickListener {

    DeviceEntity deviceEntity;

    private TemperatureDevice thermometer = new TemperatureDevice();
    private TemperatureChartFragment chartCard;
    private TemperatureTypedChartFragment typedChartCard;
    private Dialog alarmDialog;

    private TextView valueText, unitText, statusText, bindButton;
    private int temperatureUnit;
    /**
     * Mode of the last reading; the history opens on its page (2 when nothing was measured).
     */
    private int lastMode = 2;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_temperature_measure);
    }

    @Override
    protected void initViews() {
        initToolbar();
        toolbar.setTitle(R.string.thermometer_name);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.mipmap.icon_back_r);
        appBarLayout.setBackgroundResource(R.color.red_deep_orage);
        valueText = findViewById(R.id.tv_temperature_value);
        unitText = findViewById(R.id.tv_temperature_unit);
        statusText = findViewById(R.id.tv_temperature_status);
        bindButton = findViewById(R.id.btn_bind_thermometer);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            deviceEntity = intent.getParcelableExtra("device_entity");
        }
        if (deviceEntity == null) {
            List<DeviceEntity> thermometers = new DeviceDao().queryByType(4);
            if (thermometers != null && !thermometers.isEmpty()) {
                deviceEntity = thermometers.get(0);
            }
        }
        if (deviceEntity != null && !TextUtils.isEmpty(deviceEntity.getAlias())) {
            toolbar.setTitle(deviceEntity.getAlias());
        }
        bindButton.setVisibility(deviceEntity == null ? View.VISIBLE : View.GONE);

        temperatureUnit = AppSettings.getInstance().getUnits().getTemperatureUnit();
        valueText.setText("--");
        unitText.setText(TemperatureUtils.getUnitSymbol(temperatureUnit));
        statusText.setText(R.string.message_connect_device);

        // The bind stores the model as the alias; the name (the server's model) comes with a sync.
        String model = deviceEntity == null ? "" : TextUtils.isEmpty(deviceEntity.getName())
                ? deviceEntity.getAlias() : deviceEntity.getName();
        int typedType = "KS-BT1".equals(model) ? 3 : 1;
        chartCard = TemperatureChartFragment.newInstance(getMemberId(), 2);
        typedChartCard = TemperatureTypedChartFragment.newInstance(getMemberId(), typedType);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_temperature_chart_card, chartCard)
                .replace(R.id.layout_temperature_typed_chart_card, typedChartCard)
                .commit();
    }

    /**
     * The member the readings are saved for, as TemperatureSaver picks it: the stored "temp_user",
     * else the current member (0 with neither).
     */
    private int getMemberId() {
        int memberId = PrefsUtils.getInt(SmartApplication.getInstance().getApplicationContext(), "temp", "temp_user", 0);
        MemberEntity member = AppSettings.getInstance().getMember();
        if (memberId == 0 && member != null) {
            memberId = member.getMemberId();
        }
        return memberId;
    }

    /**
     * Reloads both chart cards from the records saved so far.
     */
    private void refreshCharts() {
        if (chartCard.getView() != null) {
            chartCard.setUserId(getMemberId());
        }
        if (typedChartCard.getView() != null) {
            typedChartCard.setUserId(getMemberId());
        }
    }

    /**
     * The fever alarm ("temp"/"clarm"): a reading at or over the alarm value ("temp"/"clarm_value",
     * Celsius, 38.0 until one is set) raises the alert, once while it is showing.
     */
    private void checkAlarm(TemperatureData data) {
        boolean alarmOn = PrefsUtils.get(SmartApplication.getInstance().getApplicationContext(), "temp", "clarm", false);
        float alarmValue = PrefsUtils.get(SmartApplication.getInstance().getApplicationContext(), "temp", "clarm_value", 38.0f);
        if (!alarmOn || data.getTemperature() < alarmValue || (alarmDialog != null && alarmDialog.isShowing())) {
            return;
        }
        String value = TemperatureUtils.formatTemperatureWithUnit(data.getTemperature(), temperatureUnit);
        alarmDialog = new AlertDialog.Builder(this)
                .setIcon(R.mipmap.clarm_icon)
                .setTitle(R.string.temperature_reminder)
                .setMessage(getString(R.string.temperature_alarm_message, value))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    protected void initListeners() {
        bindButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bind_thermometer) {
            BindSelectForTemperatureActivity.start(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_temperature_measure, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_temperature_track:
                TemperatureTrackActivity.start(this, getMemberId(), 0, lastMode);
                return true;
            case R.id.action_temperature_reminder:
                TemperatureReminderActivity.start(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected ConnectionApi getDevice() {
        return thermometer;
    }

    @Override
    protected MeasureListener getBleProtocol() {
        return this;
    }

    @Override
    public void onTemperatureData(TemperatureData data) {
        if (data == null) {
            return;
        }
        // The connection's TemperatureListener, first in its list, has saved the reading and
        // clamped a continuous (mode 3) one to 32-42 before it is shown here.
        lastMode = data.getMode();
        valueText.setText(TemperatureUtils.formatTemperature(data.getTemperature(), temperatureUnit));
        statusText.setText(R.string.connected);
        refreshCharts();
        checkAlarm(data);
    }

    @Override
    public void onTemperatureSaved(TemperatureData data) {
    }

    @Override
    public void onTemperatureTime(long time) {
    }

    @Override
    public void onTemperatureDevice(String mac) {
    }

    /**
     * A KS-BT1's stored readings, saved by the connection's listener before they get here.
     */
    @Override
    public void onTemperatureList(List<TemperatureData> list) {
        refreshCharts();
    }

    @Override
    public void onTemperatureIndexes(List<Integer> indexes) {
    }

    @Override
    public void onTemperatureComplete() {
    }

    @Override
    public void onTemperatureReady() {
        statusText.setText(R.string.connected);
    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo) {
    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo, boolean success) {
        super.onDataReceived(deviceInfo, success);
        if (deviceInfo != null && deviceInfo.getCode() == 4) {
            statusText.setText(success ? R.string.connected : R.string.disconnected);
        }
    }

    @Override
    public void onStatus(int status) {
    }
}
