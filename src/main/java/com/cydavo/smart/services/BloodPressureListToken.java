/*
 * Gson TypeToken that captures List<BloodPressureEntity> so a JSON array can be read as a typed
 * list; the stored service is not read here.
 */
package com.cydavo.smart.services;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.BloodPressureEntity;

import java.util.List;

/**
 * BloodPressureEntity List Token
 */
class BloodPressureListToken extends TypeToken<List<BloodPressureEntity>> {

    final ConnectWearService service;

    BloodPressureListToken(ConnectWearService service) {
        this.service = service;
    }
}
