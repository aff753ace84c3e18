/*
 * ButterKnife binding for FaceToFaceActivity. The constructor finds the ScaleView by id and
 * assigns it to mScaleFace. unbind clears that field and the stored target.
 */
package com.belvinex.pailide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinex.pailide.R;
import com.belvinex.pailide.widget.ScaleView;

public class FaceToFaceActivity_ViewBinding implements Unbinder {
  private FaceToFaceActivity target;

  @UiThread
  public FaceToFaceActivity_ViewBinding(FaceToFaceActivity target) {
    // Searches from the window's decor view, which needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceToFaceActivity_ViewBinding(FaceToFaceActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a ScaleView.
    target.mScaleFace = Utils.findRequiredViewAsType(source, R.id.scale_face, "field 'mScaleFace'", ScaleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceToFaceActivity target = this.target;
    // A repeated unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScaleFace = null;
  }
}
