/*
 * Rounds the image's corners by clipping the view to an outline that spans its whole bounds.
 */
package com.belvinex.pailide.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image clipped to a rectangle with rounded corners.
 */
public class RoundAngleImageView extends AppCompatImageView {

    /** Corner radius in dp. */
    private static final float RADIUS_DP = 6;

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is turned into pixels once, here; at density 3, 6 dp becomes 18 px.
        final float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is rebuilt from the view's current width and height, so the corners
                // follow a resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // The outline clips drawing only with this flag set.
        setClipToOutline(true);
    }
}
