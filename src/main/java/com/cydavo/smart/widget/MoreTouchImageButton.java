/*
 * Enlarges the button's touch area by installing a TouchDelegate on its parent. The delegate
 * covers the button's bounds grown by per-side extras read from the LargeTouchableAreaView
 * attributes. The delegate is rebuilt only when the layout position changes; the -1 starting
 * values make the first layout always install one. The one-argument constructor reads no
 * attributes, so the extras stay 0. A view holds a single TouchDelegate, so installing this one
 * replaces any delegate the parent already had.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageButton;

import com.cydavo.smart.R;

/**
 * 扩大可触摸区域的按钮
 */

public class MoreTouchImageButton extends ImageButton {

    //默认 上下左右 各延x像素
    private final int defaultExtra = 0;
    //底部 要延长的高度
    private int bottomExtra = 0;
    //左边 要延长的宽度
    private int leftExtra = 0;
    //右边 要延长的宽度
    private int rightExtra = 0;
    //顶部 要延长的宽度
    private int topExtra = 0;
    //记录上一次布局的位置
    private int lastLeft = -1;
    private int lastRight = -1;
    private int lastBottom = -1;
    private int lastTop = -1;

    public MoreTouchImageButton(Context context) {
        super(context);
    }

    public MoreTouchImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initExtraTouchArea(context, attrs);
    }

    public MoreTouchImageButton(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initExtraTouchArea(context, attrs);
    }

    //处理自定义属性
    private void initExtraTouchArea(Context context, AttributeSet attrs) {
        // Attribute index 0 is the common extra; indices 1–4 are bottom, left, right and top.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LargeTouchableAreaView);
        //提取通用的属性
        int defaultExtra = (int) ta.getDimension(0, 0);
        //提取四周扩展的尺寸
        bottomExtra = defaultExtra;
        leftExtra = defaultExtra;
        rightExtra = defaultExtra;
        topExtra = defaultExtra;

        //在进行具体的扩展
        bottomExtra = (int) ta.getDimension(1, bottomExtra);
        leftExtra = (int) ta.getDimension(2, leftExtra);
        rightExtra = (int) ta.getDimension(3, rightExtra);
        topExtra = (int) ta.getDimension(4, topExtra);

        ta.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // onLayout bounds are in the parent's coordinates, which is what the delegate's rectangle
        // must use.
        if (!(left == lastLeft
                && top == lastTop
                && right == lastRight
                && bottom == lastBottom)) {
            //记录当前的尺寸
            lastLeft = left;
            lastTop = top;
            lastRight = right;
            lastBottom = bottom;
            //尺寸变化的情况
            View parent = (View) getParent();
            Rect bounds = new Rect(left - leftExtra, top - topExtra, right + rightExtra,
                    bottom + bottomExtra);
            TouchDelegate touchDelegate = new TouchDelegate(bounds, this);
            // The parent is cast to View, so the button must have one by this point.
            parent.setTouchDelegate(touchDelegate);
        }

    }

}
