/*
 * An EditText that installs an AutoResizeTextWatcher from every constructor, giving it this view
 * and two font sizes that DensityUtils.dpToPx converts from dp using the display density.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cydavo.ttutil.DensityUtils;

public class AutoResizeEditText extends EditText
{

    public AutoResizeEditText(Context context)
    {
        super(context);
        setupAutoResize();
    }

    public AutoResizeEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setupAutoResize();
    }
    public AutoResizeEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setupAutoResize();
    }

    private void setupAutoResize(){
        float fontDensity = getResources().getDisplayMetrics().density;
        // minFontSize holds the 30 dp value and maxFontSize the 11 dp value; the watcher receives
        // them in max-then-min order.
        int minFontSize = DensityUtils.dpToPx(fontDensity,30);
        int maxFontSize = DensityUtils.dpToPx(fontDensity,11);
        addTextChangedListener(new AutoResizeTextWatcher(this,maxFontSize,minFontSize));
    }
}
