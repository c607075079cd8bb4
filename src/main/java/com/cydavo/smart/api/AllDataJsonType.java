/*
 * Gson type token for ListManyDataJson, used by the all-data pull.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.responses.ListManyDataJson;

final class AllDataJsonType extends TypeToken<ListManyDataJson> {
}
