package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinex.pailide.R;

/**
 * Wires et_token_code and the two payment rows of PayTestActivity to clickBtn, which tells them
 * apart by view id.
 */
public class PayTestActivity_ViewBinding implements Unbinder {
  private PayTestActivity target;

  private View wxView;

  private View zfbView;

  @UiThread
  public PayTestActivity_ViewBinding(PayTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayTestActivity_ViewBinding(final PayTestActivity target, View source) {
    this.target = target;

    View view;
    target.mEtTokenCode = Utils.findRequiredViewAsType(source, R.id.et_token_code, "field 'mEtTokenCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'clickBtn'");
    wxView = view;
    // Debounced, so a fast double tap on a row reaches clickBtn once rather than starting two
    // payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBtn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zfb, "method 'clickBtn'");
    zfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBtn(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTokenCode = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    wxView.setOnClickListener(null);
    wxView = null;
    zfbView.setOnClickListener(null);
    zfbView = null;
  }
}
