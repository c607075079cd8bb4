/*
 * Gson TypeToken subclass that captures List<ChooseViewEntity>, so a JSON array can be read into a
 * list of that element type despite erased generics.
 */
package com.cydavo.smart.activities;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.ChooseViewEntity;

import java.util.List;

class ChooseViewEntityListTypeToken extends TypeToken<List<ChooseViewEntity>> {
    final WeightTrackingActivity activity;

    ChooseViewEntityListTypeToken(WeightTrackingActivity activity) {
        this.activity = activity;
    }
}
