/*
 * Wires SettingActivity's annotated view fields and its clickBtn handler to the views under a root
 * view. The constructor looks up each view by id, assigns the nine view fields, and gives the ten
 * clickable views debouncing listeners that call clickBtn. It keeps those ten views in its own
 * fields so unbind can detach them later. unbind reverses everything, nulling the activity's view
 * fields and removing the listeners, and may run only once per binding.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.widget.CircleImageView;

/**
 * The target is cleared on unbind, and that is how a repeated unbind is detected.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View llSelHead;

  private View llModifyNickname;

  private View llAccount;

  private View llPayPassword;

  private View llExit;

  private View llRz;

  private View llCleanCache;

  private View tvFwxy;

  private View tvYszc;

  private View llVersion;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException when no view has the id or the view has a different
    // type. The quoted field or method name is included in the message.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mTvRealName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    // Debouncing listeners ignore further clicks until the main thread re-enables them, so a quick
    // double tap calls clickBtn once, for example opening one nickname dialog rather than two.
    view = Utils.findRequiredView(source, R.id.ll_sel_head, "method 'clickBtn'");
    llSelHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify_nickname, "method 'clickBtn'");
    llModifyNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "method 'clickBtn'");
    llAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_password, "method 'clickBtn'");
    llPayPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exit, "method 'clickBtn'");
    llExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rz, "method 'clickBtn'");
    llRz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean_cache, "method 'clickBtn'");
    llCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fwxy, "method 'clickBtn'");
    tvFwxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yszc, "method 'clickBtn'");
    tvYszc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    // ll_version is bound the same way, so clicking it also reaches clickBtn.
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'clickBtn'");
    llVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so even a partly finished unbind counts as done.
    this.target = null;

    // Nulling the fields means later use of these views from the activity fails, rather than
    // reaching views it no longer owns.
    target.mRefresh = null;
    target.mLoading = null;
    target.mIvUser = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvRealName = null;
    target.mTvStatus = null;
    target.mTvCacheSize = null;
    target.mTvVersion = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    llSelHead.setOnClickListener(null);
    llSelHead = null;
    llModifyNickname.setOnClickListener(null);
    llModifyNickname = null;
    llAccount.setOnClickListener(null);
    llAccount = null;
    llPayPassword.setOnClickListener(null);
    llPayPassword = null;
    llExit.setOnClickListener(null);
    llExit = null;
    llRz.setOnClickListener(null);
    llRz = null;
    llCleanCache.setOnClickListener(null);
    llCleanCache = null;
    tvFwxy.setOnClickListener(null);
    tvFwxy = null;
    tvYszc.setOnClickListener(null);
    tvYszc = null;
    llVersion.setOnClickListener(null);
    llVersion = null;
  }
}
