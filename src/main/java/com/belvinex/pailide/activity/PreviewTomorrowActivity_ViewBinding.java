/*
 * Connects PreviewTomorrowActivity's annotated view fields and its onClick handler to the views of
 * a layout, and undoes that in unbind. The constructor looks up each ID under the source view and
 * assigns the view to the matching field; Utils throws if a view is missing or has the wrong type.
 * The two bar icons also get click listeners that forward to target.onClick, and their views are
 * kept so unbind can detach those listeners. unbind works once: it nulls every bound field and
 * listener, and a second call throws.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.widget.GradationScrollView;
import com.belvinex.pailide.widget.LollipopFixedWebView;
import com.youth.banner.Banner;

public class PreviewTomorrowActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private PreviewTomorrowActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View viewIvBar;

  private View viewIvBarRight;

  @UiThread
  public PreviewTomorrowActivity_ViewBinding(PreviewTomorrowActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewTomorrowActivity_ViewBinding(final PreviewTomorrowActivity target, View source) {
    this.target = target;

    View view;
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mRlBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_bar, "field 'mIvBar' and method 'onClick'");
    target.mIvBar = Utils.castView(view, R.id.iv_bar, "field 'mIvBar'", ImageView.class);
    viewIvBar = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one is
    // handled. It then forwards to the activity's shared onClick, which switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bar_right, "field 'mIvBarRight' and method 'onClick'");
    target.mIvBarRight = Utils.castView(view, R.id.iv_bar_right, "field 'mIvBarRight'", ImageView.class);
    viewIvBarRight = view;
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
    target.mTvQpj = Utils.findRequiredViewAsType(source, R.id.tv_qpj, "field 'mTvQpj'", TextView.class);
    target.mTvFdj = Utils.findRequiredViewAsType(source, R.id.tv_fdj, "field 'mTvFdj'", TextView.class);
    target.mTvPmlx = Utils.findRequiredViewAsType(source, R.id.tv_pmlx, "field 'mTvPmlx'", TextView.class);
    target.mTvBzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'mTvBzj'", TextView.class);
    target.mTvJjfd = Utils.findRequiredViewAsType(source, R.id.tv_jjfd, "field 'mTvJjfd'", TextView.class);
    target.mTvJjhb = Utils.findRequiredViewAsType(source, R.id.tv_jjhb, "field 'mTvJjhb'", TextView.class);
    target.mTvJjlx = Utils.findRequiredViewAsType(source, R.id.tv_jjlx, "field 'mTvJjlx'", TextView.class);
    target.mTvHblx = Utils.findRequiredViewAsType(source, R.id.tv_hblx, "field 'mTvHblx'", TextView.class);
    target.mWebDetail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'mWebDetail'", LollipopFixedWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewTomorrowActivity target = this.target;
    // A second call fails with an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBar = null;
    target.mIvBar = null;
    target.mIvBarRight = null;
    target.mTvBar = null;
    target.mScrollView = null;
    target.mLoading = null;
    target.mBanner = null;
    target.mTvTitle = null;
    target.mTvQpj = null;
    target.mTvFdj = null;
    target.mTvPmlx = null;
    target.mTvBzj = null;
    target.mTvJjfd = null;
    target.mTvJjhb = null;
    target.mTvJjlx = null;
    target.mTvHblx = null;
    target.mWebDetail = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    viewIvBar.setOnClickListener(null);
    viewIvBar = null;
    viewIvBarRight.setOnClickListener(null);
    viewIvBarRight = null;
  }
}
