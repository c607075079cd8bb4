/*
 * Inflates the advertisement layout into this RelativeLayout and hooks its bind-device view to a
 * BindDeviceClickListener, which receives this view and the constructor's context. Every
 * constructor calls setupView after the superclass constructor, so each way of creating the view
 * gets the same children and listener.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydavo.smart.R;

/**
 * 广告轮播图
 */

public class AdvertisementView extends RelativeLayout {

    public AdvertisementView(Context context) {
        super(context);
        setupView(context);
    }

    public AdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public AdvertisementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }


    private void setupView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the inflated children are added to this view, and the returned
        // view is this one, so the lookup below searches those children.
        View view = inflater.inflate(R.layout.layout_advertisement_view, this, true);
        //绑定设备按钮
        View bindDevice = view.findViewById(R.id.bindDeviceView);
        bindDevice.setOnClickListener(new BindDeviceClickListener(this, context));
    }
}
