/*
 * Gson type token for BaseJson, used by addMember and updateDevice.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.BaseJson;

final class BaseJsonType2 extends TypeToken<BaseJson> {
}
