/*
 * Gson type token for ListManyUploadDataJson, used by the batch measurement upload.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.responses.ListManyUploadDataJson;

final class UploadDataListType extends TypeToken<ListManyUploadDataJson> {
}
