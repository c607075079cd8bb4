/*
 * Receives Android GATT callbacks for one device connection and turns them into connection results
 * and task-completion events. On connect it waits, then posts service discovery and a timeout
 * message through TimeoutHandler. When discovery succeeds it reports success and starts
 * connection.sendCommand() and the model and battery reads. Any other connection state clears the
 * device's tasks, releases the connection and reports failure. Successful writes, reads and
 * descriptor writes are reported to the TaskManager worker as a code plus the characteristic UUID.
 * Read or changed values go on to onCharacteristicValue, and results reach listeners through
 * Runnables posted to TimeoutHandler.
 */
package com.cydavo.koogeek.ble.gatt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Message;

import com.cydavo.koogeek.ble.config.BleConfig;
import com.cydavo.koogeek.ble.config.TimeoutHandler;
import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.log.Logger;
import com.cydavo.koogeek.ble.protocol.TimeParser;
import com.cydavo.koogeek.ble.task.TaskFinishListener;
import com.cydavo.koogeek.ble.task.TaskManager;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class BaseGattCallback<T extends MeasureListener, S extends ConnectionApi<T>> extends BluetoothGattCallback implements CharacteristicListener {
    /**
     * connection and listeners are read directly by the notifier Runnables in this package.
     */
    public S connection;
    public List<T> listeners;
    protected DeviceSpec deviceInfo;

    private TaskFinishListener eventListener;

    protected BaseGattCallback(S connection) {
        // bindConnection must run first, because every callback below and the notifiers read
        // deviceInfo and listeners taken from the connection.
        bindConnection(connection);
        // Each use of eventListener below checks it for null first.
        eventListener = TaskManager.getInstance().getWorker();
    }

    private void bindConnection(S connection) {
        this.connection = connection;
        deviceInfo = connection.getSettings();
        listeners = connection.getDevices();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Logger.logBlock("onConnectionStateChange", "newState:" + newState + ",oldState:" + status);
        // 移除连接超时消息
        TimeoutHandler.getInstance().removeMessages(3, deviceInfo.getMac());
        // Any newState other than STATE_CONNECTED, including intermediate states, is handled as a
        // disconnect in the else branch.
        if (BluetoothProfile.STATE_CONNECTED == newState) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 在8.0以上，每次重新连接需要至少延时2s
                long scanTimeout = BleConfig.getInstance().getScanTimeout();
                // On Android 8.0 and later this thread sleeps for the scan timeout, raised to at
                // least 2000 ms. For example a configured 1500 becomes 2000, while 3000 stays
                // 3000. Discovery is then posted after a further delay of the configured scan
                // timeout.
                scanTimeout = scanTimeout >= 2000 ? scanTimeout : 2000;
                TimeParser.sleepMillis(scanTimeout);
            }

            // 延时后扫描服务
            TimeoutHandler.getInstance().postDelayed(new ServiceDiscoveryTask(this, gatt), BleConfig.getInstance().getScanTimeout());

            // 扫描服务超时消息
            Message msg = Message.obtain();
            // The message is keyed by MAC with what = 1, the same pair onServicesDiscovered
            // removes. It stays queued for 5000 ms unless discovery reports back first.
            msg.obj = deviceInfo.getMac();
            msg.what = 1;
            TimeoutHandler.getInstance().sendMessageDelayed(msg, 5000L);
        } else {
            // The MAC's pending tasks are cleared and a DeviceInfo snapshot is taken before the
            // connection is released and listeners are told of failure.
            TaskManager.getInstance().clearTasksForDevice(deviceInfo.getMac());

            DeviceInfo info = new DeviceInfo(deviceInfo.getType(), deviceInfo.getDisplayName(), deviceInfo.getMac(), deviceInfo.getName());

            // 断开后主动关闭连接
            closeConnection();
            dispatchResult(info, false);
        }
    }

    /**
     * 关闭连接，失败时从管理器中移除该设备
     */
    private void closeConnection() {
        // If release throws, the device is removed by MAC from the connection's listener instead,
        // when one exists; the exception is not rethrown.
        try {
            connection.release();
        } catch (Exception ex) {
            if (connection.getListener() != null) {
                connection.getListener().removeByMac(deviceInfo.getMac());
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        Logger.logInfo("onServicesDiscovered:" + status);
        Logger.logBlock("onServicesDiscovered", "status:" + status);
        // Cancels the discovery-timeout message posted on connect, whatever the status.
        TimeoutHandler.getInstance().removeMessages(1, deviceInfo.getMac());
        // Only a successful discovery leads to reads; any other status disconnects instead.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            DeviceInfo info = new DeviceInfo(deviceInfo.getType(), deviceInfo.getDisplayName(), deviceInfo.getMac(), deviceInfo.getName());
            // Listeners hear of success before the time, model and battery requests below.
            dispatchResult(info, true);
            // 连接时间设置
            connection.sendCommand();

            // 设备型号与序列号 (2A24/2A25); the bind screens save them as the serial id
            connection.readModelInfo();
            // 电量 (2A19)
            connection.readBattery();
        } else {
            // 连接异常时关闭连接
            connection.disconnect();
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        // 写成功,通知任务管理器
        if (status == BluetoothGatt.GATT_SUCCESS && this.eventListener != null) {
            eventListener.onTaskFinish(1001, characteristic.getUuid().toString());
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        // 读取成功,通知任务管理器
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (this.eventListener != null) {
                eventListener.onTaskFinish(1002, characteristic.getUuid().toString());
            }
            onCharacteristicValue(gatt, characteristic);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        // Notified values take the same parsing path as reads, but report nothing to the task
        // manager.
        onCharacteristicValue(gatt, characteristic);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);

        if (this.eventListener != null && status == BluetoothGatt.GATT_SUCCESS) {
            String uuid = descriptor.getCharacteristic().getUuid().toString();

            byte[] des = descriptor.getValue();

            // Values shorter than two bytes report nothing. Otherwise a first byte of 2 reports
            // code 1004 and any other first byte reports 1003, each with the owning
            // characteristic's UUID.
            if (des == null || des.length < 2) {
                return;
            }

            if (des[0] == 2) {
                eventListener.onTaskFinish(1004, uuid);
            } else {
                eventListener.onTaskFinish(1003, uuid);
            }
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);

    }


    /**
     * 逐步回调连接结果
     *
     * @param info 连接数据
     * @param enable 是否连接成功
     */
    private void dispatchResult(DeviceInfo info, boolean enable) {
        // enabled is set on the shared deviceInfo before either notifier is posted.
        deviceInfo.setEnabled(enable);

        // Data listeners are posted before connection-state listeners; both are called only when
        // TimeoutHandler runs the posted Runnables.
        notifyDataListeners(info, enable);

        notifyConnectionListeners(info, enable);
    }

    private void notifyConnectionListeners(DeviceInfo info, boolean enable) {
        TimeoutHandler.getInstance().post(new ConnectionStateNotifier(this, info, enable));
    }

    private void notifyDataListeners(DeviceInfo info, boolean enable) {
        TimeoutHandler.getInstance().post(new DataListenerNotifier(this, info, enable));
    }

}
