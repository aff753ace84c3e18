/*
 * Binds the bond screen's views into a MyBondActivity and sends taps on six of them to its
 * clickBtn method, looking each one up from a root view. The constructor fills nine activity
 * fields, keeps its own reference to every clickable view and gives each a debouncing click
 * listener. unbind later undoes both steps. A binding must be built after the activity's layout is
 * set, and unbind may run only once.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;

public class MyBondActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already cleared.
   */
  private MyBondActivity target;

  /**
   * Clickable views are kept here, apart from the activity fields, so unbind can detach their
   * listeners; only ll_bond2 is also stored in the activity, as mLlBond2.
   */
  private View llBond2View;

  private View tvRechargeView;

  private View ivRechargeView;

  private View llApplyBondView;

  private View llBondDetailView;

  private View llBondApplyDetailView;

  @UiThread
  public MyBondActivity_ViewBinding(MyBondActivity target) {
    // Searches from the window's decor view, so setContentView must already have run or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBondActivity_ViewBinding(final MyBondActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mTvBond1 = Utils.findRequiredViewAsType(source, R.id.tv_bzj1, "field 'mTvBond1'", TextView.class);
    target.mTvBond2 = Utils.findRequiredViewAsType(source, R.id.tv_bzj2, "field 'mTvBond2'", TextView.class);
    target.mTvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'mTvType1'", TextView.class);
    target.mTvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'mTvType2'", TextView.class);
    target.mLlBond1 = Utils.findRequiredViewAsType(source, R.id.ll_bond1, "field 'mLlBond1'", LinearLayout.class);
    // ll_bond2 is both a field and a click target, so it is found as a plain View first and then
    // cast for the field, while the uncast view gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_bond2, "field 'mLlBond2' and method 'clickBtn'");
    target.mLlBond2 = Utils.castView(view, R.id.ll_bond2, "field 'mLlBond2'", LinearLayout.class);
    llBond2View = view;
    // The debouncing listener drops a rapid second tap, so one double tap does not run clickBtn
    // twice; clickBtn receives the tapped View as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    target.mLlNoBond = Utils.findRequiredViewAsType(source, R.id.ll_no_bond, "field 'mLlNoBond'", LinearLayout.class);
    // tv_recharge has no activity field and is looked up only to carry the click listener.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'clickBtn'");
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recharge, "method 'clickBtn'");
    ivRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_bond, "method 'clickBtn'");
    llApplyBondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bond_detail, "method 'clickBtn'");
    llBondDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bond_apply_detail, "method 'clickBtn'");
    llBondApplyDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBondActivity target = this.target;
    // target is cleared before anything else, so a second call to unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mRefresh = null;
    target.mTvBond1 = null;
    target.mTvBond2 = null;
    target.mTvType1 = null;
    target.mTvType2 = null;
    target.mLlBond1 = null;
    target.mLlBond2 = null;
    target.mLlNoBond = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // target.
    llBond2View.setOnClickListener(null);
    llBond2View = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    ivRechargeView.setOnClickListener(null);
    ivRechargeView = null;
    llApplyBondView.setOnClickListener(null);
    llApplyBondView = null;
    llBondDetailView.setOnClickListener(null);
    llBondDetailView = null;
    llBondApplyDetailView.setOnClickListener(null);
    llBondApplyDetailView = null;
  }
}
