/*
 * Gson type token for BaseJson, used by the email verification request.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.BaseJson;

final class BaseJsonType6 extends TypeToken<BaseJson> {
}
