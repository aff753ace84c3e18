/*
 * Connects ProfitRechargeActivity's bound view fields and its clickBtn handler to views found
 * under a root view, and unbind reverses all of it. The one-argument constructor uses the window's
 * decor view as that root. Each of the three clickable views gets a DebouncingOnClickListener that
 * forwards to clickBtn. References to these views are kept so unbind can remove their listeners.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinex.pailide.R;

public class ProfitRechargeActivity_ViewBinding implements Unbinder {
  private ProfitRechargeActivity target;

  private View viewIvRecharge;

  private View viewLlZfb;

  private View viewLlWx;

  @UiThread
  public ProfitRechargeActivity_ViewBinding(ProfitRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfitRechargeActivity_ViewBinding(final ProfitRechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name goes into that error message.
    target.mTvBond = Utils.findRequiredViewAsType(source, R.id.tv_bond, "field 'mTvBond'", TextView.class);
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'mEtPrice'", EditText.class);
    target.mIvZfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'mIvZfb'", ImageView.class);
    target.mIvWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'mIvWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_recharge, "method 'clickBtn'");
    viewIvRecharge = view;
    // A debouncing listener collapses rapid repeated taps, so a double tap on iv_recharge does not
    // send two payBond requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zfb, "method 'clickBtn'");
    viewLlZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'clickBtn'");
    viewLlWx = view;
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
    ProfitRechargeActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBond = null;
    target.mEtPrice = null;
    target.mIvZfb = null;
    target.mIvWx = null;

    // Clearing the listeners stops these views from calling back into an activity that has been
    // unbound.
    viewIvRecharge.setOnClickListener(null);
    viewIvRecharge = null;
    viewLlZfb.setOnClickListener(null);
    viewLlZfb = null;
    viewLlWx.setOnClickListener(null);
    viewLlWx = null;
  }
}
