package com.cydavo.smart.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Serves both weight fields: whenever they parse in the current unit, the member's weight (kg) is
 * updated, so a unit switch converts what was typed.
 */
class WeightTextWatcher implements TextWatcher {
    final ProfileEditorActivity activity;

    WeightTextWatcher(ProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.validateWeight(false)) {
            activity.validateWeight(true);
        }
    }
}
