/*
 * Connects HomeHistoryActivity's view fields to views found by id in a source view, and forwards
 * clicks on the time chooser, today and yesterday views to its onClick. The constructor looks up
 * every view, failing if one is missing or of the wrong type, and keeps the three clickable views
 * so unbind can detach their listeners. unbind clears the fields and listeners and may run only
 * once per binding.
 */
package com.belvinex.pailide.activity;

import android.view.View;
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

public class HomeHistoryActivity_ViewBinding implements Unbinder {
    private HomeHistoryActivity target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View tvTimeChooseView;

    private View llTodayView;

    private View llYesterdayView;

    @UiThread
    public HomeHistoryActivity_ViewBinding(HomeHistoryActivity target) {
        // An activity binds against its window's decor view, so any view in its content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeHistoryActivity_ViewBinding(final HomeHistoryActivity target, View source) {
        this.target = target;

        View view;
        target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mRcvHistory = Utils.findRequiredViewAsType(source, R.id.rcv_history, "field 'mRcvHistory'", RecyclerView.class);
        target.mTvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'mTvToday'", TextView.class);
        target.viewToday = Utils.findRequiredView(source, R.id.view_today, "field 'viewToday'");
        target.mTvYesterday = Utils.findRequiredViewAsType(source, R.id.tv_yesterday, "field 'mTvYesterday'", TextView.class);
        target.viewYesterday = Utils.findRequiredView(source, R.id.view_yesterday, "field 'viewYesterday'");
        // This view is both a field and a click target, so it is found once, cast for the field,
        // and then given the listener.
        view = Utils.findRequiredView(source, R.id.tv_time_choose, "field 'tv_time_choose' and method 'onClick'");
        target.tv_time_choose = Utils.castView(view, R.id.tv_time_choose, "field 'tv_time_choose'", RelativeLayout.class);
        tvTimeChooseView = view;
        // DebouncingOnClickListener passes each accepted click to doClick; all three listeners
        // send the clicked view to the same onClick, which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.history_time = Utils.findRequiredViewAsType(source, R.id.history_time, "field 'history_time'", TextView.class);
        // ll_today and ll_yesterday get click listeners but no fields.
        view = Utils.findRequiredView(source, R.id.ll_today, "method 'onClick'");
        llTodayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_yesterday, "method 'onClick'");
        llYesterdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeHistoryActivity target = this.target;
        // A second unbind fails here rather than clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes any later unbind fail at the check above.
        this.target = null;

        target.mFooter = null;
        target.mLoading = null;
        target.mRefresh = null;
        target.mRcvHistory = null;
        target.mTvToday = null;
        target.viewToday = null;
        target.mTvYesterday = null;
        target.viewYesterday = null;
        target.tv_time_choose = null;
        target.history_time = null;

        // Removing the listeners drops the anonymous listeners that hold target, so these views no
        // longer reference the activity.
        tvTimeChooseView.setOnClickListener(null);
        tvTimeChooseView = null;
        llTodayView.setOnClickListener(null);
        llTodayView = null;
        llYesterdayView.setOnClickListener(null);
        llYesterdayView = null;
    }
}
