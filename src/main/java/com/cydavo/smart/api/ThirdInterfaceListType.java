/*
 * Subclassing TypeToken keeps ListBaseJson<ThirdInterfaceEntity> at runtime; used by
 * reportException to parse its reply.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.ThirdInterfaceEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;

final class ThirdInterfaceListType extends TypeToken<ListBaseJson<ThirdInterfaceEntity>> {
}
