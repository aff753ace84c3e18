/*
 * ButterKnife binding for DetailRecordActivity. The constructor assigns the tab indicator and view
 * pager found by id to the activity's fields. There are no click handlers, so unbind only clears
 * those fields and the stored target.
 */
package com.belvinex.pailide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinex.pailide.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DetailRecordActivity_ViewBinding implements Unbinder {
  private DetailRecordActivity target;

  @UiThread
  public DetailRecordActivity_ViewBinding(DetailRecordActivity target) {
    // The decor view is the search root, so this must run after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailRecordActivity_ViewBinding(DetailRecordActivity target, View source) {
    this.target = target;

    target.mMagic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'mMagic'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailRecordActivity target = this.target;
    // Guards against a second unbind; the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagic = null;
    target.mViewpager = null;
  }
}
