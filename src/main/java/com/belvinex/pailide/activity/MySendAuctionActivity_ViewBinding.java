/*
 * Binds MySendAuctionActivity's indicator bar and view pager by finding each id in a root view and
 * casting it, then sets both fields back to null on unbind. The one-argument constructor uses the
 * window decor view as that root.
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

public class MySendAuctionActivity_ViewBinding implements Unbinder {
  private MySendAuctionActivity target;

  @UiThread
  public MySendAuctionActivity_ViewBinding(MySendAuctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySendAuctionActivity_ViewBinding(MySendAuctionActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has the wrong class, so the layout must
    // provide both ids.
    target.mMagic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'mMagic'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySendAuctionActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagic = null;
    target.mViewpager = null;
  }
}
