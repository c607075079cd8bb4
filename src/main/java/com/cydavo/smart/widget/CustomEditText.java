/*
 * Text field that shows a right-side icon reflecting its state: a delete icon while focused with
 * text, an error icon when unfocused and empty or when a set validator rejects the text, and
 * nothing otherwise. Each constructor wires focus, text-change and gesture helpers built around
 * this view. Touches go to the gesture detector before normal text handling, and the icon choice
 * lives in updateDrawables, which reads the current focus.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.EditText;

import com.cydavo.smart.R;

public class CustomEditText extends EditText {

    private Drawable errorDrawable;
    private Drawable deleteDrawable;
    /**
     * Package-visible, so classes in this package can read which icon is currently shown.
     */
    Drawable currentDrawable;
    private GestureDetector gestureDetector;
    private StringValidator textVerifier;

    public CustomEditText(Context context) {
        super(context);
        initView();
    }


    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        setOnFocusChangeListener(new TextFocusListener(this));
        // Loads the default icons; setErrorDrawable and setDeleteDrawable may replace them later,
        // and a replacement appears the next time updateDrawables runs.
        deleteDrawable = getResources().getDrawable(R.drawable.app_selector_ic_et_delete);
        errorDrawable = getResources().getDrawable(R.drawable.app_ico_error_email);
        gestureDetector = new GestureDetector(getContext(), new ClearIconTouchListener(this));
        addTextChangedListener(new TextChangeWatcher(this));

    }

    /**
     * Picks the icon from emptiness and focus, so text must not be null; for example, unfocused
     * text "abc" shows the error icon only if a validator is set and returns false, and with no
     * validator nothing is shown.
     */
    final void updateDrawables(String text) {
        if (text.length() == 0) {
            if (!hasFocus()) {
                currentDrawable = errorDrawable;
            } else {
                currentDrawable = null;
            }
        } else {
            if (hasFocus()) {
                currentDrawable = deleteDrawable;
            } else {
                if (textVerifier != null && !textVerifier.isValid(text)) {
                    currentDrawable = errorDrawable;
                } else {
                    currentDrawable = null;
                }
            }
        }
        // Only the right slot is set, which also clears any left, top or bottom compound
        // drawables.
        setCompoundDrawablesWithIntrinsicBounds(null, null, currentDrawable, null);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuits: when the detector consumes an event, EditText's own handling of it, such
        // as cursor placement, is skipped.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setTextVerifier(StringValidator textVerifier) {
        this.textVerifier = textVerifier;
    }

    public void setErrorDrawable(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
    }

    public void setDeleteDrawable(Drawable deleteDrawable) {
        this.deleteDrawable = deleteDrawable;
    }
}
