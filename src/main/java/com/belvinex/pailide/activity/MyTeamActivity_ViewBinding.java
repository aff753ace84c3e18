/*
 * Connects MyTeamActivity to its layout. It looks up each required view by id, casts it and stores
 * it in the matching activity field, then attaches click listeners that all forward to clickBtn.
 * Lookups search the given root view, so construction must happen after the content view is set.
 * unbind clears the fields and listeners and works only once; a second call throws.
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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.widget.CircleImageView;
import com.belvinex.pailide.widget.RiseNumberTextView;

public class MyTeamActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null afterwards marks the binding as released.
   */
  private MyTeamActivity target;

  /**
   * Views that received click listeners are kept so that unbind can detach those listeners.
   */
  private View tvApplyCashView;
  private View tvDetailsView;
  private View llFansView;
  private View llCouponView;
  private View tvRuleSpflView;
  private View tvRuleZtsyView;

  @UiThread
  public MyTeamActivity_ViewBinding(MyTeamActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTeamActivity_ViewBinding(final MyTeamActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error reported when the id is absent or the
    // view has another type.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", CircleImageView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
    target.mTvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'mTvProfit'", RiseNumberTextView.class);
    target.mTvBidChance = Utils.findRequiredViewAsType(source, R.id.tv_bid_chance, "field 'mTvBidChance'", TextView.class);
    target.mTvBidProfit = Utils.findRequiredViewAsType(source, R.id.tv_bid_profit, "field 'mTvBidProfit'", RiseNumberTextView.class);
    target.mRcvFansProfit = Utils.findRequiredViewAsType(source, R.id.rcv_fans_profit, "field 'mRcvFansProfit'", RecyclerView.class);
    target.mTvZtProfit = Utils.findRequiredViewAsType(source, R.id.tv_zt_profit, "field 'mTvZtProfit'", RiseNumberTextView.class);
    // The reused local variable holds each clickable view in turn before it is saved in its own
    // field.
    view = Utils.findRequiredView(source, R.id.tv_apply_cash, "method 'clickBtn'");
    tvApplyCashView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a fast double tap
    // calls clickBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details, "method 'clickBtn'");
    tvDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'clickBtn'");
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'clickBtn'");
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_spfl, "method 'clickBtn'");
    tvRuleSpflView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_ztsy, "method 'clickBtn'");
    tvRuleZtsyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeamActivity target = this.target;
    // Stops a second unbind from running on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call reaches the check above.
    this.target = null;

    // After this, the activity's null checks on mLoading make late network callbacks skip their
    // state updates.
    target.mRefresh = null;
    target.mLoading = null;
    target.mFooter = null;
    target.mIvUser = null;
    target.mTvFans = null;
    target.mTvCoupon = null;
    target.mTvProfit = null;
    target.mTvBidChance = null;
    target.mTvBidProfit = null;
    target.mRcvFansProfit = null;
    target.mTvZtProfit = null;

    // Detaching each listener drops its reference to the activity before the stored view is
    // cleared.
    tvApplyCashView.setOnClickListener(null);
    tvApplyCashView = null;
    tvDetailsView.setOnClickListener(null);
    tvDetailsView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    tvRuleSpflView.setOnClickListener(null);
    tvRuleSpflView = null;
    tvRuleZtsyView.setOnClickListener(null);
    tvRuleZtsyView = null;
  }
}
