/*
 * Binds the nine views of LogisticsInfoActivity by id into its public fields: the refresh and
 * loading layouts, the timeline RecyclerView, the two images and the four text views. unbind sets
 * all of them back to null. Each lookup is typed, so a view of a different class than the field
 * causes an error at bind time.
 */
package com.belvinex.pailide.activity;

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

public class LogisticsInfoActivity_ViewBinding implements Unbinder {
  private LogisticsInfoActivity target;

  @UiThread
  public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target) {
    // Uses the window decor view as the root, which covers both the activity layout and the base
    // title bar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType checks both that the view exists and that it has the field's type,
    // and fails with the given field name in the message.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRcvLogistics = Utils.findRequiredViewAsType(source, R.id.rcv_logistics, "field 'mRcvLogistics'", RecyclerView.class);
    target.mIvGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mIvGoods'", ImageView.class);
    target.mTvLogisticsStatus = Utils.findRequiredViewAsType(source, R.id.tv_logistics_status, "field 'mTvLogisticsStatus'", TextView.class);
    target.mTvDeliverCompany = Utils.findRequiredViewAsType(source, R.id.tv_deliver_company, "field 'mTvDeliverCompany'", TextView.class);
    target.mIvDeliverCompany = Utils.findRequiredViewAsType(source, R.id.iv_deliver_company, "field 'mIvDeliverCompany'", ImageView.class);
    target.mTvWaybillNum = Utils.findRequiredViewAsType(source, R.id.tv_waybill_number, "field 'mTvWaybillNum'", TextView.class);
    target.mTvOfficialPhone = Utils.findRequiredViewAsType(source, R.id.tv_official_phone, "field 'mTvOfficialPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsInfoActivity target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means any later use of these views inside the activity finds null.
    target.mRefresh = null;
    target.mLoading = null;
    target.mRcvLogistics = null;
    target.mIvGoods = null;
    target.mTvLogisticsStatus = null;
    target.mTvDeliverCompany = null;
    target.mIvDeliverCompany = null;
    target.mTvWaybillNum = null;
    target.mTvOfficialPhone = null;
  }
}
