/*
 * Connects MemberPayActivity's fields and click handling to its layout, as ButterKnife.bind does
 * in onCreate. Each looked-up view is cast into its field, and the three clickable images forward
 * to onClick through debouncing listeners. The click views are kept so that unbind can detach
 * those listeners and null every reference.
 */
package com.belvinex.pailide.ui.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinex.pailide.R;

public class MemberPayActivity_ViewBinding implements Unbinder {
  private MemberPayActivity target;

  private View ivType1View;
  private View ivType2View;
  private View ivPayView;

  @UiThread
  public MemberPayActivity_ViewBinding(MemberPayActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberPayActivity_ViewBinding(final MemberPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_type1, "field 'mIvType1' and method 'onClick'");
    target.mIvType1 = Utils.castView(view, R.id.iv_type1, "field 'mIvType1'", ImageView.class);
    ivType1View = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous click's
    // reset has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type2, "field 'mIvType2' and method 'onClick'");
    target.mIvType2 = Utils.castView(view, R.id.iv_type2, "field 'mIvType2'", ImageView.class);
    ivType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mTvPayPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pay, "method 'onClick'");
    ivPayView = view;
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
    MemberPayActivity target = this.target;
    // Unbinding twice throws, because the target is cleared first and a second call finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvType1 = null;
    target.mIvType2 = null;
    target.mTvPayPrice = null;

    ivType1View.setOnClickListener(null);
    ivType1View = null;
    ivType2View.setOnClickListener(null);
    ivType2View = null;
    ivPayView.setOnClickListener(null);
    ivPayView = null;
  }
}
