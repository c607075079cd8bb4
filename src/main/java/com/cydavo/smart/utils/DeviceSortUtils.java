/*
 * Keeps the home screen's device list as JSON, stored with PrefsUtils under "device_sort" and
 * "settings". getSortedDevices reads that JSON, or falls back to four defaults (types 1, 2, 4 and
 * 5 at positions 0 to 3), and returns the list sorted with PositionComparator. The reset methods
 * read the list, change connection states in memory and write the whole list back through save.
 */
package com.cydavo.smart.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cydavo.smart.R;
import com.cydavo.smart.entities.DeviceImageEntity;
import com.cydavo.ttutil.PrefsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 主页设备排序 缓存处理
 */
public class DeviceSortUtils {


    private static final String TAG = DeviceSortUtils.class.getSimpleName();

    /**
     * 获取本地保存的排序列表
     */
    public static List<DeviceImageEntity> getSortedDevices(Context context) {
        // An empty stored string and JSON that Gson cannot parse both lead to the defaults.
        String deviceString = PrefsUtils.getString(context, "device_sort", "settings", "");
        List<DeviceImageEntity> items = new ArrayList<>();
        if (TextUtils.isEmpty(deviceString)) {
            items = createDefaultDevices(context);
        } else {
            try {
                Gson gson = new Gson();
                items = gson.fromJson(deviceString, new DeviceImageListToken().getType());
            } catch (Exception e) {
                items = createDefaultDevices(context);
            }
        }

        // The list is sorted in place on every read, so a list written back by save keeps this
        // order.
        Collections.sort(items, new PositionComparator());
        return items;
    }

    /**
     * 创建默认设备列表
     */
    private static List<DeviceImageEntity> createDefaultDevices(Context context) {
        List<DeviceImageEntity> items = new ArrayList<>();
        DeviceImageEntity byeweigh = new DeviceImageEntity();
        byeweigh.setType(1);
        byeweigh.setPosition(0);
        items.add(byeweigh);

        DeviceImageEntity ecg = new DeviceImageEntity();
        ecg.setType(2);
        ecg.setPosition(1);
        items.add(ecg);

        DeviceImageEntity somatic = new DeviceImageEntity();
        somatic.setType(4);
        somatic.setPosition(2);
        items.add(somatic);

        DeviceImageEntity watch = new DeviceImageEntity();
        watch.setType(5);
        watch.setPosition(3);
        items.add(watch);

        // The defaults are written to storage right away, so later reads parse them instead of
        // rebuilding them, and unreadable JSON is overwritten.
        Gson gson = new Gson();
        PrefsUtils.putString(context, "device_sort", "settings",
                gson.toJson(items));
        return items;
    }

    public static int getDeviceImageResId(int type) {
        switch (type) {
            case 1:
                return R.drawable.ic_bodymeasuement;
            case 2:
                return R.drawable.ic_ecg;
            case 4:
                return R.drawable.ic_measuement_assessment;
            case 5:
                return R.drawable.ic_beepwatch;
            default:
                // Type 3 and any unknown type return 0, which is not a valid drawable id, so
                // callers must treat 0 as having no image.
                return 0;
        }
    }

    public static void resetConnectionStates(Context context) {
        List<DeviceImageEntity> entityList = getSortedDevices(context);
        int count = entityList.size();
        for (int i = 0; i < count; i++) {
            DeviceImageEntity hardware = entityList.get(i);
            hardware.setConnectionState(0);
        }
        // The whole sorted list is rewritten, with every connection state now 0.
        save(context, entityList);
    }

    public static void resetConnectionState(Context context, int type) {
        List<DeviceImageEntity> entityList = getSortedDevices(context);
        int count = entityList.size();
        for (int i = 0; i < count; i++) {
            DeviceImageEntity hardware = entityList.get(i);
            if (type == hardware.getType()) {
                hardware.setConnectionState(0);
                // Only the first entry with a matching type is reset; if nothing matches, the list
                // is still saved unchanged.
                break;
            }
        }
        save(context, entityList);
    }

    public static void save(Context context, List<DeviceImageEntity> items) {
        Gson gson = new Gson();
        PrefsUtils.putString(context, "device_sort", "settings", gson.toJson(items));
    }

}
