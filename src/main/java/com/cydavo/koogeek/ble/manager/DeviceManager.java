package com.cydavo.koogeek.ble.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.cydavo.koogeek.ble.config.BleConfig;
import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.session.DeviceImpl;
import com.cydavo.koogeek.ble.entity.registry.DeviceRegistry;
import com.cydavo.koogeek.ble.callback.ScanCallback;
import com.cydavo.koogeek.ble.callback.SyncCallback;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.log.Logger;
import com.cydavo.koogeek.ble.receiver.BluetoothStatusChangeReceiver;
import com.cydavo.koogeek.ble.task.TaskManager;

/**
 * Object used to manage the set of bluetooth devices connected to the application.
 * <p>
 * The object is used as a Singleton, each application only have one DeviceManager object.
 */
public class DeviceManager {

    /**
     * These fields stay null until init runs, so the registry and scanner methods need init first.
     */
    private BluetoothAdapter adapter;
    private BluetoothHelper bluetooth;
    /**
     * Package-private so ConnectListener and RebindListener can stop the scan.
     */
    BleScanner scanner;
    private DeviceRegistry registry;
    /**
     * The application context the Bluetooth state receiver is registered with; init registers it
     * once per application.
     */
    private Context receiverContext;

    /**
     * Not public: the only instance comes from ManagerHolder.
     */
    DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return ManagerHolder.instance;
    }

    /**
     * Turn printing on and off for debugging.
     *
     * @param enabled boolean, if <code>true</code> enables logging, if <code>false</code> disables logging
     */
    public void setLogEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    /**
     * Registers the device and starts connecting it to the given BluetoothDevice. If a device of the
     * same type is already registered, that one is reused with the new listener.
     *
     * @param device SmartDevice's session instance
     * @param context Where the SmartDevice belongs to
     * @param bluetoothDevice BluetoothDevice instance from the BLE Scan event
     * @param listener MeasureListener
     * @return <code>true</code> if the device was registered or reused, <code>false</code> if an argument is null
     */
    public synchronized boolean addDevice(ConnectionApi device, Context context, BluetoothDevice bluetoothDevice,
                                          MeasureListener listener) {
        if (device == null) {
            Logger.logError("SmartDevice is null!");
            return false;
        }
        if (bluetoothDevice == null) {
            Logger.logError("BluetoothDevice is null!");
            return false;
        }
        if (context == null) {
            Logger.logError("context is null!");
            return false;
        }

        // The scan ends before the connection attempt starts.
        scanner.stopScan();
        int type = device.getSettings().getType();
        // One device is kept per type. A later device of a registered type becomes a delegate of
        // the first and is not connected.
        ConnectionApi existedDevice = registry.findByType(type);
        if (existedDevice != null) {
            existedDevice.setMeasureListener(listener);
            device.adoptState(existedDevice);
            return true;
        }
        device.setListener(registry);
        registry.addDevice(device);
        device.connect(context, bluetoothDevice, listener);
        // The application's own listener joins the connection that connect() has just chosen.
        device.registerListener();
        return true;
    }

    /**
     * Clears the set of bluetooth devices being managed by this DeviceManager.
     */
    public synchronized void disconnectAll() {
        // init calls this before any registry exists, so on the first init this returns without
        // doing anything.
        if (registry == null || registry.getDevices() == null) {
            return;
        }
        registry.clear();
    }

    /**
     * Initiate connection with the device.
     * <p>
     * A device already registered with the same address or type is reused; otherwise a scan for
     * the device's name is started and the found device is added with {@link #addDevice}.
     *
     * @param context Where the SmartDevice belongs to
     * @param device SmartDevice's session instance
     * @param listener SmartDevice's session listener
     * @return <code>true</code> if a registered device was reused or the scan was started, otherwise <code>false</code>
     */
    public synchronized boolean connect(Context context, ConnectionApi device, MeasureListener listener) {
        if (device == null) {
            Logger.logError("SmartDevice is null!");
            return false;
        }
        if (context == null) {
            Logger.logError("context is null!");
            return false;
        }
        if (device.getSettings().getSupportedNames() == null) {
            Logger.logError("SmartDevice's name is null!");
            return false;
        }

        String mac = device.getSettings().getMac();
        // A null or empty address skips the address lookup and falls through to the type lookup.
        if (!TextUtils.isEmpty(mac)) {
            ConnectionApi sameDevice = registry.findByMac(mac);
            if (sameDevice != null) { // Same address already registered: reuse it
                sameDevice.setMeasureListener(listener);
                device.adoptState(sameDevice);
                return true;
            }
        }

        int type = device.getSettings().getType();
        ConnectionApi typeExisted = registry.findByType(type);
        if (typeExisted != null) {
            // Reset the listener and adapted SmartDevice if the corresponding type has been added
            typeExisted.setMeasureListener(listener);
            device.adoptState(typeExisted);
            return true;
        }

        // The result only says whether the scan started. The connection happens later, when
        // ConnectListener gets a matching device.
        return scanForDevice(context, device, listener);
    }

    private boolean scanForDevice(Context context, ConnectionApi device, MeasureListener listener) {
        ScanCallback scanListener = new ConnectListener(this, device, context, listener);
        return scanner.startScanFiltered(context, scanListener, device.getSettings().getSupportedNames());
    }

    /**
     * Reuses a registered device of the same type unless its type is flagged in the configuration;
     * otherwise starts scanning for the device's name and binds the found device.
     *
     * @param usb This device is the DeviceSession being managed, name information needs to be set
     * @param context Where the BluetoothDevice belongs to
     * @param listener Device monitor registered by application layer
     */
    public synchronized void reconnect(Context context, ConnectionApi usb, MeasureListener listener) {
        if (usb == null || usb.getSettings().getSupportedNames() == null) {
            return;
        }
        int type = usb.getSettings().getType();
        ConnectionApi existedDevice = registry.findByType(type);
        // A type flagged in BleConfig always rescans, even when a device of that type is already
        // registered.
        if ((existedDevice == null) || BleConfig.getInstance().isFlagSet(type)) {
            scanAndConnect(context, usb, listener);
        } else {
            existedDevice.setMeasureListener(listener);
            usb.adoptState(existedDevice);
        }
    }

    /**
     * The scan start result is ignored, so reconnect gives no sign of failure.
     */
    private synchronized void scanAndConnect(Context context, ConnectionApi usb, MeasureListener listener) {
        ScanCallback scanListener = new RebindListener(this, usb, context, listener);
        scanner.startScanFiltered(context, scanListener, usb.getSettings().getSupportedNames());
    }

    final synchronized boolean bindDevice(ConnectionApi usb, Context context, BluetoothDevice device,
                                          MeasureListener listener) {
        // Unlike addDevice, this matches by the found device's address, not by type. A registered
        // device of the same type at another address does not stop this one from being added.
        if (usb == null || device == null) {
            return false;
        }
        usb.getSettings().getType();
        ConnectionApi existedDevice = registry.findByMac(device.getAddress());
        if (existedDevice != null) {
            existedDevice.setMeasureListener(listener);
            usb.adoptState(existedDevice);
        } else {
            scanner.stopScan();
            usb.setListener(registry);
            registry.addDevice(usb);
            usb.connect(context, device, listener);
            usb.registerListener();
        }
        return true;
    }

    /**
     * Checks whether any registered device of type 5 still reports a status code of -1.
     *
     * @return <code>true</code> has pending device, <code>false</code> no device is waiting
     */
    public boolean hasPendingDevice() {
        // Every type-5 device is cast to DeviceImpl; any other ConnectionApi implementation there
        // throws ClassCastException.
        for (ConnectionApi device : registry.listByType(5)) {
            if (((DeviceImpl) device).getState().getRecord().getCode() == -1) {
                return true;
            }
        }
        return false;
    }

    public DeviceRegistry getRegistry() {
        return registry;
    }

    /**
     * Get the {@link com.cydavo.koogeek.ble.connection.ConnectionApi} of the Bluetooth device.
     *
     * @param bluetoothName address of the Bluetooth device
     * @return The object corresponding to the parameter, otherwise <code>null</code> is returned
     */
    public synchronized ConnectionApi findDeviceByName(String bluetoothName) {
        // The argument is matched as an address through findByMac.
        return registry.findByMac(bluetoothName);
    }

    /**
     * Register a {@link SyncCallback} with the registry of managed devices.
     *
     * @param listener {@link SyncCallback}
     * @return the result of the registration in the registry
     */
    public synchronized boolean addListener(SyncCallback listener) {
        return registry.addListener(listener);
    }

    /**
     * Remove a {@link SyncCallback} from the registry of managed devices.
     *
     * @param callback {@link SyncCallback}
     */
    public synchronized void removeListener(SyncCallback callback) {
        registry.removeListener(callback);
    }

    /**
     * Query the SmartDevice instance registered for the given type.
     *
     * @param type SmartDevice's handle
     * @return The registered SmartDevice, otherwise null
     */
    public synchronized ConnectionApi findDeviceByHandle(int type) {
        return registry.findByType(type);
    }

    public BleScanner getScanner() {
        return scanner;
    }

    public BluetoothHelper getBluetoothHelper() {
        return bluetooth;
    }

    /**
     * disconnectAll runs first so the old registry is cleared before it is replaced. The scanner
     * is built on the adapter from BluetoothManager. A repeated init replaces the registry,
     * dropping registered devices and listeners.
     */
    public void init(Context context) {
        disconnectAll();
        this.bluetooth = new BluetoothHelper(context);
        this.adapter = bluetooth.fetchAdapter();
        this.scanner = new BleScanner(adapter);
        this.registry = new DeviceRegistry();
        TaskManager.getInstance().start();
        // Bluetooth on/off reaches the SyncCallbacks, and switching off disconnects every device.
        Context appContext = context.getApplicationContext();
        if (receiverContext != appContext) {
            receiverContext = appContext;
            appContext.registerReceiver(new BluetoothStatusChangeReceiver(),
                    new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }
}
