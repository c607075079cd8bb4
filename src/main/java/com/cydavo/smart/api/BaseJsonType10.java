/*
 * Gson type token for BaseJson, used by the device settings fetch.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.BaseJson;

final class BaseJsonType10 extends TypeToken<BaseJson> {
}
