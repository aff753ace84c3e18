/*
 * Wires SearchActivity's annotated fields to views found by id in the layout. It routes taps on
 * the search and clear buttons to clickBtn. unbind reverses this by nulling the fields and
 * removing the click listeners. It may be called only once per binding.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.belvinex.pailide.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View tvSearchView;
  private View ivClearView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no root view given, binding searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view is of another type,
    // and the message names the field.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mLlNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'mLlNoContent'", LinearLayout.class);
    target.mRcvSearch = Utils.findRequiredViewAsType(source, R.id.rcv_search, "field 'mRcvSearch'", RecyclerView.class);
    target.mLlHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'mLlHot'", LinearLayout.class);
    target.mRcvHot = Utils.findRequiredViewAsType(source, R.id.rcv_hot, "field 'mRcvHot'", RecyclerView.class);
    View view;
    // Both buttons share clickBtn, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'clickBtn'");
    tvSearchView = view;
    // A debouncing listener is used, so rapid repeated taps do not start several searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'clickBtn'");
    ivClearView = view;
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
    SearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mRefresh = null;
    target.mFooter = null;
    target.mLlNoContent = null;
    target.mRcvSearch = null;
    target.mLlHot = null;
    target.mRcvHot = null;

    // Removing the listeners drops the anonymous classes that hold the activity, after which the
    // stored views are released.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
