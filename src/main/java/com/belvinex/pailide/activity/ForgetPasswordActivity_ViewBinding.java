/*
 * ButterKnife view binding for ForgetPasswordActivity. The constructor finds each required view
 * under the source view, assigns it to the activity's public fields, and installs a
 * DebouncingOnClickListener on four ids that forwards to target.onClick. The clicked views are
 * also kept in this object's own fields, so unbind can clear their listeners after the activity's
 * fields are nulled. unbind may run only once.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinex.pailide.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View viewTvGetCode;

  private View viewIvHide;

  private View viewTvReset;

  private View viewIvShow;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // With no explicit root, the window's decor view is searched, which contains the activity's
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'mIvHide' and method 'onClick'");
    target.mIvHide = Utils.castView(view, R.id.iv_hide, "field 'mIvHide'", ImageView.class);
    viewIvHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show, "field 'mIvShow' and method 'onClick'");
    target.mIvShow = Utils.castView(view, R.id.iv_show, "field 'mIvShow'", ImageView.class);
    viewIvShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_reset has a click handler but no field in the activity, so it is kept only here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    viewTvReset = view;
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
    ForgetPasswordActivity target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to views after unbinding.
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mEtPassword = null;
    target.mIvHide = null;
    target.mIvShow = null;

    // Listeners are removed through the views kept here, since the activity's fields are already
    // null.
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewIvHide.setOnClickListener(null);
    viewIvHide = null;
    viewIvShow.setOnClickListener(null);
    viewIvShow = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
  }
}
