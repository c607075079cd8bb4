/*
 * Forwards each finished edit of an EmailAutoText to updateIconDrawable; the before and during
 * callbacks are left empty.
 */
package com.cydavo.smart.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the right-hand icon of an EmailAutoText whenever its text changes.
 */
class EmailTextWatcher implements TextWatcher {

    final EmailAutoText autoText;

    EmailTextWatcher(EmailAutoText autoText) {
        this.autoText = autoText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole current text is passed, so the icon depends only on the final content.
        autoText.updateIconDrawable(s.toString());
    }
}
