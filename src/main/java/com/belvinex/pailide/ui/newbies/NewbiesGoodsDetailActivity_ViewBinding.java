/*
 * Binds the views of the newbies goods-detail activity: it fills the activity's view fields and
 * sends clicks from seven views to the activity's single onClick method, which receives the
 * clicked view. Construction must happen after the activity's layout is in place, because every
 * lookup is required and throws when its id is missing. Each clickable view is also kept in a
 * private field of this binding so that unbind can detach its listener. unbind then clears every
 * field set here; calling it a second time throws IllegalStateException.
 */
package com.belvinex.pailide.ui.newbies;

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
import com.youth.banner.Banner;

import pl.droidsonroids.gif.GifImageView;

public class NewbiesGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call; unbind relies on that null value to
   * reject repeated calls.
   */
  private NewbiesGoodsDetailActivity target;

  /**
   * This field and the six below hold the clicked views for unbind. Two of them, tv_auction_rule
   * and ll_look, are referenced only here, because the activity gets no field for them.
   */
  private View ivBarView;

  private View ivBarRightView;

  private View tvFollowView;

  private View tvGotoView;

  private View tvStatusView;

  private View tvAuctionRuleView;

  private View llLookView;

  @UiThread
  public NewbiesGoodsDetailActivity_ViewBinding(NewbiesGoodsDetailActivity target) {
    // Searches the whole window hierarchy starting from the decor view. This works only once the
    // content view has been set, since each lookup below is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewbiesGoodsDetailActivity_ViewBinding(final NewbiesGoodsDetailActivity target,
      View source) {
    // Stored first, so that unbind has an activity to clear even if a later lookup in this
    // constructor throws.
    this.target = target;

    View view;
    // findRequiredViewAsType checks both that the view exists and that it has the expected class.
    // On failure it throws IllegalStateException, and the quoted text names the field in the
    // message.
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mRlBar'", RelativeLayout.class);
    // Found without a cast and then cast separately, because this one view fills mIvBar and also
    // receives a click listener.
    view = Utils.findRequiredView(source, R.id.iv_bar, "field 'mIvBar' and method 'onClick'");
    target.mIvBar = Utils.castView(view, R.id.iv_bar, "field 'mIvBar'", ImageView.class);
    ivBarView = view;
    // Each listener forwards the clicked view to target.onClick, so the activity must tell the
    // seven sources apart by that view. Debouncing drops a click that arrives before an earlier
    // debounced click has been re-enabled on the main thread.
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
    // The field's declared class must be LollipopFixedWebView or a supertype of it, or the type
    // check in this lookup fails.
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
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'onClick'");
    target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPmlx = Utils.findRequiredViewAsType(source, R.id.tv_pmlx, "field 'mTvPmlx'", TextView.class);
    target.mIvDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'mIvDown'", ImageView.class);
    target.mIvUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'mIvUp'", ImageView.class);
    target.mRcvRecord = Utils.findRequiredViewAsType(source, R.id.rcv_record, "field 'mRcvRecord'", RecyclerView.class);
    target.mGifArrow = Utils.findRequiredViewAsType(source, R.id.gif_arrow, "field 'mGifArrow'", GifImageView.class);
    // Binds only a method: the view gets a listener and is stored in tvAuctionRuleView, but no
    // activity field receives it and no cast is made.
    view = Utils.findRequiredView(source, R.id.tv_auction_rule, "method 'onClick'");
    tvAuctionRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_look follows the same method-only pattern, so its listener can be removed later only
    // through llLookView.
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
    NewbiesGoodsDetailActivity target = this.target;
    // Fails on a second call. Without this check, the setOnClickListener calls below would
    // dereference listener fields that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity's fields, so a later unbind call is caught by the check above.
    this.target = null;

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

    // The activity fields are now cleared, but each listener still captures target. Removing the
    // listeners lets the views stop holding a reference to the activity. The view fields are then
    // nulled so the binding itself holds no views either.
    ivBarView.setOnClickListener(null);
    ivBarView = null;
    ivBarRightView.setOnClickListener(null);
    ivBarRightView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvGotoView.setOnClickListener(null);
    tvGotoView = null;
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
    tvAuctionRuleView.setOnClickListener(null);
    tvAuctionRuleView = null;
    llLookView.setOnClickListener(null);
    llLookView = null;
  }
}
