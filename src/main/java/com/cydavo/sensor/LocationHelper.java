/*
 * Wraps one AMap location client. The constructor creates the client with a cached option,
 * listeners are added to or removed from the client, and start and stop switch locating on and
 * off. Field initializers run before the constructor body, so client is always null at the check
 * and a new client is always made.
 */
package com.cydavo.sensor;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;

/**
 * 定位
 */

public class LocationHelper {


    public LocationHelper(Context context) {
        if (null == client) {
            client = new AMapLocationClient(context);
            //设置定位参数
            client.setLocationOption(getOption());
        }
    }

    private AMapLocationClient client = null;
    private AMapLocationClientOption option;
    private ArrayList<AMapLocationListener> listeners = new ArrayList<>();

    /**
     * Returns true only for a non-null listener. Each such call sets every listener in the list on
     * the client again, including the ones set earlier.
     */
    public boolean addListener(AMapLocationListener listener) {
        listeners.add(listener);
        boolean result = false;
        if (null != listener) {
            for (AMapLocationListener data : listeners) {
                client.setLocationListener(data);
            }
            result = true;
        }
        return result;
    }

    public void removeListener(AMapLocationListener listener) {
        if (null != listener) {
            listeners.remove(listener);
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Built once and then cached: high accuracy, GPS first, address details included, and one fix
     * every 20000 ms (20 s).
     */
    public AMapLocationClientOption getOption() {
        if (null == option) {
            option = new AMapLocationClientOption();
            option.setLocationMode(
                    AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            option.setInterval(20000L);
            //设置是否返回地址信息
            option.setNeedAddress(true);
            //设置是否gps优先
            option.setGpsFirst(true);
        }
        return option;
    }

    /**
     * 启动定位
     */
    public void start() {
        if (null != client && !client.isStarted()) {
            // 启动定位
            client.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        // Does nothing unless locating has been started; otherwise it stops the client and then
        // calls the client's onDestroy.
        if (null != client && client.isStarted()) {
            client.stopLocation();
            client.onDestroy();
        }
    }
}
