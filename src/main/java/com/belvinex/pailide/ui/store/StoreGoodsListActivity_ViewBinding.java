/*
 * Binds the activity's goods grid, refresh layout and loading layout by id, and clears those
 * fields again on unbind.
 */
package com.belvinex.pailide.ui.store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;

public class StoreGoodsListActivity_ViewBinding implements Unbinder {
  private StoreGoodsListActivity target;

  @UiThread
  public StoreGoodsListActivity_ViewBinding(StoreGoodsListActivity target) {
    // Looks the views up under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreGoodsListActivity_ViewBinding(StoreGoodsListActivity target, View source) {
    this.target = target;

    // Required lookups: a view that is absent or of another type makes binding fail with a message
    // naming the field.
    target.mRcvGoods = Utils.findRequiredViewAsType(source, R.id.rcv_goods, "field 'mRcvGoods'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreGoodsListActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvGoods = null;
    target.refresh = null;
    target.mLoading = null;
  }
}
