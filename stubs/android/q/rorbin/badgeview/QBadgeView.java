// Stand-in for BadgeView (q.rorbin.badgeview): a small red circle with a number drawn over the top right corner
// of its target. bindTarget wraps the target in a FrameLayout that also holds the badge.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {

    private View mTarget;
    private int mBadgeNumber;
    private float mOffsetX;
    private float mOffsetY;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(Color.parseColor("#FFE84E40"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        mOffsetX = dp(1);
        mOffsetY = dp(1);
    }

    public Badge bindTarget(View targetView) {
        if (mTarget == targetView) {
            return this;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mTarget = targetView;
        // A null target or one with no parent fails here with a NullPointerException, and one
        // whose parent is not a ViewGroup fails with a ClassCastException; the library throws
        // IllegalStateException in these cases.
        ViewGroup parent = (ViewGroup) targetView.getParent();
        FrameLayout container;
        if (parent instanceof BadgeContainer) {
            container = (BadgeContainer) parent;
        } else {
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            parent.removeView(targetView);
            container = new BadgeContainer(getContext());
            parent.addView(container, index, params);
            container.addView(targetView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** 0 hides the badge, a negative number shows a dot, above 99 shows "99+". */
    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mBadgeNumber = badgeNum;
        setVisibility(badgeNum == 0 ? INVISIBLE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mTextPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    String getBadgeText() {
        if (mBadgeNumber < 0) {
            return "";
        }
        return mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeNumber == 0) {
            return;
        }
        String text = getBadgeText();
        float textHeight = mTextPaint.descent() - mTextPaint.ascent();
        // Always a circle wide enough for the text; the library draws a rounded rectangle when the
        // text is wider than it is tall.
        float radius = text.isEmpty() ? dp(4) : Math.max(textHeight, mTextPaint.measureText(text)) / 2 + dp(2);
        // Negative offsets push the badge outwards; it is kept inside this view's bounds.
        float cx = Math.min(getWidth() - radius - mOffsetX, getWidth() - radius);
        float cy = Math.max(radius + mOffsetY, radius);
        canvas.drawCircle(cx, cy, radius, mBackgroundPaint);
        if (!text.isEmpty()) {
            canvas.drawText(text, cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Holds the target and its badge in the target's old place. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
