/*
 * Wires ApplyCashActivity's views. The constructor finds each required view in the source tree,
 * casts it into the activity's field, and hooks seven clickable views to clickBtn through
 * debounced listeners. The clickable views are also kept in private fields so that unbind can
 * detach their listeners later. unbind clears every field and listener, and it may run only once
 * per binding.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinex.pailide.R;

public class ApplyCashActivity_ViewBinding implements Unbinder {
  private ApplyCashActivity target;

  private View tvBindView;

  private View llWarn1View;

  private View llWarn2View;

  private View tvAllView;

  private View ivApplyCashView;

  private View llZfbView;

  private View llWxView;

  @UiThread
  public ApplyCashActivity_ViewBinding(ApplyCashActivity target) {
    // This form binds against the window's decor view, so setContentView must already have run, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyCashActivity_ViewBinding(final ApplyCashActivity target, View source) {
    this.target = target;

    // The findRequiredView helpers throw when an id is missing from the layout, naming the field
    // or method in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // Views that are both fields and click targets are looked up once, cast into the field, then
    // remembered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'mTvBind' and method 'clickBtn'");
    target.mTvBind = Utils.castView(view, R.id.tv_bind, "field 'mTvBind'", TextView.class);
    tvBindView = view;
    // Every listener forwards to the same clickBtn, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    target.mTvBond = Utils.findRequiredViewAsType(source, R.id.tv_bond, "field 'mTvBond'", TextView.class);
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'mEtPrice'", EditText.class);
    target.mIvType1 = Utils.findRequiredViewAsType(source, R.id.iv_type1, "field 'mIvType1'", ImageView.class);
    target.mIvType2 = Utils.findRequiredViewAsType(source, R.id.iv_type2, "field 'mIvType2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_warn1, "field 'mLlWarn1' and method 'clickBtn'");
    target.mLlWarn1 = Utils.castView(view, R.id.ll_warn1, "field 'mLlWarn1'", LinearLayout.class);
    llWarn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_warn2, "field 'mLlWarn2' and method 'clickBtn'");
    target.mLlWarn2 = Utils.castView(view, R.id.ll_warn2, "field 'mLlWarn2'", LinearLayout.class);
    llWarn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    // tv_all, iv_apply_cash, ll_zfb and ll_wx have no field in the activity, only a listener.
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'clickBtn'");
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_apply_cash, "method 'clickBtn'");
    ivApplyCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zfb, "method 'clickBtn'");
    llZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'clickBtn'");
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCashActivity target = this.target;
    // target doubles as the bound flag: a second unbind call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvBind = null;
    target.mTvBond = null;
    target.mEtPrice = null;
    target.mIvType1 = null;
    target.mIvType2 = null;
    target.mLlWarn1 = null;
    target.mLlWarn2 = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the anonymous listener classes.
    tvBindView.setOnClickListener(null);
    tvBindView = null;
    llWarn1View.setOnClickListener(null);
    llWarn1View = null;
    llWarn2View.setOnClickListener(null);
    llWarn2View = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    ivApplyCashView.setOnClickListener(null);
    ivApplyCashView = null;
    llZfbView.setOnClickListener(null);
    llZfbView = null;
    llWxView.setOnClickListener(null);
    llWxView = null;
  }
}
