/*
 * Static welcome panel: every constructor inflates view_welcome into this LinearLayout, and
 * nothing else is set up afterwards.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cydavo.smart.R;

/**
 *
 * 欢迎界面
 *
 */
public class WelcomeView extends LinearLayout {

    public WelcomeView(Context context) {
        super(context);
        initView();
    }

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WelcomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    /**
     * attachToRoot true adds the inflated views as children of this layout.
     */
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_welcome, this, true);
    }

}
