/*
 * Gson TypeToken that captures List<TemperatureEntity> for typed list deserialization; the stored
 * ConnectWearService is not read here.
 */
package com.cydavo.smart.services;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.TemperatureEntity;

import java.util.List;

/**
 * TemperatureEntity list token
 */
class TemperatureListToken extends TypeToken<List<TemperatureEntity>> {

    final ConnectWearService service;

    TemperatureListToken(ConnectWearService service) {
        this.service = service;
    }
}
