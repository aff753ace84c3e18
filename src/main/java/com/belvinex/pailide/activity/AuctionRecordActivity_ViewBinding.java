/*
 * Binds the MagicIndicator and ViewPager of an AuctionRecordActivity by id with ButterKnife and
 * nulls them again in unbind.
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

public class AuctionRecordActivity_ViewBinding implements Unbinder {
  private AuctionRecordActivity target;

  @UiThread
  public AuctionRecordActivity_ViewBinding(AuctionRecordActivity target) {
    // The lookup root is the window's decor view, so setContentView has to run before the binding
    // is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionRecordActivity_ViewBinding(AuctionRecordActivity target, View source) {
    this.target = target;

    target.mMagic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'mMagic'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionRecordActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagic = null;
    target.mViewpager = null;
  }
}
