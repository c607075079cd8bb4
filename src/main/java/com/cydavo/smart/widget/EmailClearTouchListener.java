package com.cydavo.smart.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Clears the text when a tap lands on the right-hand icon area while the field has focus.
 */
class EmailClearTouchListener extends GestureDetector.SimpleOnGestureListener {

    final EmailAutoText autoText;

    EmailClearTouchListener(EmailAutoText autoText) {
        this.autoText = autoText;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (autoText.currentDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            boolean isInnerWidth = (x > (autoText.getWidth() - autoText.getTotalPaddingRight()))
                    && (x < autoText.getWidth());
            if (isInnerWidth && autoText.hasFocus()) {
                autoText.setText("");
                return true;
            }
        }
        return false;
    }
}
