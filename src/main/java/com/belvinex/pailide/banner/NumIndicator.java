/*
 * Sizes and draws a fixed 30 by 15 dp pill on top of the library's BaseIndicator. onMeasure and
 * onDraw both read the page count from the shared config. The current position comes from config
 * at draw time, so the text follows page changes whenever the banner redraws the indicator.
 */
package com.belvinex.pailide.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

/**
 * Banner indicator drawing "current/total" in white on a translucent rounded pill. Nothing is
 * shown for a single page.
 */
public class NumIndicator extends BaseIndicator {

    private int width;
    private int height;
    private int radius;
    private RectF rect = new RectF();

    public NumIndicator(Context context) {
        this(context, null);
    }

    public NumIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(BannerUtils.dp2px(10));
        mPaint.setTextAlign(Paint.Align.CENTER);
        width = BannerUtils.dp2px(30);
        height = BannerUtils.dp2px(15);
        radius = BannerUtils.dp2px(15);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With one page or none, the size measured by the super class is kept and onDraw draws
        // nothing.
        if (config.getIndicatorSize() <= 1) {
            return;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        mPaint.setColor(Color.parseColor("#70000000"));
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // For example, on the second of five pages the current position is 1, so the text reads
        // "2/5".
        String text = (config.getCurrentPosition() + 1) + "/" + count;
        // Centres the text vertically: the baseline sits half the glyph height below the middle.
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // ascent is negative, so subtracting the average of ascent and descent moves the baseline
        // below the middle by half the glyph height.
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, width / 2f, baseline, mPaint);
    }
}
