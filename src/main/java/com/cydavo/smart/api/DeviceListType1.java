/*
 * Subclassing TypeToken keeps ListBaseJson<DeviceEntity> at runtime, so getDeviceList can parse
 * the owned device list.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;

final class DeviceListType1 extends TypeToken<ListBaseJson<DeviceEntity>> {
}
