/*
 * Looks up the five view fields of ApplyStoreActivity by id under a root view and assigns them;
 * lookup fails if an id is missing or has another type. unbind clears the fields and may run only
 * once.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinex.pailide.R;
import com.belvinex.pailide.widget.CircleImageView;

public class ApplyStoreActivity_ViewBinding implements Unbinder {
  private ApplyStoreActivity target;

  @UiThread
  public ApplyStoreActivity_ViewBinding(ApplyStoreActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyStoreActivity_ViewBinding(ApplyStoreActivity target, View source) {
    this.target = target;

    target.mEtStoreName = Utils.findRequiredViewAsType(source, R.id.et_store_name, "field 'mEtStoreName'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_store_pwd, "field 'mEtPassword'", EditText.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    target.mIvStore = Utils.findRequiredViewAsType(source, R.id.store_img_icon, "field 'mIvStore'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyStoreActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbinding.
    target.mEtStoreName = null;
    target.mEtPassword = null;
    target.mTvCity = null;
    target.mTvApply = null;
    target.mIvStore = null;
  }
}
