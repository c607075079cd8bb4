package com.cydavo.koogeek.ble.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.entity.registry.DeviceRegistry;
import com.cydavo.koogeek.ble.listener.MeasureListener;

import java.util.List;

/**
 * Base connection operation api.
 * @param <T> listener
 */
public interface ConnectionApi<T extends MeasureListener>{
    /**
     * Connect to target gatt.
     * @param device device to connect, not null;
     * @param context its application context is used to connect gatt.
     * @param measureListener listener to add.
     */
    void connect(Context context, BluetoothDevice device, T measureListener);

    /**
     * Adopt another connection state to apply changes
     * except supportedNames which will keep unchanged;
     * @param api connection
     */
    void adoptState(ConnectionApi api);


    /**
     * Set device registry listener
     * @param registry listener
     */
    void setListener(DeviceRegistry registry);

    /**
     * Add listener to a device connection stream.
     *
     * @param measureListener to add.
     * @return true if it was added.
     */
    boolean addDevice(T measureListener);

    /**
     * Set the measure listener of a device connection stream, replacing the one set before.
     *
     * @param measureListener to set, or null for none.
     */
    void setMeasureListener(T measureListener);


    /**
     * Remove listener from a device connection stream.
     * @param measureListener listener to remove.
     */
    void removeDevice(T measureListener);

    /**
     * Read device battery energy source data.
     * @return enqueue successfully.
     */
    boolean readBattery();

    /**
     * Read target device details.
     * @return enqueue successfully
     */
    boolean readModelInfo();

    /**
     * Send a command to the device.
     *
     * @return enqueue successfully
     */
    boolean sendCommand();




    /**
     * Reset settings and disconnect the gatt asynchronously.
     */
    void disconnectAsync();

    /**
     * Notify the registry listener, reset settings and close the underlying gatt.
     */
    void release();

    /**
     * Reset settings and close the underlying gatt without notifying the registry listener.
     */
    void closeGatt();

    /**
     * Disconnect asynchronously, then release this connection.
     */
    void disconnect();


    /**
     * Return target device settings pojo.
     * @return Device settings pojo.
     */
    DeviceSpec getSettings();


    /**
     * Underlying gatt, can be null pointer if not connected.
     * @return gatt.
     */
    BluetoothGatt getGatt();

    /**
     * Supplied gatt callback.
     * @return gatt callback.
     */
    BluetoothGattCallback getGattCallback();


    /**
     * Get device registry listener
     * @return listener.
     */
    DeviceRegistry getListener();

    /**
     * Get delegate if this connection is a proxy.
     * @return delegate or null.
     */
    Object getDelegate();



    /**
     * Get listeners from this method.
     * @return  list
     */
    List<T> getDevices();

    /**
     * Subscribes to battery level updates rather than returning a value. BleConnection does this
     * without a readiness check. S1Connection leaves it empty, and DeviceRouter forwards it only
     * when it has a delegate. Results therefore reach listeners only through the gatt callback. A
     * connection that is not yet connected may have a null gatt when this is called.
     */
    void readBatteryLevel();

    /**
     * Attach the application's own listener to this connection's listener list. Connections do
     * nothing here; the application's device wrappers override it.
     */
    default void registerListener() {
    }

    /**
     * Check that this device may be used by the application. Connections accept every device;
     * the application's device wrappers override it.
     *
     * @return true if the device is accepted.
     */
    default boolean verify() {
        return true;
    }
}
