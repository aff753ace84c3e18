/*
 * Binds the goods-detail activity's views to its fields and sends taps on six views to its single
 * onClick method, so onClick must tell the views apart by the view it receives. The one-argument
 * constructor starts from the window's decor view. The two-argument one finds each view by id,
 * checks its type, and keeps each clickable view in a field of this class. unbind nulls the 32
 * activity fields, then detaches the six listeners, and it may run only once.
 */
package com.belvinex.pailide.ui.store;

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

import cn.iwgang.countdownview.CountdownView;

import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.widget.GradationScrollView;
import com.belvinex.pailide.widget.LollipopFixedWebView;
import com.belvinex.pailide.widget.RatioImageView;
import com.youth.banner.Banner;

import pl.droidsonroids.gif.GifImageView;

public class StoreGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here tells unbind that the bindings are already cleared.
   */
  private StoreGoodsDetailActivity target;

  /**
   * Stores the clickable views here so unbind can remove their listeners after the activity's own
   * fields have been nulled.
   */
  private View ivBarView;

  private View ivBarRightView;

  private View tvFollowView;

  private View tvGotoView;

  /**
   * The auction-rule and look views exist only here, since the activity has no fields for them.
   */
  private View tvAuctionRuleView;

  private View llLookView;

  @UiThread
  public StoreGoodsDetailActivity_ViewBinding(StoreGoodsDetailActivity target) {
    // The decor view covers the whole window, so the layout must already be inflated, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreGoodsDetailActivity_ViewBinding(final StoreGoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent or the view has the
    // wrong class; the quoted text only labels that error.
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mRlBar'", RelativeLayout.class);
    // One lookup serves both the field and the listener; castView then checks that the view is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_bar, "field 'mIvBar' and method 'onClick'");
    target.mIvBar = Utils.castView(view, R.id.iv_bar, "field 'mIvBar'", ImageView.class);
    ivBarView = view;
    // All six listeners call the same target.onClick and pass the clicked view p0. Butterknife's
    // debouncing ignores repeat clicks until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'mTvBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bar_right, "field 'mIvBarRight' and method 'onClick'");
    target.mIvBarRight = Utils.castView(view, R.id.iv_bar_right, "field 'mIvBarRight'", ImageView.class);
    ivBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    // The layout element must be exactly this custom scroll view class, or its subclass, or the
    // type check fails.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", GradationScrollView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.countdownView1 = Utils.findRequiredViewAsType(source, R.id.count_down_view1, "field 'countdownView1'", CountdownView.class);
    target.countdownView2 = Utils.findRequiredViewAsType(source, R.id.count_down_view2, "field 'countdownView2'", CountdownView.class);
    target.mLlCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'mLlCountDown'", LinearLayout.class);
    target.mIvClock = Utils.findRequiredViewAsType(source, R.id.iv_clock, "field 'mIvClock'", ImageView.class);
    target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvQpj = Utils.findRequiredViewAsType(source, R.id.tv_qpj, "field 'mTvQpj'", TextView.class);
    target.mTvFdj = Utils.findRequiredViewAsType(source, R.id.tv_fdj, "field 'mTvFdj'", TextView.class);
    target.mTvBzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'mTvBzj'", TextView.class);
    target.mTvJjfd = Utils.findRequiredViewAsType(source, R.id.tv_jjfd, "field 'mTvJjfd'", TextView.class);
    target.mTvJjlx = Utils.findRequiredViewAsType(source, R.id.tv_jjlx, "field 'mTvJjlx'", TextView.class);
    target.mTvJjhb = Utils.findRequiredViewAsType(source, R.id.tv_jjhb, "field 'mTvJjhb'", TextView.class);
    target.mTvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'mTvBg'", TextView.class);
    target.mTvDqj = Utils.findRequiredViewAsType(source, R.id.tv_dqj, "field 'mTvDqj'", TextView.class);
    target.mTvScj = Utils.findRequiredViewAsType(source, R.id.tv_scj, "field 'mTvScj'", TextView.class);
    // The web view is bound as the project's LollipopFixedWebView, so the layout must declare that
    // class and not a plain WebView.
    target.mWebDetail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'mWebDetail'", LollipopFixedWebView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClick'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto, "field 'mTvGoto' and method 'onClick'");
    target.mTvGoto = Utils.castView(view, R.id.tv_goto, "field 'mTvGoto'", TextView.class);
    tvGotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvPmlx = Utils.findRequiredViewAsType(source, R.id.tv_pmlx, "field 'mTvPmlx'", TextView.class);
    target.mIvDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'mIvDown'", ImageView.class);
    target.mIvUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'mIvUp'", ImageView.class);
    target.mRcvRecord = Utils.findRequiredViewAsType(source, R.id.rcv_record, "field 'mRcvRecord'", RecyclerView.class);
    target.mGifArrow = Utils.findRequiredViewAsType(source, R.id.gif_arrow, "field 'mGifArrow'", GifImageView.class);
    target.mIvBzj = Utils.findRequiredViewAsType(source, R.id.iv_bzj, "field 'mIvBzj'", RatioImageView.class);
    // Bound only for its click, with no activity field, so tvAuctionRuleView holds the only
    // reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.tv_auction_rule, "method 'onClick'");
    tvAuctionRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the rule view, this view is bound only for its click and is kept only in llLookView.
    view = Utils.findRequiredView(source, R.id.ll_look, "method 'onClick'");
    llLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreGoodsDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing, so a repeated release is caught at once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so any later unbind fails the null check even though the fields below are
    // still being reset.
    this.target = null;

    // After this the activity sees null in every bound field, so code that runs after unbind must
    // not touch these views.
    target.mRlBar = null;
    target.mIvBar = null;
    target.mTvBar = null;
    target.mIvBarRight = null;
    target.mLoading = null;
    target.mScrollView = null;
    target.mBanner = null;
    target.countdownView1 = null;
    target.countdownView2 = null;
    target.mLlCountDown = null;
    target.mIvClock = null;
    target.mTvSubscribe = null;
    target.mTvTitle = null;
    target.mTvQpj = null;
    target.mTvFdj = null;
    target.mTvBzj = null;
    target.mTvJjfd = null;
    target.mTvJjlx = null;
    target.mTvJjhb = null;
    target.mTvBg = null;
    target.mTvDqj = null;
    target.mTvScj = null;
    target.mWebDetail = null;
    target.mTvFollow = null;
    target.mTvGoto = null;
    target.mTvStatus = null;
    target.mTvPmlx = null;
    target.mIvDown = null;
    target.mIvUp = null;
    target.mRcvRecord = null;
    target.mGifArrow = null;
    target.mIvBzj = null;

    // The anonymous listeners captured the activity. Removing them stops the views from keeping it
    // reachable, and the local fields are then dropped too.
    ivBarView.setOnClickListener(null);
    ivBarView = null;
    ivBarRightView.setOnClickListener(null);
    ivBarRightView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvGotoView.setOnClickListener(null);
    tvGotoView = null;
    tvAuctionRuleView.setOnClickListener(null);
    tvAuctionRuleView = null;
    llLookView.setOnClickListener(null);
    llLookView = null;
  }
}
