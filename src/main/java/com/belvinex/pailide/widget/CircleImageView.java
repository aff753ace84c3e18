/*
 * Clips the avatar through its view outline, an oval over the largest centred square.
 */
package com.belvinex.pailide.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A round avatar: the image fills the view (center crop) and is clipped to the inscribed circle.
 */
public class CircleImageView extends AppCompatImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // For a 200 x 120 view, size is 120, left 40 and top 0, giving the circle 40,0 to
                // 160,120.
                int size = Math.min(view.getWidth(), view.getHeight());
                int left = (view.getWidth() - size) / 2;
                int top = (view.getHeight() - size) / 2;
                outline.setOval(left, top, left + size, top + size);
            }
        });
        // Without this flag the outline only shapes the shadow; the drawing itself is not clipped.
        setClipToOutline(true);
    }
}
