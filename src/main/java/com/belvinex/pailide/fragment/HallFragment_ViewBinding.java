/*
 * Binds HallFragment's layout views and click handler, as ButterKnife does for its BindView and
 * OnClick annotations. The constructor looks up each required view in source, casts it and stores
 * it on the target. It also wires the five clickable views to the fragment's single onClick
 * through debouncing listeners. unbind reverses this: it nulls the target's view fields and
 * removes the listeners, and it can run only once.
 */
package com.belvinex.pailide.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.widget.StickyScrollView;

public class HallFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private HallFragment target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View ivToTopView;
    private View llSortView;
    private View llTenView;
    private View llHundredView;
    private View llThousandView;

    @UiThread
    public HallFragment_ViewBinding(HallFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.mRlHallTitle = Utils.findRequiredViewAsType(source, R.id.rl_hall_title, "field 'mRlHallTitle'", RelativeLayout.class);
        target.mStickyScrollView = Utils.findRequiredViewAsType(source, R.id.sticky_scroll_view, "field 'mStickyScrollView'", StickyScrollView.class);
        // iv_to_top is both a field and a click target, so it is found once and then cast for the
        // field.
        view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'mIvTop' and method 'onClick'");
        target.mIvTop = Utils.castView(view, R.id.iv_to_top, "field 'mIvTop'", ImageView.class);
        ivToTopView = view;
        // The debouncing listener ignores clicks that arrive before it re-enables itself on the
        // main thread, then forwards to the shared onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRcvGoods = Utils.findRequiredViewAsType(source, R.id.rcv_goods, "field 'mRcvGoods'", RecyclerView.class);
        target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", TextView.class);
        target.mTvTen = Utils.findRequiredViewAsType(source, R.id.tv_ten, "field 'mTvTen'", TextView.class);
        target.mTvHundred = Utils.findRequiredViewAsType(source, R.id.tv_hundred, "field 'mTvHundred'", TextView.class);
        target.mTvThousand = Utils.findRequiredViewAsType(source, R.id.tv_thousand, "field 'mTvThousand'", TextView.class);
        target.mIvPull = Utils.findRequiredViewAsType(source, R.id.iv_pull, "field 'mIvPull'", ImageView.class);
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoading'", LoadingLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // ll_sort and the three price tabs have no field; they are kept only as click targets so
        // unbind can reach them.
        view = Utils.findRequiredView(source, R.id.ll_sort, "method 'onClick'");
        llSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ten, "method 'onClick'");
        llTenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_hundred, "method 'onClick'");
        llHundredView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_thousand, "method 'onClick'");
        llThousandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HallFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets checks such as mLoading != null in the fragment's async
        // callbacks notice that the views are gone.
        target.mRlHallTitle = null;
        target.mStickyScrollView = null;
        target.mIvTop = null;
        target.mRcvGoods = null;
        target.mTvSort = null;
        target.mTvTen = null;
        target.mTvHundred = null;
        target.mTvThousand = null;
        target.mIvPull = null;
        target.mLlTitle = null;
        target.mFooter = null;
        target.mLoading = null;
        target.refresh = null;

        // Detaching the listeners stops the views from holding references back to the fragment.
        ivToTopView.setOnClickListener(null);
        ivToTopView = null;
        llSortView.setOnClickListener(null);
        llSortView = null;
        llTenView.setOnClickListener(null);
        llTenView = null;
        llHundredView.setOnClickListener(null);
        llHundredView = null;
        llThousandView.setOnClickListener(null);
        llThousandView = null;
    }
}
