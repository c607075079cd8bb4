package com.cydavo.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Device tab image of MultiDeviceIndicator: the device picture on a filled circle.
 */
public class CircleDeviceImageView extends CircleTextImageView {

    public CircleDeviceImageView(Context context) {
        super(context);
    }

    public CircleDeviceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleDeviceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
