/*
 * Gson TypeToken subclass that captures the generic type List<ChooseViewEntity> for the adapter
 * that creates it.
 */
package com.cydavo.smart.activities.adapter;

import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.entities.ChooseViewEntity;

import java.util.List;

class ChooseViewListToken extends TypeToken<List<ChooseViewEntity>> {
    final ChooseViewAdapter owner;

    ChooseViewListToken(ChooseViewAdapter owner) {
        this.owner = owner;
    }
}
