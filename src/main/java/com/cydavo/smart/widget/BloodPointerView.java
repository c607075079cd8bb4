/*
 * Two gauge needles are rotated from -45 degrees to angles computed from a systolic value and a
 * pulse value, each with a bounce animation. interpolateAngle finds the interval of the breakpoint
 * table that holds the value, then scales the distance from that interval's start. Only the
 * four-argument constructor computes the angles and sets the background type. The XML constructors
 * keep the needles at -45, so they animate from -45 to -45 over the black board of type 0.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydavo.smart.R;

/**
 * 血压测试探测仪,随着血压值变化指针角度也会改变，内部有两根指针，每根指针指向的角度不相同。
 */

public class BloodPointerView extends LinearLayout {

    //血压值对应的角度坐标系
    float[] systolicAngles = new float[]{0, 120, 130, 140, 160, 180, 300};
    //每个角度区间的扩率
    float[] systolicScales = new float[]{3.0f / 8, 18.0f / 4, 18f / 4, 9.0f / 4, 9.0f / 4, 3.0f / 8};
    //脉搏值对应的角度坐标系
    float[] pulseAngles = new float[]{0, 80, 85, 90, 100, 110, 120};
    /**
     * Each scale times its interval width is 45, for example 80 * 9/16 = 45 and 5 * 81/9 = 45, so
     * every interval moves the needle 45 degrees; the same holds for systolicScales.
     */
    float[] pulseScales = new float[]{9.0f / 16, 81.0f / 9, 81f / 9, 81f / 18, 45f / 10, 45f / 10};

    //初始值角度
    private float systolicRotation = -45;
    private float pulseRotation = -45;
    private int backgroundType;//后台图片风格

    private Context context;

    public BloodPointerView(Context context, float systolic, float pulse, int backgroundType) {
        super(context);
        this.context = context;
        this.backgroundType = backgroundType;
        // Values are clamped only from above; a value at or below 0 matches no interval and stays
        // at -45.
        systolic = (systolic > 300) ? 300 : systolic;
        pulse = (pulse > 120) ? 120 : pulse;
        systolicRotation = interpolateAngle(systolic, systolicAngles, systolicScales);
        pulseRotation = interpolateAngle(pulse, pulseAngles, pulseScales);
        setupViews();
    }

    public BloodPointerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupViews();
    }

    public BloodPointerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setupViews();
    }

    private float interpolateAngle(float value, float[] valueAngles, float[] scales) {

        float rotation = -45;

        for (int i = 0; i < valueAngles.length - 1; i++) {
            //如果在2个角度坐标之间寻找一个服务于周围的角度
            if (valueAngles[i] < value && value <= valueAngles[i + 1]) {
                // Intervals are disjoint, so at most one matches and the result is -45*(1-i) plus
                // the scaled offset, giving start angles -45, 0, 45, 90 and so on. Example:
                // systolic 125 falls in (120,130] with i=1, so 0 + 5*4.5 = 22.5; 300 gives 180 +
                // 120*0.375 = 225.
                rotation = rotation * (-i + 1) + (value - valueAngles[i]) * scales[i];
            }
        }
        return rotation;
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_blood_pointer_view, this, true);

        ImageView systolicPointer = view.findViewById(R.id.imageView_systolic_pointer);
        ImageView pulsePointer = view.findViewById(R.id.imageView_pulse_pointer);
        ImageView backgroundView = view.findViewById(R.id.imageView_blood_background);

        // The systolic needle settles in 5 seconds and the pulse needle in 3 seconds.
        RotateAnimation systolicAnimation = createRotateAnimation(systolicRotation, 5000);
        RotateAnimation pulseAnimation = createRotateAnimation(pulseRotation, 3000);

        systolicPointer.startAnimation(systolicAnimation);
        pulsePointer.startAnimation(pulseAnimation);

        // A backgroundType other than 0 or 1 leaves the background from the layout file.
        switch (backgroundType) {
            case 0:
                backgroundView.setBackgroundResource(R.mipmap.icon_test_results_board_black);
                break;

            case 1:
                backgroundView.setBackgroundResource(R.mipmap.icon_test_results_board_white);
                break;
        }
    }

    private RotateAnimation createRotateAnimation(float endRotation, long durationMillis) {
        // Rotates about the image centre and starts from -45, the same angle used when a value is
        // out of range.
        RotateAnimation animation = new RotateAnimation(-45, endRotation, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(durationMillis);
        animation.setInterpolator(new BounceInterpolator());
        // setFillAfter keeps the needle at its end angle after the animation ends instead of
        // snapping back.
        animation.setFillAfter(true);
        return animation;
    }
}
