/*
 * A TextView that always reports itself focused, so marquee scrolling, which needs focus or
 * selection, runs even though the view never actually takes focus.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 该textview同时字符长度超出可视区域，也可以滚动。
 * 滚动只能通过{@link android.text.TextUtils.TruncateAt#MARQUEE} 实现。
 * 需要和{@link TextView#setSelected}
 * 或者{@link #isFocused()}两者之一，必须返回true才能实现。
 * 如果不使用该textview，可以使用{@link TextView#setSelected} 或者
 * {@link android.R.attr#focusableInTouchMode} 、 {@link android.R.attr#focusable}
 */

public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        // Returns true whatever the real focus state is, so any code that reads isFocused on this
        // view also sees it as focused.
        return true;
    }
}
