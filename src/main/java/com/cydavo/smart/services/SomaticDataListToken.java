/*
 * Gson TypeToken that captures List<SomaticDataEntity> for typed list deserialization; the stored
 * ConnectWearService is not read here.
 */
package com.cydavo.smart.services;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.SomaticDataEntity;

import java.util.List;

/**
 * SomaticDataEntity list token
 */
class SomaticDataListToken extends TypeToken<List<SomaticDataEntity>> {

    final ConnectWearService service;

    SomaticDataListToken(ConnectWearService service) {
        this.service = service;
    }
}
