/*
 * Gson type token for the raw InfoBaseJson, used by the push settings update.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.responses.InfoBaseJson;

final class InfoJsonType extends TypeToken<InfoBaseJson> {
}
