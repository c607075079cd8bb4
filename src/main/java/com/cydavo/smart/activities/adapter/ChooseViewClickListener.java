/*
 * Toggles one entry's selection on click, keeping the checkbox and the entity in step, then saves
 * the adapter's whole list as JSON in the settings preferences.
 */
package com.cydavo.smart.activities.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.cydavo.smart.entities.ChooseViewEntity;
import com.cydavo.ttutil.PrefsUtils;

class ChooseViewClickListener implements View.OnClickListener {
    final ChooseViewAdapter owner;
    final ChooseViewEntity entity;
    final CheckBox checkBox;

    ChooseViewClickListener(ChooseViewAdapter owner, ChooseViewEntity entity, CheckBox checkBox) {
        this.owner = owner;
        this.entity = entity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        boolean select = entity.isSelect();
        checkBox.setChecked(!select);
        // The entity is changed before serializing so the saved JSON holds the new state.
        entity.setSelect(!select);
        String json = owner.gson.toJson(owner.getData());
        if (!TextUtils.isEmpty(json)) {
            PrefsUtils.putString(owner.getContext(), "settings", "key_setting_weight_track_type_val", json);
        }
    }
}
