/*
 * Gson TypeToken that captures List<StepEntity> for typed list deserialization; the stored
 * ConnectWearService is not read here.
 */
package com.cydavo.smart.services;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.StepEntity;

import java.util.List;

/**
 * Step entity list token
 */
class StepListToken extends TypeToken<List<StepEntity>> {

    final ConnectWearService service;

    StepListToken(ConnectWearService service) {
        this.service = service;
    }
}
