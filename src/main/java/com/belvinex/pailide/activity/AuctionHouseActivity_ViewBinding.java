/*
 * Binds the auction-house screen's views and click handlers onto an AuctionHouseActivity with
 * ButterKnife, and clears them again in unbind. The constructor looks up each view by id under a
 * root view and stores it in the activity's field. Two views, iv_auction and iv_back, also get
 * debounced listeners that call the activity's onClick. Those two views are kept in fields of the
 * binding so that unbind can detach their listeners after it has nulled the activity's fields.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.widget.BubbleView;

import pl.droidsonroids.gif.GifImageView;

public class AuctionHouseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private AuctionHouseActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View ivAuctionView;

  private View ivBackView;

  @UiThread
  public AuctionHouseActivity_ViewBinding(AuctionHouseActivity target) {
    // With no explicit root, the lookup runs under the window's decor view, so the activity must
    // already have called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionHouseActivity_ViewBinding(final AuctionHouseActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type, and the quoted
    // text names the field in that error.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRcvAuction = Utils.findRequiredViewAsType(source, R.id.rcv_auction, "field 'mRcvAuction'", RecyclerView.class);
    // This view is both a field and a click target, so it is found as a plain View, then cast for
    // the field, and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_auction, "field 'mIvAuction' and method 'onClick'");
    target.mIvAuction = Utils.castView(view, R.id.iv_auction, "field 'mIvAuction'", ImageView.class);
    ivAuctionView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvAuctioned = Utils.findRequiredViewAsType(source, R.id.tv_auctioned, "field 'mTvAuctioned'", TextView.class);
    target.mTvLjhb = Utils.findRequiredViewAsType(source, R.id.tv_ljhb, "field 'mTvLjhb'", TextView.class);
    target.mTvDqj = Utils.findRequiredViewAsType(source, R.id.tv_dqj, "field 'mTvDqj'", TextView.class);
    target.mTvBzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'mTvBzj'", TextView.class);
    target.mLlNoAuction = Utils.findRequiredViewAsType(source, R.id.ll_no_auction, "field 'mLlNoAuction'", LinearLayout.class);
    target.mRlAuction = Utils.findRequiredViewAsType(source, R.id.rl_auction, "field 'mRlAuction'", RelativeLayout.class);
    target.mRlAuctionList = Utils.findRequiredViewAsType(source, R.id.rl_auction_list, "field 'mRlAuctionList'", RelativeLayout.class);
    target.mLlFinishTime = Utils.findRequiredViewAsType(source, R.id.line_finish_time, "field 'mLlFinishTime'", LinearLayout.class);
    target.bigCountDownView = Utils.findRequiredViewAsType(source, R.id.big_count_down_view, "field 'bigCountDownView'", CountdownView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'countdownView'", CountdownView.class);
    target.mLlAuctionLoading = Utils.findRequiredViewAsType(source, R.id.ll_auction_loading, "field 'mLlAuctionLoading'", LinearLayout.class);
    target.mLlNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
    target.mVfNotice = Utils.findRequiredViewAsType(source, R.id.vf_notice, "field 'mVfNotice'", ViewFlipper.class);
    target.mBubbleView = Utils.findRequiredViewAsType(source, R.id.bubble_view, "field 'mBubbleView'", BubbleView.class);
    target.mIvGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mIvGoods'", ImageView.class);
    target.mGifArrow = Utils.findRequiredViewAsType(source, R.id.gif_arrow, "field 'mGifArrow'", GifImageView.class);
    // The back icon gets only a listener and no activity field, so the description mentions just
    // the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionHouseActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mRcvAuction = null;
    target.mIvAuction = null;
    target.mTvAuctioned = null;
    target.mTvLjhb = null;
    target.mTvDqj = null;
    target.mTvBzj = null;
    target.mLlNoAuction = null;
    target.mRlAuction = null;
    target.mRlAuctionList = null;
    target.mLlFinishTime = null;
    target.bigCountDownView = null;
    target.countdownView = null;
    target.mLlAuctionLoading = null;
    target.mLlNotice = null;
    target.mVfNotice = null;
    target.mBubbleView = null;
    target.mIvGoods = null;
    target.mGifArrow = null;

    // Listeners are detached so the anonymous classes, which capture the activity, no longer hang
    // off the views.
    ivAuctionView.setOnClickListener(null);
    ivAuctionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
