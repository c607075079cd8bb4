/*
 * Gson TypeToken for reading a single PhoneWearSyncDataEntity from JSON; the stored
 * WearDataListener is not read here.
 */
package com.cydavo.smart.services;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.common.entity.PhoneWearSyncDataEntity;

/**
 * Phone sync data
 */
class PhoneWearSyncDataToken extends TypeToken<PhoneWearSyncDataEntity> {

    final WearDataListener owner;

    PhoneWearSyncDataToken(WearDataListener owner) {
        this.owner = owner;
    }
}
