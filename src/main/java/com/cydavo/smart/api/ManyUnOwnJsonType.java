/*
 * Gson type token for ListManyUnOwnJson, used by the paged unsynced-data fetch.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.responses.ListManyUnOwnJson;

final class ManyUnOwnJsonType extends TypeToken<ListManyUnOwnJson> {
}
