/*
 * Binds the auction-house activity's views to its fields and sends taps on two of them to its
 * onClick, then reverses all of it on unbind. The one-argument constructor uses the window's decor
 * view as the root, and the two-argument one looks up each view by id. Each view found for a click
 * is kept in a field of this class, so unbind can detach its listener later. unbind may run only
 * once, because it clears the target and later checks that reference.
 */
package com.belvinex.pailide.ui.store;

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

public class StoreAuctionHouseActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here is how unbind detects that the bindings were already cleared.
   */
  private StoreAuctionHouseActivity target;

  /**
   * Kept here as well as in the activity's mIvAuction field, because unbind nulls that field
   * before it removes this view's click listener.
   */
  private View ivAuctionView;

  private View ivBackView;

  @UiThread
  public StoreAuctionHouseActivity_ViewBinding(StoreAuctionHouseActivity target) {
    // The decor view is the root of the whole window, so the layout must already be inflated into
    // it, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreAuctionHouseActivity_ViewBinding(final StoreAuctionHouseActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife's findRequiredViewAsType throws IllegalStateException if the id is absent or the
    // view is not of the given class; the quoted string is only used in that message.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRcvAuction = Utils.findRequiredViewAsType(source, R.id.rcv_auction, "field 'mRcvAuction'", RecyclerView.class);
    // One lookup serves both the field and the click listener; castView then checks the view's
    // type against ImageView.
    view = Utils.findRequiredView(source, R.id.iv_auction, "field 'mIvAuction' and method 'onClick'");
    target.mIvAuction = Utils.castView(view, R.id.iv_auction, "field 'mIvAuction'", ImageView.class);
    ivAuctionView = view;
    // Butterknife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a fast double tap gives one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAuctioned = Utils.findRequiredViewAsType(source, R.id.tv_auctioned, "field 'mTvAuctioned'", TextView.class);
    target.mTvLjhb = Utils.findRequiredViewAsType(source, R.id.tv_ljhb, "field 'mTvLjhb'", TextView.class);
    target.mTvDqj = Utils.findRequiredViewAsType(source, R.id.tv_dqj, "field 'mTvDqj'", TextView.class);
    target.mTvBzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'mTvBzj'", TextView.class);
    target.mLlNoAuction = Utils.findRequiredViewAsType(source, R.id.ll_no_auction, "field 'mLlNoAuction'", LinearLayout.class);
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
    // The back view gets only a click binding and no field on the activity, so ivBackView is the
    // only reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    StoreAuctionHouseActivity target = this.target;
    // A second unbind throws instead of passing silently, so a double release shows up at once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so any unbind after this one fails the check above.
    this.target = null;

    target.mLoading = null;
    target.mRcvAuction = null;
    target.mIvAuction = null;
    target.mTvAuctioned = null;
    target.mTvLjhb = null;
    target.mTvDqj = null;
    target.mTvBzj = null;
    target.mLlNoAuction = null;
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

    // The anonymous listeners captured the activity, so removing them stops the views from keeping
    // it reachable after unbind.
    ivAuctionView.setOnClickListener(null);
    ivAuctionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
