package com.belvinex.pailide.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One bubble (a red packet) of a BubbleView. BubbleView moves it along its path by translation.
 */
public class BubbleItemView extends AppCompatImageView {

    public BubbleItemView(Context context) {
        super(context);
    }

    public BubbleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
