/*
 * A GridLayoutManager whose vertical scrolling can be turned off at runtime. A flag held in the
 * instance is combined with the superclass answer, so only vertical scrolling is affected and
 * horizontal behaviour is left to the parent.
 */
package com.belvinex.pailide.manage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 可禁止纵向滚动的 GridLayoutManager
 */

public class CustomLinearLayoutManager extends GridLayoutManager {
    /**
     * Starts enabled, so the grid behaves like a plain GridLayoutManager until
     * setScrollEnabled(false) is called.
     */
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomLinearLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold: a horizontal grid still reports false even while the flag is on.
        return isScrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }
}
