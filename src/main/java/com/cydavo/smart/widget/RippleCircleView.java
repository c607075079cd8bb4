package com.cydavo.smart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * One ripple of RippleBackground: a circle drawn with the background's paint, inset by its inner
 * radius. It stays invisible until the ripple animation shows it.
 */
class RippleCircleView extends View {

    final RippleBackground background;

    RippleCircleView(RippleBackground background, Context context) {
        super(context);
        this.background = background;
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(radius, radius, radius - background.innerRadius, background.paint);
    }
}
