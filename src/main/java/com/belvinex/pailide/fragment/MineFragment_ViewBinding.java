/*
 * Connects MineFragment to its inflated view: it looks up each required view, stores it straight
 * into the fragment's fields, and gives the clickable ones a listener that forwards to clickBtn.
 * The constructor must finish before the fragment touches those fields, and unbind() undoes both
 * halves, nulling the fragment fields and detaching every listener held here. Click targets are
 * tracked in this object rather than in the fragment, so unbind() is the only code that reaches
 * them.
 */
package com.belvinex.pailide.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.widget.CircleImageView;

/**
 * Binds MineFragment's views on the fragment root and sends clicks from its 22 entries to
 * target.clickBtn, which switches on the view id. unbind() releases all of them and may run only
 * once.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); a null here marks the bindings as already
   * cleared.
   */
  private MineFragment target;

  /**
   * Clickable views held only so unbind() can detach their listeners; nothing else reads them.
   */
  private View llWalletView;
  private View llProfitView;
  private View llRecordView;
  private View llApplyStoreView;
  private View llAddressView;
  private View tvCouponView;
  private View llAllView;
  private View llCustomServiceView;
  private View llDshView;
  private View llDfkView;
  private View llFansView;
  private View llInviteView;
  private View ivSetView;
  private View llDfhView;
  private View llYwcView;
  private View llMyAuctionView;
  private View llVipView;
  private View llFrozenBondView;
  private View llUsableBondView;
  private View llProblemFeedbackView;
  private View ivUserView;
  private View llPlayGuideView;

  /**
   * Main thread only, because every line below reads or changes views of source.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or is not of the given type, so fragment_mine and
    // the field types must stay in step. Each clickable view is kept in a field so unbind() can
    // remove its listener; the debouncing listener drops a repeated tap that arrives before the
    // first is handled.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'mIvUser' and method 'clickBtn'");
    // iv_user is the one view that is both a fragment field and a click target, so it is cast into
    // mIvUser and also stored in ivUserView for unbind().
    target.mIvUser = Utils.castView(view, R.id.iv_user, "field 'mIvUser'", CircleImageView.class);
    ivUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // clicked is the tapped view, so clickBtn has to tell the entries apart by its id; every
        // listener here forwards to the same method.
        target.clickBtn(clicked);
      }
    });
    // Display-only views: they become fragment fields with no listener, so nothing about them is
    // kept in this object.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvMemberLevel = Utils.findRequiredViewAsType(source, R.id.iv_member_level, "field 'mIvMemberLevel'", ImageView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mTvProfit = Utils.findRequiredViewAsType(source, R.id.tv_my_profit, "field 'mTvProfit'", TextView.class);
    target.mTvKybzj = Utils.findRequiredViewAsType(source, R.id.tv_my_kybzj, "field 'mTvKybzj'", TextView.class);
    target.mTvDjbzj = Utils.findRequiredViewAsType(source, R.id.tv_my_djbzj, "field 'mTvDjbzj'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_my_fans, "field 'mTvFans'", TextView.class);
    target.mTvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'mTvNum1'", TextView.class);
    target.mTvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'mTvNum2'", TextView.class);
    target.mTvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num3, "field 'mTvNum3'", TextView.class);
    target.mTvNum4 = Utils.findRequiredViewAsType(source, R.id.tv_num4, "field 'mTvNum4'", TextView.class);
    target.mRlMineTitle = Utils.findRequiredViewAsType(source, R.id.rl_mine_title, "field 'mRlMineTitle'", RelativeLayout.class);
    // The ids lv_shop and lv_agent feed the fields mLlShop and mLlAgent; the id is what must exist
    // in the layout, whatever the field is called.
    target.mLlShop = Utils.findRequiredViewAsType(source, R.id.lv_shop, "field 'mLlShop'", LinearLayout.class);
    target.mLlAgent = Utils.findRequiredViewAsType(source, R.id.lv_agent, "field 'mLlAgent'", LinearLayout.class);
    // From here on each view is a click target only: no fragment field receives it, and the view
    // field set next is its one reference here.
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'clickBtn'");
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_profit, "method 'clickBtn'");
    llProfitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    // Adding an entry takes three matching steps: a view field above, a lookup and listener here,
    // and a clear in unbind(). A missing clear leaves a listener that still holds the fragment.
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'clickBtn'");
    llRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_store, "method 'clickBtn'");
    llApplyStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'clickBtn'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    // tv_coupon is bound as a click target exactly like the ll_ entries; the id prefix does not
    // change how it is handled.
    view = Utils.findRequiredView(source, R.id.tv_coupon, "method 'clickBtn'");
    tvCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'clickBtn'");
    llAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_custom_service, "method 'clickBtn'");
    llCustomServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    // ll_dsh, ll_dfk, ll_dfh and ll_ywc are separate entries with separate listeners, and
    // registration order has no effect because clickBtn tells them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_dsh, "method 'clickBtn'");
    llDshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dfk, "method 'clickBtn'");
    llDfkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'clickBtn'");
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'clickBtn'");
    llInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    // A click target needs no cast, since findRequiredView returns a plain View, so the layout may
    // use any view type for iv_set.
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'clickBtn'");
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dfh, "method 'clickBtn'");
    llDfhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ywc, "method 'clickBtn'");
    llYwcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_auction, "method 'clickBtn'");
    llMyAuctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vip, "method 'clickBtn'");
    llVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    // Each lookup throws before its listener is set, so a missing id stops the constructor
    // partway, with earlier listeners already attached and this object never returned.
    view = Utils.findRequiredView(source, R.id.ll_frozen_bond, "method 'clickBtn'");
    llFrozenBondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_usable_bond, "method 'clickBtn'");
    llUsableBondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_problem_feedback, "method 'clickBtn'");
    llProblemFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    // This is the last lookup: once the constructor returns, all 22 view fields here are non-null,
    // which unbind() relies on.
    view = Utils.findRequiredView(source, R.id.ll_play_guide, "method 'clickBtn'");
    llPlayGuideView = view;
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
    // Read into a local first because this.target is nulled below while the fragment fields still
    // need clearing.
    MineFragment target = this.target;
    // A second unbind() throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes, so any later unbind() hits the check above even if this one
    // threw partway.
    this.target = null;

    // After this the fragment's view fields read null, so fragment code running after unbind()
    // must not use them.
    target.mIvUser = null;
    target.mTvName = null;
    target.mIvMemberLevel = null;
    target.mTvPhone = null;
    target.mRefresh = null;
    target.mLoading = null;
    target.mTvProfit = null;
    target.mTvKybzj = null;
    target.mTvDjbzj = null;
    target.mTvFans = null;
    target.mTvNum1 = null;
    target.mTvNum2 = null;
    target.mTvNum3 = null;
    target.mTvNum4 = null;
    target.mRlMineTitle = null;
    target.mLlShop = null;
    target.mLlAgent = null;

    // Listeners are removed because they capture target and would otherwise keep it reachable.
    llWalletView.setOnClickListener(null);
    // The view reference is dropped too, so this object stops holding any part of the view tree.
    llWalletView = null;
    llProfitView.setOnClickListener(null);
    llProfitView = null;
    llRecordView.setOnClickListener(null);
    llRecordView = null;
    llApplyStoreView.setOnClickListener(null);
    llApplyStoreView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    tvCouponView.setOnClickListener(null);
    tvCouponView = null;
    llAllView.setOnClickListener(null);
    llAllView = null;
    llCustomServiceView.setOnClickListener(null);
    llCustomServiceView = null;
    // Each pair touches only its own view, so the clearing order need not match the binding order.
    llDshView.setOnClickListener(null);
    llDshView = null;
    llDfkView.setOnClickListener(null);
    llDfkView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    llInviteView.setOnClickListener(null);
    llInviteView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    llDfhView.setOnClickListener(null);
    llDfhView = null;
    llYwcView.setOnClickListener(null);
    llYwcView = null;
    llMyAuctionView.setOnClickListener(null);
    llMyAuctionView = null;
    llVipView.setOnClickListener(null);
    llVipView = null;
    llFrozenBondView.setOnClickListener(null);
    llFrozenBondView = null;
    llUsableBondView.setOnClickListener(null);
    llUsableBondView = null;
    llProblemFeedbackView.setOnClickListener(null);
    llProblemFeedbackView = null;
    // ivUserView was bound first but is cleared near the end; mIvUser above is the same view,
    // already nulled in the fragment.
    ivUserView.setOnClickListener(null);
    ivUserView = null;
    // No null checks are needed here: the constructor either set every view field or threw, so no
    // half-built instance reaches unbind().
    llPlayGuideView.setOnClickListener(null);
    llPlayGuideView = null;
  }
}
