// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): the classic text header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Shows text only, whereas the library's header also shows an arrow, a progress image and a
 * last-update time line, which is why setTextSizeTime has nothing to set here.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {

    public static String REFRESH_HEADER_FINISH = "刷新完成";

    static final String PULL_DOWN = "下拉可以刷新";
    static final String RELEASE = "释放立即刷新";
    static final String REFRESHING = "正在刷新...";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        setText(PULL_DOWN);
    }

    public ClassicsHeader setTextSizeTitle(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        return this;
    }

    /** The header shows no time line, so the size is only kept. */
    public ClassicsHeader setTextSizeTime(float size) {
        return this;
    }

    /** Called by SmartRefreshLayout as the drag state changes. */
    public void onState(int state) {
        switch (state) {
            case 1:
                setText(PULL_DOWN);
                break;
            case 2:
                setText(RELEASE);
                break;
            case 3:
                setText(REFRESHING);
                break;
            default:
                setText(REFRESH_HEADER_FINISH);
                break;
        }
    }
}
