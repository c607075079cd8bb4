/*
 * Handles timeout messages on the main looper. For message codes 1, 2 and 3 it looks up the device
 * by the string in msg.obj, clears its queued tasks and disconnects it. It then reports a failed
 * result through a NotifyTask posted back to this same handler, so listeners run in a later
 * main-thread pass rather than inside handleMessage.
 */
package com.cydavo.koogeek.ble.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.log.Logger;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.koogeek.ble.task.TaskManager;

/**
 * 超时处理类<br/>
 */

public class TimeoutHandler extends Handler {

    /**
     * Bound to the main looper, so handleMessage and every posted task run on the UI thread.
     */
    TimeoutHandler() {
        super(Looper.getMainLooper());
    }

    public static TimeoutHandler getInstance() {
        return HandlerHolder.INSTANCE;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
            case 2:
            case 3: {
                Logger.logError("SET_NOTIFICATION_DELAY");
                if (msg.obj != null) {
                    // msg.obj must be a String; any other non-null type throws ClassCastException
                    // here.
                    String mac = (String) msg.obj;
                    ConnectionApi device = DeviceManager.getInstance().findDeviceByName(mac);
                    if (device != null) {

                        Logger.logError("CONNECT_DEVICE_TIME_OUT" + "-device:" + device);
                        TaskManager.getInstance().clearTasksForDevice(device.getSettings().getMac());
                        DeviceSpec settings = device.getSettings();
                        // Copies the type, names and mac out of the settings for the failure
                        // report.
                        DeviceInfo deviceInfo = new DeviceInfo(settings.getType(), settings.getDisplayName(), settings.getMac(), settings.getName());


                        try {
                            device.disconnect();
                        } catch (Exception ex) {
                            if (device.getListener() != null) {
                                device.getListener().removeByMac(settings.getMac());
                            }
                        }

                        postResult(false, deviceInfo);
                    }
                }
                break;
            }
        }
    }


    private void postResult(boolean success, DeviceInfo data) {
        TimeoutHandler.getInstance().post(new NotifyTask(this, data, success));
    }


}
