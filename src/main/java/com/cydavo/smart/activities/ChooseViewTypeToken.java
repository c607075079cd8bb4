/*
 * Gson type token for a list of ChooseViewEntity. Subclassing it lets Gson recover the full
 * generic list type at runtime.
 */
package com.cydavo.smart.activities;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.ChooseViewEntity;

import java.util.List;

/**
 * 用户选择类型的TOKEN
 */
class ChooseViewTypeToken extends TypeToken<List<ChooseViewEntity>> {
    final ChooseViewForWeightTrackActivity activity;

    ChooseViewTypeToken(ChooseViewForWeightTrackActivity activity) {
        this.activity = activity;
    }

}
