/*
 * Binds BaseOrderFragment's four annotated view fields to their ids in the inflated layout, and
 * sets them back to null on unbind. The fragment calls unbind through its Unbinder in
 * onDestroyView and gets a fresh binding from each onCreateView.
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

public class BaseOrderFragment_ViewBinding implements Unbinder {
  private BaseOrderFragment target;

  @UiThread
  public BaseOrderFragment_ViewBinding(BaseOrderFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type.
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mRcvOrder = Utils.findRequiredViewAsType(source, R.id.rcv_order, "field 'mRcvOrder'", RecyclerView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoading'", LoadingLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOrderFragment target = this.target;
    // The target is cleared on the first unbind, so a second call on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFooter = null;
    target.mRcvOrder = null;
    target.mLoading = null;
    target.mRefresh = null;
  }
}
