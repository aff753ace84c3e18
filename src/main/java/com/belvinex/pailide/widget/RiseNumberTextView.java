package com.belvinex.pailide.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A number that counts up from 0 to its value when started, shown with 2 decimals.
 */
public class RiseNumberTextView extends AppCompatTextView {

    private static final long DURATION = 1000;

    private float number;

    private ValueAnimator animator;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the value to count up to; chained with start().
     */
    public RiseNumberTextView withNumber(float number) {
        this.number = number;
        return this;
    }

    /**
     * Starts counting from 0. A count still running is replaced.
     */
    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.format(Locale.getDefault(), "%.2f", (float) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
