/*
 * Subclassing TypeToken keeps ListBaseJson<DeviceEntity> at runtime, so getSharedDeviceList can
 * parse the shared device list.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;

final class DeviceListType2 extends TypeToken<ListBaseJson<DeviceEntity>> {
}
