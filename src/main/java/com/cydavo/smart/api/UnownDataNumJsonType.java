/*
 * Gson type token for UnownDataNumJson, used by the unsynced-data count request.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.responses.UnownDataNumJson;

final class UnownDataNumJsonType extends TypeToken<UnownDataNumJson> {
}
