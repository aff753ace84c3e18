/*
 * Connects HistoryGoodsDetailActivity to its layout. The constructor looks up each required view
 * by id, assigns it to the matching activity field, and puts debounced click listeners on three
 * views that all forward to the activity's onClick. The one-argument constructor searches the
 * window's decor view. unbind clears the fields and listeners, and may run only once.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.widget.GradationScrollView;
import com.belvinex.pailide.widget.LollipopFixedWebView;
import com.youth.banner.Banner;

public class HistoryGoodsDetailActivity_ViewBinding implements Unbinder {
  private HistoryGoodsDetailActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners.
   */
  private View ivBarClick;

  private View ivBarRightClick;

  private View llLookClick;

  @UiThread
  public HistoryGoodsDetailActivity_ViewBinding(HistoryGoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryGoodsDetailActivity_ViewBinding(final HistoryGoodsDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field when the id is missing or the view is of another type.
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mRlBar'", RelativeLayout.class);
    // Looked up first and cast separately, because the same view gets both a field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_bar, "field 'mIvBar' and method 'onClick'");
    target.mIvBar = Utils.castView(view, R.id.iv_bar, "field 'mIvBar'", ImageView.class);
    ivBarClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bar_right, "field 'mIvBarRight' and method 'onClick'");
    target.mIvBarRight = Utils.castView(view, R.id.iv_bar_right, "field 'mIvBarRight'", ImageView.class);
    ivBarRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'mTvBar'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", GradationScrollView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvJpj = Utils.findRequiredViewAsType(source, R.id.tv_jpj, "field 'mTvJpj'", TextView.class);
    target.mTvQpj = Utils.findRequiredViewAsType(source, R.id.tv_qpj, "field 'mTvQpj'", TextView.class);
    target.mTvJjfd = Utils.findRequiredViewAsType(source, R.id.tv_jjfd, "field 'mTvJjfd'", TextView.class);
    target.mTvJjhb = Utils.findRequiredViewAsType(source, R.id.tv_jjhb, "field 'mTvJjhb'", TextView.class);
    target.mTvJjlx = Utils.findRequiredViewAsType(source, R.id.tv_jjlx, "field 'mTvJjlx'", TextView.class);
    target.mTvPmlx = Utils.findRequiredViewAsType(source, R.id.tv_pmlx, "field 'mTvPmlx'", TextView.class);
    target.mTvHblx = Utils.findRequiredViewAsType(source, R.id.tv_hblx, "field 'mTvHblx'", TextView.class);
    target.mRcvRecord = Utils.findRequiredViewAsType(source, R.id.rcv_record, "field 'mRcvRecord'", RecyclerView.class);
    target.mIvUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'mIvUp'", ImageView.class);
    target.mIvDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'mIvDown'", ImageView.class);
    target.mWebDetail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'mWebDetail'", LollipopFixedWebView.class);
    // This view only gets the listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_look, "method 'onClick'");
    llLookClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryGoodsDetailActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, which lets a repeated call be detected.
    this.target = null;

    target.mRlBar = null;
    target.mIvBar = null;
    target.mIvBarRight = null;
    target.mTvBar = null;
    target.mScrollView = null;
    target.mLoading = null;
    target.mBanner = null;
    target.mTvTitle = null;
    target.mTvJpj = null;
    target.mTvQpj = null;
    target.mTvJjfd = null;
    target.mTvJjhb = null;
    target.mTvJjlx = null;
    target.mTvPmlx = null;
    target.mTvHblx = null;
    target.mRcvRecord = null;
    target.mIvUp = null;
    target.mIvDown = null;
    target.mWebDetail = null;

    // Listeners are detached so the views no longer call the activity's onClick.
    ivBarClick.setOnClickListener(null);
    ivBarClick = null;
    ivBarRightClick.setOnClickListener(null);
    ivBarRightClick = null;
    llLookClick.setOnClickListener(null);
    llLookClick = null;
  }
}
