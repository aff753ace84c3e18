/*
 * Connects the activity's five annotated view fields to views in its layout, and later clears
 * them. The one-argument constructor searches the window's decor view, and each lookup fails if
 * the id is missing or the view has the wrong type. unbind may run only once: it drops the target
 * reference first, so a second call throws IllegalStateException.
 */
package com.belvinex.pailide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;

public class SpecialZoneActivity_ViewBinding implements Unbinder {
  private SpecialZoneActivity target;

  @UiThread
  public SpecialZoneActivity_ViewBinding(SpecialZoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialZoneActivity_ViewBinding(SpecialZoneActivity target, View source) {
    this.target = target;

    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRcvZone = Utils.findRequiredViewAsType(source, R.id.rcv_zone, "field 'mRcvZone'", RecyclerView.class);
    target.mRcvGoods = Utils.findRequiredViewAsType(source, R.id.rcv_goods, "field 'mRcvGoods'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialZoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what lets the check above reject a repeated
    // unbind.
    this.target = null;

    target.mFooter = null;
    target.mLoading = null;
    target.mRefresh = null;
    target.mRcvZone = null;
    target.mRcvGoods = null;
  }
}
