package com.belvinex.pailide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView that keeps the views tagged "sticky" in the layout (android:tag="sticky") pinned
 * to its top edge once they scroll up to it. The next sticky view pushes the pinned one up and
 * takes its place. Scroll changes are reported to the listener (the back-to-top button).
 */
public class StickyScrollView extends ScrollView {

    private static final String STICKY_TAG = "sticky";

    public interface ScrollViewListener {
        void onScrollChanged(StickyScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private final List<View> stickyViews = new ArrayList<>();

    private ScrollViewListener scrollViewListener;

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        stickyViews.clear();
        findStickyViews(this);
        updateStickyViews();
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        updateStickyViews();
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * Collects the tagged descendants in layout order (depth first), which for the usual vertical
     * content is also top to bottom.
     */
    private void findStickyViews(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof String && ((String) tag).contains(STICKY_TAG)) {
                stickyViews.add(child);
            } else if (child instanceof ViewGroup) {
                findStickyViews((ViewGroup) child);
            }
        }
    }

    /**
     * A sticky view whose natural top has scrolled above the top edge is shifted down (translationY)
     * to sit on the edge, but never below the top of the next sticky view minus its own height.
     * Views not yet at the edge keep their place. A shifted view is raised (translationZ) so the
     * content that follows it in its parent scrolls underneath and it still gets the touches.
     */
    private void updateStickyViews() {
        int edge = getScrollY() + getPaddingTop();
        for (int i = 0; i < stickyViews.size(); i++) {
            View view = stickyViews.get(i);
            int top = getTopInContent(view);
            int shownTop = Math.max(top, edge);
            if (i + 1 < stickyViews.size()) {
                shownTop = Math.max(top, Math.min(shownTop, getTopInContent(stickyViews.get(i + 1)) - view.getHeight()));
            }
            int offset = shownTop - top;
            view.setTranslationY(offset);
            view.setTranslationZ(offset > 0 ? 1 : 0);
        }
    }

    /**
     * Top of the view in this scroll view's content coordinates, leaving translations out.
     */
    private int getTopInContent(View view) {
        int top = view.getTop();
        for (View parent = (View) view.getParent(); parent != this; parent = (View) parent.getParent()) {
            top += parent.getTop();
        }
        return top;
    }
}
