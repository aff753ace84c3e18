// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): the classic text footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows text only, whereas the library's footer also shows an arrow and a progress image next to
 * the text.
 */
public class ClassicsFooter extends TextView {

    static final String PULL_UP = "上拉加载更多";
    static final String RELEASE = "释放立即加载";
    static final String LOADING = "正在加载...";
    static final String NOTHING = "没有更多数据了";

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        setText(PULL_UP);
    }

    public ClassicsFooter setAccentColorId(int colorId) {
        setTextColor(getResources().getColor(colorId, getContext().getTheme()));
        return this;
    }

    public ClassicsFooter setTextSizeTitle(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        return this;
    }

    /** Called by SmartRefreshLayout: 1 pulling, 2 release to load, 3 loading, 4 nothing more, else idle. */
    public void onState(int state) {
        switch (state) {
            case 2:
                setText(RELEASE);
                break;
            case 3:
                setText(LOADING);
                break;
            case 4:
                setText(NOTHING);
                break;
            default:
                setText(PULL_UP);
                break;
        }
    }
}
