/*
 * Gson type token for BaseJson, used by submitPayload's pass-through post.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.BaseJson;

final class BaseJsonType7 extends TypeToken<BaseJson> {
}
