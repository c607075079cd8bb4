/*
 * Forwards each finished edit of a CustomEditText to updateDrawables; the before and during
 * callbacks are left empty.
 */
package com.cydavo.smart.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the right-hand icon of a CustomEditText whenever its text changes.
 */
class TextChangeWatcher implements TextWatcher {

    final CustomEditText editText;

    TextChangeWatcher(CustomEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole text is passed, so the drawables depend only on the final content.
        editText.updateDrawables(s.toString());
    }
}
