/*
 * Binds the six views of StoreFragment: the constructor looks up each id in source and assigns it
 * to the matching public field, with findRequiredViewAsType failing if a view is missing or of
 * another type. unbind sets the same fields back to null.
 */
package com.belvinex.pailide.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.youth.banner.Banner;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  /**
   * Runs on the UI thread because it reads views.
   */
  @UiThread
  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    target.mRlStoreTitle = Utils.findRequiredViewAsType(source, R.id.rl_store_title, "field 'mRlStoreTitle'", RelativeLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mRcvStore = Utils.findRequiredViewAsType(source, R.id.rcv_store, "field 'mRcvStore'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    // A second call throws, since target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds the views.
    target.mRlStoreTitle = null;
    target.mRefresh = null;
    target.mFooter = null;
    target.mLoading = null;
    target.banner = null;
    target.mRcvStore = null;
  }
}
