package com.belvinex.pailide.widget;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and pan for an ImageView through its image matrix.
 *
 * The drawable is first fitted to the view (the layout's scaleType: centerCrop, otherwise
 * fitCenter): that is scale 1. On top of it the user scale stays within MIN_SCALE..MAX_SCALE:
 * pinching zooms around the fingers' focus, a double tap steps 1 -> MID_SCALE -> MAX_SCALE -> 1
 * around the tap, and a drag pans. The image never leaves a gap at an edge: a side smaller than
 * the view is centred, a larger one always covers the view. When a drag reaches a horizontal
 * edge the parent (a ViewPager) may take the gesture over. A single tap goes to the
 * OnViewTapListener with the tap's view coordinates.
 */
public class ScaleViewAttacher implements View.OnTouchListener {

    static final float MIN_SCALE = 1.0f;
    static final float MID_SCALE = 1.75f;
    static final float MAX_SCALE = 3.0f;

    /** Slack for float rounding when comparing scales. */
    private static final float SCALE_EPSILON = 0.01f;

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final ImageView.ScaleType baseScaleType;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    private OnViewTapListener onViewTapListener;

    ScaleViewAttacher(ImageView view) {
        imageView = view;
        baseScaleType = view.getScaleType();
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);

        scaleGestureDetector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scaleGestureDetector.isInProgress()) {
                    dragBy(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                if (scale < MID_SCALE - SCALE_EPSILON) {
                    setScale(MID_SCALE, e.getX(), e.getY());
                } else if (scale < MAX_SCALE - SCALE_EPSILON) {
                    setScale(MAX_SCALE, e.getX(), e.getY());
                } else {
                    setScale(MIN_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The image keeps the gesture until a drag reaches an edge (see dragBy).
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Called when the drawable or the view size changes: fits the new image and drops the zoom.
     */
    void update() {
        Drawable drawable = imageView.getDrawable();
        float viewWidth = imageView.getWidth();
        float viewHeight = imageView.getHeight();
        baseMatrix.reset();
        suppMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            float drawableWidth = drawable.getIntrinsicWidth();
            float drawableHeight = drawable.getIntrinsicHeight();
            if (baseScaleType == ImageView.ScaleType.CENTER_CROP) {
                float scale = Math.max(viewWidth / drawableWidth, viewHeight / drawableHeight);
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2,
                        (viewHeight - drawableHeight * scale) / 2);
            } else {
                baseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight),
                        new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
            }
        }
        applyMatrix();
    }

    /**
     * The user zoom on top of the fitted image (1 = fitted).
     */
    float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Zooms to scale (kept within the limits) around the point (focusX, focusY).
     */
    void setScale(float scale, float focusX, float focusY) {
        scaleBy(scale / getScale(), focusX, focusY);
    }

    /**
     * Multiplies the zoom by factor around (focusX, focusY), stopping at the limits.
     */
    void scaleBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    /**
     * Pans by (dx, dy) as far as the edges allow. At a horizontal edge, a drag further outwards is
     * left to the parent.
     */
    void dragBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
        // Without an image there is nothing to pan: the drag is the parent's.
        RectF rect = getDisplayRect();
        boolean atLeft = rect == null || rect.left >= -0.5f;
        boolean atRight = rect == null || rect.right <= imageView.getWidth() + 0.5f;
        if (!scaleGestureDetector.isInProgress() && ((atLeft && dx > 0) || (atRight && dx < 0))) {
            imageView.getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Where the image is drawn in view coordinates, or null without a sized drawable.
     */
    RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private void applyMatrix() {
        checkBounds();
        imageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * Centres a side of the image that is smaller than the view and pulls a larger side back so
     * it leaves no gap at either edge.
     */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        suppMatrix.postTranslate(offset(rect.left, rect.right, imageView.getWidth()),
                offset(rect.top, rect.bottom, imageView.getHeight()));
    }

    private static float offset(float start, float end, float viewSize) {
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
