/*
 * Gson type token that resolves to the plain BaseJson reply type.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.BaseJson;

final class BaseJsonType11 extends TypeToken<BaseJson> {
}
