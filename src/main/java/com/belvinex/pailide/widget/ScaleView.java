package com.belvinex.pailide.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A zoomable image (pinch, double tap, pan and single tap), driven by a ScaleViewAttacher.
 */
public class ScaleView extends AppCompatImageView {

    private ScaleViewAttacher attacher;

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new ScaleViewAttacher(this);
        attacher.update();
    }

    public void setOnViewTapListener(ScaleViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    // AppCompat's setImageResource and ImageView's setImageBitmap end in setImageDrawable.
    // The image setters below also run from the ImageView constructor (android:src), before the
    // attacher exists; the constructor then fits that image itself.

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        attacher.update();
    }
}
