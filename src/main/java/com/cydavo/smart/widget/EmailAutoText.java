/*
 * An email input whose drop-down suggests domain suffixes once the user types '@', and whose
 * right-hand icon shows a delete mark or an error mark. The suggestion adapter, focus listener,
 * gesture listener and text watcher are all handed this view. updateIconDrawable picks the icon
 * from the text and the focus state. Picking a suggestion replaces everything from '@' onward with
 * the chosen suffix.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

import com.cydavo.smart.R;

/**
 * 自带邮箱后缀选择、删除、验证、提示的输入框.
 */
public class EmailAutoText extends AutoCompleteTextView {

    private String[] emailSuffixes = {
            "@gmail.com", "@hotmail.com", "@yahoo.com", "@aol.com", "@yandex.ru", "@mail.ru", "@msn.com",
            "@live.com", "@aim.com", "@mail.com", "@inbox.com", "@qq.com", "@163.com", "@sina.com", "@walla.com",
            "@t-online.de", "@gmx.com", "@outlook.com", "@zoho.com", "@ask.com", "@126.com", "@googlemail.com"
    };

    private Drawable deleteDrawable;
    private Drawable errorDrawable;
    private StringValidator textVerifier;
    private GestureDetector gestureDetector;
    Drawable currentDrawable;
    private EmailSuggestionAdapter suggestionAdapter;

    public EmailAutoText(Context context) {
        super(context);
        initView();
    }

    public EmailAutoText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmailAutoText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        suggestionAdapter = new EmailSuggestionAdapter(this, getContext(), R.layout.item_suggestion_email, emailSuffixes);
        setAdapter(suggestionAdapter);
        setOnFocusChangeListener(new EmailFocusListener(this));
        // Set the delete icon and the error icon.
        deleteDrawable = getResources().getDrawable(R.mipmap.icon_delete);
        errorDrawable = getResources().getDrawable(R.mipmap.icon_wrong);
        gestureDetector = new GestureDetector(getContext(), new EmailClearTouchListener(this));
        addTextChangedListener(new EmailTextWatcher(this));
    }

    /**
     * Focused with text shows the delete icon, and focused and empty shows none. Unfocused and
     * empty shows the error icon. Unfocused with text shows the error icon only when a verifier is
     * set and rejects the text.
     */
    final void updateIconDrawable(final String text) {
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
        setCompoundDrawablesWithIntrinsicBounds(null, null, currentDrawable, null);
    }

    /**
     * When the detector consumes the event, the default text handling is skipped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector gets the touch first.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setTextVerifier(StringValidator textVerifier) {
        this.textVerifier = textVerifier;
    }

    /**
     * New icons take effect at the next updateIconDrawable call.
     */
    public void setErrorDrawable(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
    }

    public void setDeleteDrawable(Drawable deleteDrawable) {
        this.deleteDrawable = deleteDrawable;
    }

    @Override
    protected void replaceText(CharSequence text) {
        String newText = getText().toString();
        int indexOfSymbol = newText.indexOf("@");
        if (indexOfSymbol != -1) {
            newText = newText.substring(0, indexOfSymbol);
        }
        newText += text;
        super.replaceText(newText);
    }

    @Override
    protected void performFiltering(CharSequence text, int type) {
        // Only the part from the first '@' onward is the filter, so "john@gm" filters the suffixes
        // by "@gm". Text without '@' closes the drop-down.
        String newText = text.toString();
        int indexOfSymbol = newText.indexOf("@");
        if (indexOfSymbol == -1) {
            if (newText.matches("[@]")) {
                super.performFiltering("@", type);
            } else {
                dismissDropDown();
            }
        } else {
            super.performFiltering(newText.substring(indexOfSymbol), type);
        }
    }
}
