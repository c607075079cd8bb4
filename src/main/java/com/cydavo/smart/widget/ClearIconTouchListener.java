/*
 * Clears the field's text when a single tap lands in the strip on the right where its trailing
 * drawable sits. onSingleTapUp first needs a drawable to be shown. The tap's x must lie past the
 * width minus both right paddings and before the right edge, and the field must have focus. Only
 * then is the text emptied and the tap consumed; otherwise it returns false.
 */
package com.cydavo.smart.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ClearIconTouchListener extends GestureDetector.SimpleOnGestureListener
{
    final CustomEditText editText;

    ClearIconTouchListener(CustomEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event)
    {
        if (editText.currentDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            // For example, with width 400, total right padding 60 and right padding 10, x must be
            // strictly between 330 and 400.
            boolean isInnerWidth = (x > (editText.getWidth() - editText.getTotalPaddingRight() - editText.getPaddingRight())) &&
                    (x < (editText.getWidth()));

            int height = editText.currentDrawable.getBounds().height();
            int y = (int) event.getY();

            int distance = (editText.getHeight() - height) / 2;
            if (isInnerWidth && editText.hasFocus()) {
                editText.setText("");
                return true;
            }
        }

        return false;
    }
}
