package com.cydavo.smart.utils;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.DeviceImageEntity;

import java.util.List;

/**
 * Gson type token for a list of DeviceImageEntity
 */
final class DeviceImageListToken extends TypeToken<List<DeviceImageEntity>> {
}
