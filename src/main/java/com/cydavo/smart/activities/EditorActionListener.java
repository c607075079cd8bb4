package com.cydavo.smart.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's Done on the confirm-password field registers, like the button.
 */
class EditorActionListener implements TextView.OnEditorActionListener {
    final RegisterActivity activity;

    EditorActionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.register();
            return true;
        }
        return false;
    }
}
