package com.cydavo.smart.activities;

import android.content.Intent;
import android.graphics.Color;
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
import com.cydavo.smart.base.act.BluetoothActivity;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.measure.TemperatureListener;
import com.cydavo.smart.measure.device.TemperatureDevice;
import com.cydavo.smart.utils.TemperatureUtils;

import java.util.List;

/**
 * Measuring with a Bluetooth thermometer (KS-T1, KS-BT1). Each reading is shown and saved by the
 * app's temperature listener rules (TemperatureListener: range clamp and five-minute window for
 * continuous readings, history batches, anonymous stored readings). The menu opens the temperature
 * history and the fever alarm; with no thermometer bound, the screen offers to bind one.
 */
public class TemperatureMeasureActivity2 extends BluetoothActivity implements TemperatureCompositeListener, View.OnClickListener {

    DeviceEntity deviceEntity;

    private TemperatureDevice thermometer = new TemperatureDevice();
    private TemperatureListener saver = new TemperatureListener(thermometer);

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
        valueText = (TextView) findViewById(R.id.tv_temperature_value);
        unitText = (TextView) findViewById(R.id.tv_temperature_unit);
        statusText = (TextView) findViewById(R.id.tv_temperature_status);
        bindButton = (TextView) findViewById(R.id.btn_bind_thermometer);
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
                MemberEntity member = AppSettings.getInstance().getMember();
                TemperatureTrackActivity.start(this, member == null ? 0 : member.getMemberId(), 0, lastMode);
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
        // The saver clamps continuous (mode 3) readings to 32-42 before they are shown.
        saver.onTemperatureData(data);
        lastMode = data.getMode();
        valueText.setText(TemperatureUtils.formatTemperature(data.getTemperature(), temperatureUnit));
        statusText.setText(R.string.connected);
    }

    @Override
    public void onTemperatureSaved(TemperatureData data) {
        saver.onTemperatureSaved(data);
    }

    @Override
    public void onTemperatureTime(long time) {
        saver.onTemperatureTime(time);
    }

    @Override
    public void onTemperatureDevice(String mac) {
        saver.onTemperatureDevice(mac);
    }

    @Override
    public void onTemperatureList(List<TemperatureData> list) {
        saver.onTemperatureList(list);
    }

    @Override
    public void onTemperatureIndexes(List<Integer> indexes) {
        saver.onTemperatureIndexes(indexes);
    }

    @Override
    public void onTemperatureComplete() {
        saver.onTemperatureComplete();
    }

    @Override
    public void onTemperatureReady() {
        saver.onTemperatureReady();
        statusText.setText(R.string.connected);
    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo) {
        saver.onDataReceived(deviceInfo);
    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo, boolean success) {
        super.onDataReceived(deviceInfo, success);
        // Only this device's connection changes go to the saver, which keys its window on them.
        if (deviceInfo != null && deviceInfo.getCode() == 4) {
            saver.onDataReceived(deviceInfo, success);
        }
    }

    @Override
    public void onStatus(int status) {
        saver.onStatus(status);
    }
}
