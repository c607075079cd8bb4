package com.cydavo.smart.widget;

import android.view.View;

/**
 * Refreshes the icon of an EmailAutoText when it gains or loses focus.
 */
class EmailFocusListener implements View.OnFocusChangeListener {

    final EmailAutoText autoText;

    EmailFocusListener(EmailAutoText autoText) {
        this.autoText = autoText;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        autoText.updateIconDrawable(autoText.getText().toString());
    }
}
