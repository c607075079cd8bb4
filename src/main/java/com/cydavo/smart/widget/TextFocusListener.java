/*
 * Rebuilds the field's drawables from its current text each time it gains or loses focus, so
 * focus-dependent icons update on both changes.
 */
package com.cydavo.smart.widget;

import android.view.View;

class TextFocusListener implements View.OnFocusChangeListener {

    final CustomEditText editText;

    TextFocusListener(CustomEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        String text = editText.getText().toString();
        editText.updateDrawables(text);
    }
}
