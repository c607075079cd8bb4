package com.cydavo.smart.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Serves both height fields: whenever they parse in the current unit, the member's height (cm) is
 * updated, so a unit switch converts what was typed.
 */
class HeightTextWatcher implements TextWatcher {
    final ProfileEditorActivity activity;

    HeightTextWatcher(ProfileEditorActivity activity) {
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
        if (activity.validateHeight(false)) {
            activity.validateHeight(true);
        }
    }
}
