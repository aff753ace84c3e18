/*
 * Binds MyWalletActivity's annotated fields and click method. The constructor looks up each
 * required view under the source view, casts it and writes it into the activity, then installs
 * debounced click listeners that forward both clickable containers to clickBtn. unbind reverses
 * this by nulling the fields and removing the listeners, and it may run only once.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View applyProfitView;

  private View detailRecordView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the content view
    // must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mTvUsableProfit = Utils.findRequiredViewAsType(source, R.id.tv_usable_profit, "field 'mTvUsableProfit'", TextView.class);
    target.mTvSumProfit = Utils.findRequiredViewAsType(source, R.id.tv_sum_profit, "field 'mTvSumProfit'", TextView.class);
    target.mTvTodayProfit = Utils.findRequiredViewAsType(source, R.id.tv_today_profit, "field 'mTvTodayProfit'", TextView.class);
    target.mRcvDetail = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mRcvDetail'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_apply_profit, "method 'clickBtn'");
    // The clickable views are kept in fields so unbind can remove their listeners later.
    applyProfitView = view;
    // The debouncing listener ignores clicks that arrive before the main thread has re-enabled it,
    // so a fast double tap calls clickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_detail_record, "method 'clickBtn'");
    detailRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mLoading = null;
    target.mTvUsableProfit = null;
    target.mTvSumProfit = null;
    target.mTvTodayProfit = null;
    target.mRcvDetail = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    applyProfitView.setOnClickListener(null);
    applyProfitView = null;
    detailRecordView.setOnClickListener(null);
    detailRecordView = null;
  }
}
