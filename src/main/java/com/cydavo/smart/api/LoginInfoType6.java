/*
 * Subclassing TypeToken keeps InfoBaseJson<LoginResponseEntity> at runtime; used by
 * loginWithOAuth.
 */
package com.cydavo.smart.api;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.LoginResponseEntity;
import com.cydavo.smart.entities.responses.InfoBaseJson;

final class LoginInfoType6 extends TypeToken<InfoBaseJson<LoginResponseEntity>> {
}
