/*
 * Receives thermometer readings and decides what to chart and what to store. A mode-3 reading is
 * clamped and appended to the per-member chart list that SmartApplication keeps. Each reading is
 * then either saved through TemperatureSaver or held as the one pending reading. The fields
 * lastSavedAt and pendingData are shared with the KS-BT1 connect and disconnect callback:
 * connecting starts a five-minute window, mode-3 readings inside it replace one another as
 * pending, and disconnecting saves whatever is still pending.
 */
package com.cydavo.smart.measure;

import android.content.Context;

import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.TemperatureData;
import com.cydavo.koogeek.ble.listener.temperature.TemperatureCompositeListener;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.login.TemperatureSaver;
import com.cydavo.smart.measure.device.TemperatureDevice;
import com.cydavo.smart.widget.chart.CardiographViewPoint;
import com.cydavo.ttutil.PrefsUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TemperatureListener implements TemperatureCompositeListener {
    /**
     * Time of the last save or KS-BT1 connect. Starting at Long.MAX_VALUE makes now - lastSavedAt
     * negative, so until one of those happens, every mode-3 reading is only held as pending.
     */
    private long lastSavedAt=Long.MAX_VALUE;
    private WeakReference<TemperatureDevice> deviceRef;
    /**
     * Newest mode-3 reading not yet saved; each new one inside the window replaces it.
     */
    private TemperatureData pendingData;
    private long now;

    public TemperatureListener(TemperatureDevice device) {
        deviceRef = new WeakReference<>(device);
    }

    @Override
    public void onTemperatureData(TemperatureData temperatureData) {

        now=System.currentTimeMillis();
        Context context = SmartApplication.getInstance().getApplicationContext();

        //类型3的温度限制在32~42之间
        if (temperatureData.getMode() == 3) {
            if (temperatureData.getTemperature() > 42) {
                temperatureData.setTemperature(42f);
            }
            if (temperatureData.getTemperature() < 32) {
                temperatureData.setTemperature(32f);
            }
        }
        //保存到视图
        int memberId = PrefsUtils.getInt(context, "temp", "temp_user", 0);
        // A member picked for the thermometer wins. A stored 0 means none was picked, so the
        // signed-in member is used instead; if that is null too, the points go under key 0.
        MemberEntity memberEntity = AppSettings.getInstance().getMember();
        if (memberId == 0 && memberEntity != null) {
            memberId = memberEntity.getMemberId();
        }
        if (temperatureData.getMode() == 3) {
            CardiographViewPoint viewPoint = new CardiographViewPoint();
            viewPoint.setTime(temperatureData.getTime());
            // Going through Float.toString avoids the float's binary expansion, and ROUND_DOWN
            // truncates to one decimal, so 37.86 becomes 37.8.
            viewPoint.setValue(new BigDecimal(Float.toString(temperatureData.getTemperature())).setScale(1, BigDecimal.ROUND_DOWN).floatValue());
            SmartApplication application = SmartApplication.getInstance();
            Map<Integer, List<CardiographViewPoint>> map = application.getCardiographPoints();
            List<CardiographViewPoint> viewPoints = map.get(memberId);
            if (viewPoints == null) {
                viewPoints = new ArrayList<>();
                map.put(memberId, viewPoints);
            }
            viewPoints.add(viewPoint);
        }
        //保存,这里需要过滤温度:5分钟内的类型3数据只暂存最新一条
        if(temperatureData.getMode() == 3 &&  now - lastSavedAt<60*5*1000){
            // Inside the window the reading is only held. Example: after a save at minute 0,
            // mode-3 readings at minutes 1 and 3 are each held, the second replacing the first. A
            // reading at minute 6 is saved, restarts the window and drops the held one. Readings
            // of other modes always save and also restart the window.
            pendingData=temperatureData;
        }else {
            pendingData=null;
            lastSavedAt=now;
            TemperatureSaver.getInstance().saveTemperature(temperatureData);
        }


    }

    @Override
    public void onTemperatureSaved(TemperatureData temperatureData) {
        TemperatureSaver.getInstance().saveAnonymousTemperature(temperatureData);
    }

    @Override
    public void onTemperatureComplete() {
    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo, boolean connected) {
        if ("KS-BT1".equals(deviceInfo.getModel())) {
            if (connected) {
                PrefsUtils.putLong(SmartApplication.getInstance().getApplicationContext(), "temp", "temp_measure_time", System.currentTimeMillis());
                // Restarting the window at connect time means mode-3 readings in the first five
                // minutes are held rather than saved.
                lastSavedAt=System.currentTimeMillis();
            }else {
                // On disconnect, the held reading is the only one from its window that gets
                // stored.
                if(pendingData!=null){
                    TemperatureSaver.getInstance().saveTemperature(pendingData);
                    pendingData=null;
                }
            }
            if (!connected) {
                PrefsUtils.putLong(SmartApplication.getInstance().getApplicationContext(), "temp", "temp_measure_time", 0L);
            }

        }
    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo) {
        TemperatureDevice device = deviceRef.get();
        if (device != null) {
            device.verify();
        }
    }

    @Override
    public void onStatus(int i) {

    }

    @Override
    public void onTemperatureTime(long l) {

    }

    @Override
    public void onTemperatureList(List<TemperatureData> list) {
        TemperatureSaver.getInstance().saveTemperatures(list);
    }

    @Override
    public void onTemperatureReady() {

    }

    @Override
    public void onTemperatureDevice(String s) {

    }

    @Override
    public void onTemperatureIndexes(List<Integer> list) {

    }
}
