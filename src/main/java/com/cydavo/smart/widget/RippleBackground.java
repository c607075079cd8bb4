/*
 * Draws an expanding, fading circle animation behind the layout's content. init reads color,
 * radii, duration, count, scale and style from XML, or from resources and constants when no
 * attributes are given. It then adds rippleCount RippleCircleView children, each centered in this
 * layout. Each child gets scale and fade animators that repeat forever, staggered by rippleDelay
 * and gathered into one AnimatorSet. The paint and innerRadius fields are package-visible, and
 * each ripple view receives this layout in its constructor.
 */
package com.cydavo.smart.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.cydavo.smart.R;

import java.util.ArrayList;

/**
 * 水波纹背景
 *
 */
public class RippleBackground extends RelativeLayout {
    /**
     * Defaults: six ripples per 3000 ms cycle, growing to six times their size, in fill style (0).
     */
    private final int DEFAULT_RIPPLE_COUNT = 6;
    private final int DEFAULT_DURATION_TIME = 3000;
    private final float DEFAULT_SCALE = 6.0f;
    private final int DEFAULT_FILL_TYPE = 0;

    private int rippleColor;
    /**
     * Package-visible; init forces it to 0 in fill style.
     */
    float innerRadius;
    private float outerRadius;
    private int rippleStyle;
    private int rippleDelay;
    private int duration;
    private int rippleCount;
    private float rippleScale;
    Paint paint;

    private RelativeLayout.LayoutParams layoutParams;
    private AnimatorSet animatorSet;
    private ArrayList<Animator> animators;

    private boolean initialized = false;

    private ArrayList<RippleCircleView> ripples = new ArrayList<>();


    /**
     * Skips init, so this constructor creates no ripples, paint or animators.
     */
    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // In the layout editor preview nothing is built.
        if (!isInEditMode()) {
            if (attrs == null) {
                rippleColor = context.getResources().getColor(R.color.screen_background_dark_transparent);
                innerRadius = context.getResources().getDimension(R.dimen.rippleRadius);
                outerRadius = context.getResources().getDimension(R.dimen.rippleLayoutRadius);
                duration = DEFAULT_DURATION_TIME;
                rippleCount = DEFAULT_RIPPLE_COUNT;
                rippleScale = DEFAULT_SCALE;
                rippleStyle = DEFAULT_FILL_TYPE;
            } else {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
                rippleColor = typedArray.getColor(R.styleable.RippleBackground_rb_color, getResources().getColor(R.color.screen_background_dark_transparent));
                innerRadius = typedArray.getDimension(R.styleable.RippleBackground_rb_radius, getResources().getDimension(R.dimen.rippleRadius));
                outerRadius = typedArray.getDimension(R.styleable.RippleBackground_rb_layoutradius, getResources().getDimension(R.dimen.rippleLayoutRadius));
                duration = typedArray.getInt(R.styleable.RippleBackground_rb_duration, DEFAULT_DURATION_TIME);
                rippleCount = typedArray.getInt(R.styleable.RippleBackground_rb_rippleCount, DEFAULT_RIPPLE_COUNT);
                rippleScale = typedArray.getFloat(R.styleable.RippleBackground_rb_rippleScale, DEFAULT_SCALE);
                rippleStyle = typedArray.getInt(R.styleable.RippleBackground_rb_rippleStyle, DEFAULT_FILL_TYPE);
                typedArray.recycle();
            }

            // Gap between ripple starts: 3000 / 6 = 500 ms, so ripple i starts i × 500 ms after
            // the set starts, spreading six ripples evenly over one cycle. Integer division drops
            // any remainder.
            rippleDelay = duration / rippleCount;
            paint = new Paint();
            paint.setAntiAlias(true);

            // Fill style ignores the inner radius, so the circle size depends only on outerRadius;
            // stroke style keeps it.
            if (rippleStyle == DEFAULT_FILL_TYPE) {
                innerRadius = 0;
                paint.setStyle(Paint.Style.FILL);
            } else {
                paint.setStyle(Paint.Style.STROKE);
            }
            paint.setColor(rippleColor);

            // Each ripple view is a square with side 2 × (outer + inner); for example outer 64 px
            // and inner 0 give 128 px. CENTER_IN_PARENT stacks all of them on the layout's center.
            layoutParams = new LayoutParams((int) (2 * (outerRadius + innerRadius)), (int) (2 * (outerRadius + innerRadius)));
            layoutParams.addRule(CENTER_IN_PARENT, TRUE);

            animatorSet = new AnimatorSet();
            // The AnimatorSet passes this duration and interpolator on to every child animator
            // added below.
            animatorSet.setDuration(duration);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animators = new ArrayList<Animator>();

            for (int i = 0; i < rippleCount; i++) {
                RippleCircleView rippleView = new RippleCircleView(this, getContext());
                addView(rippleView, layoutParams);
                ripples.add(rippleView);
                // The property names resolve through reflection to setScaleX, setScaleY and
                // setAlpha. Each ripple grows from 1 to rippleScale while fading from 1 to 0, and
                // RESTART then snaps it back to small and opaque.
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, rippleScale);
                scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
                scaleXAnimator.setStartDelay(i * rippleDelay);
                animators.add(scaleXAnimator);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, rippleScale);
                scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
                scaleYAnimator.setStartDelay(i * rippleDelay);
                animators.add(scaleYAnimator);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0f);
                alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
                alphaAnimator.setStartDelay(i * rippleDelay);
                animators.add(alphaAnimator);
            }
            // playTogether starts all animators at once; their individual start delays create the
            // stagger.
            animatorSet.playTogether(animators);
        }
    }
}
