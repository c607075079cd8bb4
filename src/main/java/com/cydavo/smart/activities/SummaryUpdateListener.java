package com.cydavo.smart.activities;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.Locale;

/**
 * Writes an animated figure of StepsSummaryPanel into its text view: "%d" as a whole number,
 * otherwise the format as given.
 */
class SummaryUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final TextView view;
    final String format;

    SummaryUpdateListener(TextView view, String format) {
        this.view = view;
        this.format = format;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if ("%d".equals(format)) {
            view.setText(String.valueOf((int) value));
        } else {
            view.setText(String.format(Locale.getDefault(), format, value));
        }
    }
}
