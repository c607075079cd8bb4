/*
 * Subclassing TypeToken keeps ListBaseJson<MemberEntity> at runtime, so getMemberList can parse
 * the member list.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;

final class MemberListType extends TypeToken<ListBaseJson<MemberEntity>> {
}
