/*
 * Connects MemberCenterActivity to its layout. The constructor finds each required view by id in
 * the given root view, casts it, stores it in the activity's public fields, and hooks btn_sign and
 * tv_vip_zc to vipBtn through debouncing click listeners. unbind clears those fields and
 * listeners, and a second unbind throws, so the binding can be released only once.
 */
package com.belvinex.pailide.ui.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.widget.CircleImageView;

public class MemberCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null on unbind, which is how a repeated
   * unbind is detected.
   */
  private MemberCenterActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners after clearing the activity's
   * fields.
   */
  private View btnSignView;

  private View tvVipZcView;

  @UiThread
  public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
    // The one-argument form searches the window's decor view, so the whole activity layout is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails at bind time with
    // the quoted field name.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRcvMemberType = Utils.findRequiredViewAsType(source, R.id.rcv_member_type, "field 'mRcvMemberType'", RecyclerView.class);
    target.mRcvTask = Utils.findRequiredViewAsType(source, R.id.rcv_task, "field 'mRcvTask'", RecyclerView.class);
    View view;
    // The sign button needs both a field and a click hook, so it is found once, cast into
    // mBtnSign, kept in btnSignView and given a listener that calls vipBtn.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign' and method 'vipBtn'");
    target.mBtnSign = Utils.castView(view, R.id.btn_sign, "field 'mBtnSign'", ImageView.class);
    btnSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.vipBtn(v);
      }
    });
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mUserIcon'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mIvMemberLevel = Utils.findRequiredViewAsType(source, R.id.iv_member_level, "field 'mIvMemberLevel'", ImageView.class);
    target.mGrowthValue = Utils.findRequiredViewAsType(source, R.id.tv_czz, "field 'mGrowthValue'", TextView.class);
    target.mDifferenceValue = Utils.findRequiredViewAsType(source, R.id.tv_difference_value, "field 'mDifferenceValue'", TextView.class);
    target.mProgressBarVip = Utils.findRequiredViewAsType(source, R.id.progress_vip, "field 'mProgressBarVip'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_zc, "field 'mTvVzc' and method 'vipBtn'");
    target.mTvVzc = Utils.castView(view, R.id.tv_vip_zc, "field 'mTvVzc'", TextView.class);
    tvVipZcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.vipBtn(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCenterActivity target = this.target;
    // Clearing target first makes any later call find null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mLoading = null;
    target.mRcvMemberType = null;
    target.mRcvTask = null;
    target.mBtnSign = null;
    target.mUserIcon = null;
    target.mUserName = null;
    target.mIvMemberLevel = null;
    target.mGrowthValue = null;
    target.mDifferenceValue = null;
    target.mProgressBarVip = null;
    target.mTvVzc = null;

    // Removing the listeners stops these views from calling vipBtn on an activity whose fields are
    // now null.
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    tvVipZcView.setOnClickListener(null);
    tvVipZcView = null;
  }
}
