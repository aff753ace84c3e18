/*
 * Binds the four view fields of BaseDetailRecordFragment by looking up their ids in a source view,
 * and clears them again on unbind.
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

public class BaseDetailRecordFragment_ViewBinding implements Unbinder {
  private BaseDetailRecordFragment target;

  @UiThread
  public BaseDetailRecordFragment_ViewBinding(BaseDetailRecordFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the source view or the view
    // has another type.
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mRcvDetail = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mRcvDetail'", RecyclerView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoading'", LoadingLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDetailRecordFragment target = this.target;
    // A second unbind on the same binding throws, because the first one nulls the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFooter = null;
    target.mRcvDetail = null;
    target.mLoading = null;
    target.mRefresh = null;
  }
}
