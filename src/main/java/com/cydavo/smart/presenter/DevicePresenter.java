/*
 * Sends device save, list, unbind and update requests under one fixed tag and routes the replies
 * to one of two views. Each constructor sets only one view. List replies need the DeviceListView
 * constructor and the other three need the BaseJsonView one. Replies meant for the view left null
 * are dropped.
 */
package com.cydavo.smart.presenter;

import android.text.TextUtils;

import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.presenter.view.BaseJsonView;
import com.cydavo.smart.presenter.view.DeviceListView;

import java.net.URLEncoder;
import java.util.TimeZone;

public class DevicePresenter {
    /**
     * The simple class name, "DevicePresenter", is the tag for every request made here.
     */
    private static final String TAG = DevicePresenter.class.getSimpleName();

    BaseJsonView deviceView;
    DeviceListView wifiView;

    public DevicePresenter(DeviceListView wifiView){
        this.wifiView = wifiView;
    }

    public DevicePresenter(BaseJsonView deviceView){
        this.deviceView = deviceView;
    }
    /**
     * 保存设备
     *
     * @param entity   设备信息
     * @param stateWifi  只能为"-1", "0", "1"其中一位
     *                   "1"  配对为WiFi模式
     *                   "0"  模式未知
     *                   "-1"  no WIFI
     */
    public void saveDevice(DeviceEntity entity, String stateWifi) {
        //WIFI手环模式:-1 蓝牙绑定,0:默认(蓝牙绑定wifi模块未绑定wifi账号),1:WIFI绑定
        if (TextUtils.equals(stateWifi, "1")) {
            entity.setWifiConfig("1");
        } else if(!TextUtils.equals(stateWifi, "-1")) {
            // For any stateWifi other than "1" or "-1", including "0" and null, the WiFi setting
            // is copied from the local row with the same Bluetooth address when one exists. With
            // no such row, or with "-1", the entity keeps its own value.
            DeviceEntity deviceEntity = new DeviceDao().queryByBluetooth(entity.getBluetooth());
            if (deviceEntity != null) {
                entity.setWifiConfig(deviceEntity.getWifiConfig());
            }
        }

        // DeviceSaveCallback gets the entity so it can store it locally once the save succeeds.
        SmartApi.saveDevice(entity, TAG, new DeviceSaveCallback(this, entity));
    }

    /**
     * 加载设备列表
     */
    public void loadDevices() {
        SmartApi.getDeviceList(TAG, new DeviceListCallback(this));
    }

    /**
     * 解绑绑定的设备
     *
     * @param entity
     */
    public void deleteDevice(DeviceEntity entity) {
        // Unbinding is sent through updateDevice with the entity, and the reply goes to
        // deviceView.
        SmartApi.updateDevice(entity, TAG, new DeviceRequestCallback(this));
    }

    /**
     * 更新设备信息
     *
     * @param id
     * @param bluetooth
     * @param name
     * @param defult
     */
    public void updateDevice(String id, String bluetooth, String name, int defult) {
        //手环时区，根据各地时间和标准时间相差小时设置
        int timeZone = TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60);
        // The raw offset excludes daylight saving and the integer division truncates toward zero.
        // UTC+8 gives 28800000/3600000 = 8, so "GMT+8", encoded as "GMT%2B8". UTC+5:30 gives 5.
        // UTC-3:30 gives -3, so "GMT-3", whose minus sign comes from the number itself.
        String timezone = timeZone >= 0 ? URLEncoder.encode("GMT" + "+" + timeZone) : URLEncoder.encode("GMT" + timeZone);

        SmartApi.sendReport(id, bluetooth, name, defult, TAG, timezone, new DeviceTimezoneCallback(this));
    }

    /**
     * 生命周期调用，释放内存
     */
    public void release() {
        // Clearing both views makes every callback still in flight drop its result.
        if (wifiView != null) {
            wifiView = null;
        }
        if (deviceView != null) {
            deviceView = null;
        }
    }
}
