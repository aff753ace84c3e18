// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): a ViewGroup holding one content
// child and optionally a ClassicsFooter child; a vertical drag pulls the header down to refresh or the
// footer up to load more, and the listeners are called.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int PULLING = 1;
    private static final int RELEASE_TO = 2;
    private static final int WORKING = 3;

    private static DefaultRefreshHeaderCreater sHeaderCreater;

    private View mHeader;
    private View mContent;
    private View mFooter;
    private int[] mPrimaryColors;

    private OnRefreshListener mRefreshListener;
    private OnRefreshLoadmoreListener mLoadmoreListener;
    private boolean mLoadmoreFinished;
    private boolean mRefreshing;
    private boolean mLoading;

    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    /** Positive while the header is pulled down, negative while the footer is pulled up. */
    private int mOffset;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
        if (sHeaderCreater != null) {
            RefreshHeader header = sHeaderCreater.createRefreshHeader(context, this);
            if (header instanceof View) {
                mHeader = (View) header;
            }
        }
        // Without a creator the header is a ClassicsHeader, whereas the library's own default
        // header is BezierRadarHeader.
        if (mHeader == null) {
            mHeader = new ClassicsHeader(context);
        }
        applyColors();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only a ClassicsFooter child is taken as the footer, and none is made when it is
            // missing, whereas the library accepts any footer and adds a default one. With no
            // footer, footerHeight gives 0, so any upward drag past the slop starts load-more when
            // it is allowed.
            if (child instanceof ClassicsFooter) {
                mFooter = child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int exactWidth = MeasureSpec.makeMeasureSpec(Math.max(childWidth, 0), MeasureSpec.EXACTLY);
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                int spec;
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    spec = free;
                } else {
                    int h = Math.max(height - getPaddingTop() - getPaddingBottom(), 0);
                    spec = MeasureSpec.makeMeasureSpec(h,
                            child.getLayoutParams().height == LayoutParams.WRAP_CONTENT
                                    && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                                    ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
                }
                child.measure(exactWidth, spec);
                contentHeight = child.getMeasuredHeight();
            } else {
                child.measure(exactWidth, free);
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == mHeader) {
                child.layout(left, top - h, left + w, top);
            } else if (child == mFooter) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mRefreshing || mLoading) {
                    break;
                }
                if (dy > mTouchSlop && !canContentScroll(-1)) {
                    mDragging = true;
                } else if (dy < -mTouchSlop && canLoadmore() && !canContentScroll(1)) {
                    mDragging = true;
                }
                if (mDragging) {
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mRefreshing || mLoading) {
                    return true;
                }
                int offset = mOffset + (int) ((ev.getY() - mLastY) / 2);
                mLastY = ev.getY();
                if (offset < 0 && !canLoadmore()) {
                    offset = 0;
                }
                moveTo(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean canContentScroll(int direction) {
        return mContent != null && mContent.canScrollVertically(direction);
    }

    private boolean canLoadmore() {
        return mLoadmoreListener != null && !mLoadmoreFinished;
    }

    /**
     * Jumps straight to the offset with scrollTo, whereas the library animates its rebounds.
     */
    private void moveTo(int offset) {
        mOffset = offset;
        scrollTo(0, -offset);
        if (offset > 0) {
            setHeaderState(offset >= mHeader.getHeight() ? RELEASE_TO : PULLING);
        } else if (offset < 0 && mFooter != null) {
            setFooterState(-offset >= mFooter.getHeight() ? RELEASE_TO : PULLING);
        }
    }

    private void release() {
        if (mOffset > 0 && mOffset >= mHeader.getHeight() && !mRefreshing) {
            mRefreshing = true;
            moveTo(mHeader.getHeight());
            setHeaderState(WORKING);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            } else {
                finishRefresh();
            }
        } else if (mOffset < 0 && -mOffset >= footerHeight() && canLoadmore() && !mLoading) {
            mLoading = true;
            moveTo(-footerHeight());
            setFooterState(WORKING);
            mLoadmoreListener.onLoadmore(this);
        } else if (!mRefreshing && !mLoading) {
            moveTo(0);
        }
    }

    private int footerHeight() {
        return mFooter != null ? mFooter.getHeight() : 0;
    }

    private void setHeaderState(int state) {
        if (mHeader instanceof ClassicsHeader) {
            ((ClassicsHeader) mHeader).onState(state);
        }
    }

    private void setFooterState(int state) {
        if (mFooter instanceof ClassicsFooter) {
            ((ClassicsFooter) mFooter).onState(mLoadmoreFinished ? 4 : state);
        }
    }

    /**
     * Colours go to the header only, the first as background and the second as text colour,
     * whereas the library passes them to the footer as well.
     */
    private void applyColors() {
        if (mPrimaryColors == null || mHeader == null) {
            return;
        }
        if (mPrimaryColors.length > 0) {
            mHeader.setBackgroundColor(mPrimaryColors[0]);
        }
        if (mPrimaryColors.length > 1 && mHeader instanceof ClassicsHeader) {
            ((ClassicsHeader) mHeader).setTextColor(mPrimaryColors[1]);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // Closes at once and ignores success, whereas the library keeps the header open for a
        // short while and shows a failure text when success is false.
        if (mRefreshing) {
            setHeaderState(IDLE);
        }
        mRefreshing = false;
        if (mOffset > 0) {
            moveTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        mLoading = false;
        if (mOffset < 0) {
            moveTo(0);
        }
        setFooterState(IDLE);
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        setFooterState(IDLE);
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = getResources().getColor(primaryColorId[i], getContext().getTheme());
        }
        mPrimaryColors = colors;
        applyColors();
        return this;
    }
}
