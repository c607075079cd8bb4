/*
 * Subclassing TypeToken keeps InfoBaseJson<String> at runtime; used for the image upload reply.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.responses.InfoBaseJson;

final class StringInfoType extends TypeToken<InfoBaseJson<String>> {
}
