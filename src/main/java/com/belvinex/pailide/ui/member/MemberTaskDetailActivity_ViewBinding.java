/*
 * Connects MemberTaskDetailActivity's view fields to the views in its layout and clears them
 * again. The constructor looks up each view by id and assigns it to the matching field. unbind
 * sets every field back to null and may run only once.
 */
package com.belvinex.pailide.ui.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.widget.CircleImageView;

public class MemberTaskDetailActivity_ViewBinding implements Unbinder {
  private MemberTaskDetailActivity target;

  @UiThread
  public MemberTaskDetailActivity_ViewBinding(MemberTaskDetailActivity target) {
    // With no root view given, lookups start from the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberTaskDetailActivity_ViewBinding(MemberTaskDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name goes into
    // that error message.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mUserIcon'", CircleImageView.class);
    target.mUseName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUseName'", TextView.class);
    target.mUserVip = Utils.findRequiredViewAsType(source, R.id.iv_user_vip, "field 'mUserVip'", ImageView.class);
    target.mTvPersonal = Utils.findRequiredViewAsType(source, R.id.tv_personal, "field 'mTvPersonal'", TextView.class);
    target.mRcvNew = Utils.findRequiredViewAsType(source, R.id.rcv_task, "field 'mRcvNew'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberTaskDetailActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds on
    // to the activity.
    this.target = null;

    target.mLoading = null;
    target.mRefresh = null;
    target.mUserIcon = null;
    target.mUseName = null;
    target.mUserVip = null;
    target.mTvPersonal = null;
    target.mRcvNew = null;
  }
}
