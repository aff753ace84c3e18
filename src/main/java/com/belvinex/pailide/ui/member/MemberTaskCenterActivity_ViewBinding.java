/*
 * Looks up MemberTaskCenterActivity's four bound views in its layout and casts each into its
 * field, throwing if an id is missing or the view has the wrong type. No click listeners are
 * bound, so unbind only checks that it has not already run and then nulls the fields.
 */
package com.belvinex.pailide.ui.member;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;

public class MemberTaskCenterActivity_ViewBinding implements Unbinder {
  private MemberTaskCenterActivity target;

  @UiThread
  public MemberTaskCenterActivity_ViewBinding(MemberTaskCenterActivity target) {
    // The decor view is the root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberTaskCenterActivity_ViewBinding(MemberTaskCenterActivity target, View source) {
    this.target = target;

    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRcvMemberTask = Utils.findRequiredViewAsType(source, R.id.rcv_member_task, "field 'mRcvMemberTask'", RecyclerView.class);
    target.mFlipper = Utils.findRequiredViewAsType(source, R.id.vf_message, "field 'mFlipper'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberTaskCenterActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mRefresh = null;
    target.mRcvMemberTask = null;
    target.mFlipper = null;
  }
}
