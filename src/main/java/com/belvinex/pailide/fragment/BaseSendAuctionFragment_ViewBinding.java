/*
 * Binds the four view fields of BaseSendAuctionFragment by resource id from a root view, and
 * unbind nulls the same four fields. Each instance supports one bind and one unbind.
 */
package com.belvinex.pailide.fragment;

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

public class BaseSendAuctionFragment_ViewBinding implements Unbinder {
  private BaseSendAuctionFragment target;

  @UiThread
  public BaseSendAuctionFragment_ViewBinding(BaseSendAuctionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or its view has another type; the quoted
    // string names the field in that error.
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mRcvGoods = Utils.findRequiredViewAsType(source, R.id.rcv_goods, "field 'mRcvGoods'", RecyclerView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoading'", LoadingLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSendAuctionFragment target = this.target;
    // target is cleared below, so a second unbind on the same instance throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFooter = null;
    target.mRcvGoods = null;
    target.mLoading = null;
    target.mRefresh = null;
  }
}
