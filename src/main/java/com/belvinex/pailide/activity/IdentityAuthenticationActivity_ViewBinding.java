/*
 * Connects IdentityAuthenticationActivity to its layout. It looks up the two image views, the two
 * text fields and the submit view, stores them in the activity's fields, and routes clicks on the
 * three clickable views to clickBtn through debouncing listeners. unbind reverses this, clearing
 * the fields and listeners, and can succeed only once.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinex.pailide.R;

public class IdentityAuthenticationActivity_ViewBinding implements Unbinder {
  private IdentityAuthenticationActivity target;

  private View positiveViewRef;
  private View negativeViewRef;
  private View identityViewRef;

  @UiThread
  public IdentityAuthenticationActivity_ViewBinding(IdentityAuthenticationActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityAuthenticationActivity_ViewBinding(final IdentityAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView raises an error naming the description string when the id is absent, and
    // castView does the same when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_positive, "field 'mIvPositive' and method 'clickBtn'");
    target.mIvPositive = Utils.castView(view, R.id.iv_positive, "field 'mIvPositive'", ImageView.class);
    positiveViewRef = view;
    // DebouncingOnClickListener drops clicks that arrive right after another, so a quick double
    // tap calls clickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBtn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_negative, "field 'mIvNegative' and method 'clickBtn'");
    target.mIvNegative = Utils.castView(view, R.id.iv_negative, "field 'mIvNegative'", ImageView.class);
    negativeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBtn(clickedView);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'mEtNum'", EditText.class);
    // iv_identity has no field; only its click listener is attached, and the view is kept in
    // identityViewRef so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.iv_identity, "method 'clickBtn'");
    identityViewRef = view;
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
    IdentityAuthenticationActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPositive = null;
    target.mIvNegative = null;
    target.mEtName = null;
    target.mEtNum = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    positiveViewRef.setOnClickListener(null);
    positiveViewRef = null;
    negativeViewRef.setOnClickListener(null);
    negativeViewRef = null;
    identityViewRef.setOnClickListener(null);
    identityViewRef = null;
  }
}
