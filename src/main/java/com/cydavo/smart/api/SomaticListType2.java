/*
 * Subclassing TypeToken keeps ListBaseJson<ReqSomaticEntity<SomaticDataEntity>> at runtime; used
 * by getSomaticDataPage for its reply.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.request.ReqSomaticEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;

final class SomaticListType2 extends TypeToken<ListBaseJson<ReqSomaticEntity<SomaticDataEntity>>> {
}
