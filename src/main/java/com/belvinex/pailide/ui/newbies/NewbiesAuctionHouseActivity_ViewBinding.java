/*
 * Binds the views of the newbies auction-house activity and routes the clicks of two of them to
 * its onClick method. The constructor looks up each required view under a root view, stores most
 * of them in the activity's fields and installs debounced click listeners on the auction image and
 * the back button. It keeps its own references to those two clickable views so that unbind can
 * detach their listeners later. unbind may run once: it nulls every bound field and listener, and
 * a second call throws.
 */
package com.belvinex.pailide.ui.newbies;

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

import pl.droidsonroids.gif.GifImageView;

public class NewbiesAuctionHouseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, which uses the null value to detect a
   * repeated call.
   */
  private NewbiesAuctionHouseActivity target;

  /**
   * Kept only so unbind can remove the listener installed on this view.
   */
  private View ivAuctionView;

  /**
   * The activity has no field for the back button, so this is the only reference to it that unbind
   * can use.
   */
  private View ivBackView;

  @UiThread
  public NewbiesAuctionHouseActivity_ViewBinding(NewbiesAuctionHouseActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity when this runs, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewbiesAuctionHouseActivity_ViewBinding(final NewbiesAuctionHouseActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent under source or the
    // view has the wrong type; the quoted description is what that error message names.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRcvAuction = Utils.findRequiredViewAsType(source, R.id.rcv_auction, "field 'mRcvAuction'", RecyclerView.class);
    // Looked up once without a cast because the same view both fills mIvAuction and receives the
    // click listener below.
    view = Utils.findRequiredView(source, R.id.iv_auction, "field 'mIvAuction' and method 'onClick'");
    target.mIvAuction = Utils.castView(view, R.id.iv_auction, "field 'mIvAuction'", ImageView.class);
    ivAuctionView = view;
    // The debouncing listener ignores a click that arrives before an earlier debounced click has
    // been re-enabled on the main thread. The anonymous class captures target, so the view keeps
    // the activity reachable until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAuctioned = Utils.findRequiredViewAsType(source, R.id.tv_auctioned, "field 'mTvAuctioned'", TextView.class);
    target.mTvLjhb = Utils.findRequiredViewAsType(source, R.id.tv_ljhb, "field 'mTvLjhb'", TextView.class);
    target.mTvDqj = Utils.findRequiredViewAsType(source, R.id.tv_dqj, "field 'mTvDqj'", TextView.class);
    target.mLlNoAuction = Utils.findRequiredViewAsType(source, R.id.ll_no_auction, "field 'mLlNoAuction'", LinearLayout.class);
    target.mRlAuctionList = Utils.findRequiredViewAsType(source, R.id.rl_auction_list, "field 'mRlAuctionList'", RelativeLayout.class);
    target.mLlFinishTime = Utils.findRequiredViewAsType(source, R.id.line_finish_time, "field 'mLlFinishTime'", LinearLayout.class);
    target.bigCountDownView = Utils.findRequiredViewAsType(source, R.id.big_count_down_view, "field 'bigCountDownView'", CountdownView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'countdownView'", CountdownView.class);
    target.mLlAuctionLoading = Utils.findRequiredViewAsType(source, R.id.ll_auction_loading, "field 'mLlAuctionLoading'", LinearLayout.class);
    target.mLlNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
    target.mVfNotice = Utils.findRequiredViewAsType(source, R.id.vf_notice, "field 'mVfNotice'", ViewFlipper.class);
    target.mIvGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mIvGoods'", ImageView.class);
    target.mGifArrow = Utils.findRequiredViewAsType(source, R.id.gif_arrow, "field 'mGifArrow'", GifImageView.class);
    // Only a method is bound here, so the description mentions no field and no cast follows.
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
    NewbiesAuctionHouseActivity target = this.target;
    // A second unbind fails here instead of dereferencing the listener fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mRcvAuction = null;
    target.mIvAuction = null;
    target.mTvAuctioned = null;
    target.mTvLjhb = null;
    target.mTvDqj = null;
    target.mLlNoAuction = null;
    target.mRlAuctionList = null;
    target.mLlFinishTime = null;
    target.bigCountDownView = null;
    target.countdownView = null;
    target.mLlAuctionLoading = null;
    target.mLlNotice = null;
    target.mVfNotice = null;
    target.mIvGoods = null;
    target.mGifArrow = null;

    // Removing the listeners drops the captured target reference that the views still hold after
    // the activity's fields are cleared.
    ivAuctionView.setOnClickListener(null);
    ivAuctionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
