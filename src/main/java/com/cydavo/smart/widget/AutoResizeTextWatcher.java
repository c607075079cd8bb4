/*
 * Resizes an editable text field's width to fit its contents after every edit. afterTextChanged
 * measures the whole text with a Paint set to the field's text size, adds a fixed extra width, and
 * raises the result to the minimum. It then writes the width back into the field's layout params.
 */
package com.cydavo.smart.widget;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

class AutoResizeTextWatcher implements TextWatcher
{
    final AutoResizeEditText editText;

    /**
     * Pixels added to the measured text width before the minimum is applied.
     */
    final int extraWidth;

    final int minWidth;

    AutoResizeTextWatcher(AutoResizeEditText editText , int extraWidth , int minWidth)
    {
        this.editText = editText;
        this.extraWidth = extraWidth;
        this.minWidth = minWidth;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        Paint measurePaint = new Paint();
        measurePaint.setTextSize(editText.getTextSize());

        ViewGroup.LayoutParams params = editText.getLayoutParams();

        // The float width is truncated before extraWidth is added. For example, text measuring
        // 120.7 px with extraWidth 20 gives 140. With minWidth 160 the field stays 160.
        int width = (int)measurePaint.measureText(s.toString()) + extraWidth;
        params.width = width > minWidth ? width : minWidth;
        // The params are set again so the new width is applied on the next layout.
        editText.setLayoutParams(params);
    }
}
