/*
 * Keeps the version-check response type available at runtime so Gson can parse InfoBaseJson with
 * its UpdateVersionEntityRes data.
 */
package com.cydavo.online;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.responses.InfoBaseJson;
import com.cydavo.online.entity.UpdateVersionEntityRes;

final class UpdateResponseTypeToken extends TypeToken<InfoBaseJson<UpdateVersionEntityRes>> {
}
