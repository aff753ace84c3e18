/*
 * Binds the views of AuctionGoodsDetailActivity by id under a root view and wires seven clickable
 * views to the activity's single onClick method. Each lookup fails if its id is missing or has the
 * wrong type. The clickable views are also kept in this class, so unbind can remove their
 * listeners after clearing the activity's fields. One of them, ll_look, has only a listener and no
 * field on the activity. unbind may run only once.
 */
package com.belvinex.pailide.activity;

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

public class AuctionGoodsDetailActivity_ViewBinding implements Unbinder {
  private AuctionGoodsDetailActivity target;

  /**
   * These references let unbind detach listeners even though the matching activity fields are set
   * to null first, and ll_look has no activity field at all.
   */
  private View ivBarView;
  private View ivBarRightView;
  private View tvAuctionRuleView;
  private View tvFollowView;
  private View tvGotoView;
  private View tvStatusView;
  private View llLookView;

  /**
   * Uses the window's decor view as the root, so it needs the content view to be set already.
   */
  @UiThread
  public AuctionGoodsDetailActivity_ViewBinding(AuctionGoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  @UiThread
  public AuctionGoodsDetailActivity_ViewBinding(final AuctionGoodsDetailActivity target,
      View source) {
    this.target = target;

    // A scratch variable, reused for each view that gets both a field and a listener.
    View view;
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mRlBar'", RelativeLayout.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // the id.
    view = Utils.findRequiredView(source, R.id.iv_bar, "field 'mIvBar' and method 'onClick'");
    target.mIvBar = Utils.castView(view, R.id.iv_bar, "field 'mIvBar'", ImageView.class);
    ivBarView = view;
    // ButterKnife's debouncing listener ignores further clicks on any such view until clicks are
    // re-enabled on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same target.onClick, so that method must branch on
        // v.getId().
        target.onClick(v);
      }
    });
    target.mTvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'mTvBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bar_right, "field 'mIvBarRight' and method 'onClick'");
    target.mIvBarRight = Utils.castView(view, R.id.iv_bar_right, "field 'mIvBarRight'", ImageView.class);
    ivBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler need only a typed lookup and are not stored in this class.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", GradationScrollView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // Two separate countdown views are bound, each to its own field.
    target.countdownView1 = Utils.findRequiredViewAsType(source, R.id.count_down_view1, "field 'countdownView1'", CountdownView.class);
    target.countdownView2 = Utils.findRequiredViewAsType(source, R.id.count_down_view2, "field 'countdownView2'", CountdownView.class);
    target.mLlCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'mLlCountDown'", LinearLayout.class);
    target.mIvClock = Utils.findRequiredViewAsType(source, R.id.iv_clock, "field 'mIvClock'", ImageView.class);
    // The rule label gets both a field and a debounced click listener, like the bar icons above.
    view = Utils.findRequiredView(source, R.id.tv_auction_rule, "field 'mTvRule' and method 'onClick'");
    target.mTvRule = Utils.castView(view, R.id.tv_auction_rule, "field 'mTvRule'", TextView.class);
    tvAuctionRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvQpj = Utils.findRequiredViewAsType(source, R.id.tv_qpj, "field 'mTvQpj'", TextView.class);
    target.mTvFdj = Utils.findRequiredViewAsType(source, R.id.tv_fdj, "field 'mTvFdj'", TextView.class);
    target.mTvBzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'mTvBzj'", TextView.class);
    target.mTvJjfd = Utils.findRequiredViewAsType(source, R.id.tv_jjfd, "field 'mTvJjfd'", TextView.class);
    target.mTvJjlx = Utils.findRequiredViewAsType(source, R.id.tv_jjlx, "field 'mTvJjlx'", TextView.class);
    target.mTvJjhb = Utils.findRequiredViewAsType(source, R.id.tv_jjhb, "field 'mTvJjhb'", TextView.class);
    target.mTvHblx = Utils.findRequiredViewAsType(source, R.id.tv_hblx, "field 'mTvHblx'", TextView.class);
    target.mLlDqj = Utils.findRequiredViewAsType(source, R.id.ll_dqj, "field 'mLlDqj'", LinearLayout.class);
    target.mTvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'mTvBg'", TextView.class);
    target.mTvDqj = Utils.findRequiredViewAsType(source, R.id.tv_dqj, "field 'mTvDqj'", TextView.class);
    target.mTvScj = Utils.findRequiredViewAsType(source, R.id.tv_scj, "field 'mTvScj'", TextView.class);
    target.mWebDetail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'mWebDetail'", LollipopFixedWebView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    // Follow, goto and status are wired the same way: lookup, cast, a saved reference, and a
    // listener to target.onClick.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClick'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto, "field 'mTvGoto' and method 'onClick'");
    target.mTvGoto = Utils.castView(view, R.id.tv_goto, "field 'mTvGoto'", TextView.class);
    tvGotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'onClick'");
    target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain typed lookups for the remaining display views, including the record list and the GIF
    // arrow.
    target.mTvPmlx = Utils.findRequiredViewAsType(source, R.id.tv_pmlx, "field 'mTvPmlx'", TextView.class);
    target.mIvDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'mIvDown'", ImageView.class);
    target.mIvUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'mIvUp'", ImageView.class);
    target.mRcvRecord = Utils.findRequiredViewAsType(source, R.id.rcv_record, "field 'mRcvRecord'", RecyclerView.class);
    target.mGifArrow = Utils.findRequiredViewAsType(source, R.id.gif_arrow, "field 'mGifArrow'", GifImageView.class);
    target.mIvBzj = Utils.findRequiredViewAsType(source, R.id.iv_bzj, "field 'mIvBzj'", RatioImageView.class);
    // Only a click method is bound here, so the description has no field, and unbind has no
    // activity field to clear for this view.
    view = Utils.findRequiredView(source, R.id.ll_look, "method 'onClick'");
    llLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must run on the same instance that bound the views, because the saved click views exist only
   * here.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuctionGoodsDetailActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound activity field to null so the activity no longer holds its views.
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
    target.mTvRule = null;
    target.mTvSubscribe = null;
    target.mTvTitle = null;
    target.mTvQpj = null;
    target.mTvFdj = null;
    target.mTvBzj = null;
    target.mTvJjfd = null;
    target.mTvJjlx = null;
    target.mTvJjhb = null;
    target.mTvHblx = null;
    target.mLlDqj = null;
    target.mTvBg = null;
    target.mTvDqj = null;
    target.mTvScj = null;
    target.mWebDetail = null;
    target.mLlBottom = null;
    target.mTvFollow = null;
    target.mTvGoto = null;
    target.mTvStatus = null;
    target.mTvPmlx = null;
    target.mIvDown = null;
    target.mIvUp = null;
    target.mRcvRecord = null;
    target.mGifArrow = null;
    target.mIvBzj = null;

    // Removes each listener through the saved reference and then drops it, so no view keeps a
    // listener that points at the activity.
    ivBarView.setOnClickListener(null);
    ivBarView = null;
    ivBarRightView.setOnClickListener(null);
    ivBarRightView = null;
    tvAuctionRuleView.setOnClickListener(null);
    tvAuctionRuleView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvGotoView.setOnClickListener(null);
    tvGotoView = null;
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
    // ll_look can be reached only through this saved reference, because the activity has no field
    // for it.
    llLookView.setOnClickListener(null);
    llLookView = null;
  }
}
