package com.belvinex.pailide.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Red packets that float up from the bottom centre of the view along random curves, fading out as
 * they rise. Each bubble is a BubbleItemView showing one of the drawables, picked at random.
 */
public class BubbleView extends FrameLayout {

    /** Time one bubble takes to rise from the bottom to the top, in ms. */
    private static final long RISE_DURATION = 3000;

    private final List<Drawable> drawableList = new ArrayList<>();

    private final Random random = new Random();

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableList(List<Drawable> drawables) {
        drawableList.clear();
        drawableList.addAll(drawables);
    }

    /**
     * Releases count bubbles, one every delay ms, over an area of width x height. Safe to call from
     * any thread: the bubbles are added and animated on the UI thread.
     */
    public void startAnimation(final int width, final int height, final int delay, final int count) {
        for (int i = 0; i < count; i++) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    addBubble(width, height);
                }
            }, (long) i * delay);
        }
    }

    private void addBubble(int width, int height) {
        Drawable drawable = drawableList.get(random.nextInt(drawableList.size()));
        final BubbleItemView item = new BubbleItemView(getContext());
        // Each bubble gets its own copy, so views never share one drawable's state.
        item.setImageDrawable(drawable.getConstantState().newDrawable(getResources()));
        addView(item, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int itemWidth = drawable.getIntrinsicWidth();
        int itemHeight = drawable.getIntrinsicHeight();
        int rangeX = Math.max(1, width - itemWidth);
        // Cubic Bezier: bottom centre -> two random control points (lower, upper half) -> random
        // point on the top edge.
        final float x0 = (width - itemWidth) / 2f, y0 = height - itemHeight;
        final float x1 = random.nextInt(rangeX), y1 = height / 2f + random.nextInt(Math.max(1, height / 2));
        final float x2 = random.nextInt(rangeX), y2 = random.nextInt(Math.max(1, height / 2));
        final float x3 = random.nextInt(rangeX), y3 = 0;

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(RISE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                item.setTranslationX(bezier(t, x0, x1, x2, x3));
                item.setTranslationY(bezier(t, y0, y1, y2, y3));
                item.setAlpha(1 - t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(item);
            }
        });
        animator.start();
    }

    private static float bezier(float t, float p0, float p1, float p2, float p3) {
        float u = 1 - t;
        return u * u * u * p0 + 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t * p3;
    }
}
