/*
 * Subclassing TypeToken keeps the parameter response's generic type available at runtime for Gson.
 */
package com.cydavo.online;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.responses.InfoBaseJson;

import java.util.Map;

final class ParamsTypeToken extends TypeToken<InfoBaseJson<Map<String, String>>> {
}
