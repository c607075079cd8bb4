/*
 * Keeps the live device connections and the sync listeners in two synchronized lists, and finds
 * connections by the type or mac of their settings. Every loop over the device list holds that
 * list's lock, as a synchronized list requires for iteration. Entries with a null device or null
 * settings are skipped by the lookups and purged by removeByMac. getDevices and getListeners hand
 * out the live lists, so a caller iterating them must lock the list too.
 */
package com.cydavo.koogeek.ble.entity.registry;

import android.text.TextUtils;

import com.cydavo.koogeek.ble.callback.SyncCallback;
import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 设备注册器
 */
public class DeviceRegistry {
    private List<ConnectionApi> devices;
    private List<SyncCallback> listeners;

    public DeviceRegistry() {
        this.devices = Collections.synchronizedList(new ArrayList<ConnectionApi>());
        this.listeners = Collections.synchronizedList(new ArrayList<SyncCallback>());
    }

    /**
     * 根据设备类型查找设备实例
     *
     * @param deviceType 设备类型常量值
     * @return 返回查找结果，查找不到为null
     */
    public ConnectionApi findByType(int deviceType) {
        // Without this lock, a concurrent addDevice could break the iteration, for example with
        // ConcurrentModificationException.
        synchronized (devices) {
            for (ConnectionApi device : devices) {
                if (device == null || device.getSettings() == null) {
                    continue;
                }
                // Returns the first match in insertion order; listByType collects all of them.
                if (device.getSettings().getType() == deviceType) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Locks the registry and then the list, and returns a new list, so the caller can iterate the
     * result without locking.
     */
    public synchronized List<ConnectionApi> listByType(int deviceType) {
        List<ConnectionApi> list = new ArrayList<>();
        synchronized (devices) {
            for (ConnectionApi device : devices) {
                if (device == null || device.getSettings() == null) {
                    continue;
                }
                if (device.getSettings().getType() == deviceType) {
                    list.add(device);
                }
            }
        }
        return list;
    }

    /**
     * 根据设备MAC地址查找设备实例
     *
     * @param macAddress 设备MAC地址
     * @return 返回查找结果，查找不到为null
     */
    public ConnectionApi findByMac(String macAddress) {
        if (!TextUtils.isEmpty(macAddress)) {
            synchronized (devices) {
                for (ConnectionApi device : devices) {
                    if (device == null || device.getSettings() == null) {
                        continue;
                    }
                    // Case-insensitive, unlike removeByMac: "aa:bb" finds a device whose mac is
                    // "AA:BB".
                    if (macAddress.equalsIgnoreCase(device.getSettings().getMac())) {
                        return device;
                    }
                }
            }
        } else {
            Logger.logError("macAddress is null");
        }
        return null;
    }

    /**
     * 注册监听器
     */
    public boolean addListener(SyncCallback listener) {
        if (listener == null) {
            return false;
        }
        // Removing first keeps one entry per listener, as judged by equals, and moves a re-added
        // listener to the end.
        listeners.remove(listener);
        return listeners.add(listener);
    }

    /**
     * 反注册监听器
     */
    public boolean removeListener(SyncCallback listener) {
        return listener != null && listeners.remove(listener);
    }

    /**
     * 添加设配到列表
     */
    public boolean addDevice(ConnectionApi device) {
        // No duplicate check: the same connection can be added twice, and mac lookups then find
        // the first copy.
        return device != null && devices.add(device);
    }

    /**
     * 根据MAC从列表中移除相应的对象
     */
    public void removeByMac(String macAddress) {
        // A null or empty mac does nothing and, unlike findByMac, logs nothing.
        if (!TextUtils.isEmpty(macAddress)) {
            synchronized (devices) {
                Iterator<ConnectionApi> iterator = devices.iterator();
                while (iterator.hasNext()) {
                    ConnectionApi device = iterator.next();
                    if (device != null && device.getSettings() != null) {
                        // Exact match only, and the loop goes on, so every entry with this mac is
                        // removed, not just the first.
                        if (macAddress.equals(device.getSettings().getMac())) {
                            iterator.remove();
                            continue;
                        }
                    } else {
                        // An entry without a device or settings can never be found by a lookup, so
                        // it is dropped here too.
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * 断开所有设备，并清空列表
     */
    public void clear() {
        synchronized (devices) {
            Iterator<ConnectionApi> iterator = devices.iterator();
            while (iterator.hasNext()) {
                ConnectionApi device = iterator.next();
                // Each device is removed before it is disconnected, all while the list lock is
                // held: disconnecting removes it by mac from this same list, which would break
                // the iteration.
                iterator.remove();
                if (device != null) {
                    device.disconnect();
                }
            }
        }
    }

    /**
     * Returns the live list; the registry lock taken here does not guard the list's own lock,
     * which the lookups use.
     */
    public synchronized List<ConnectionApi> getDevices() {
        return devices;
    }

    public synchronized List<SyncCallback> getListeners() {
        return listeners;
    }
}
