package com.cydavo.smart.activities;

import android.view.View;

/**
 * The birthday field is picked, not typed: gaining focus opens the date picker.
 */
class BirthdayFocusListener implements View.OnFocusChangeListener {
    final ProfileEditorActivity activity;

    BirthdayFocusListener(ProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.showBirthdayPicker();
        }
    }
}
