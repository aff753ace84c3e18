/*
 * Connects an OrderDetailActivity to its inflated layout. The constructor looks up each required
 * view by id, stores it in the activity's field, and wires eight clickable views to the activity's
 * single clickBtn handler. The clickable views are also kept in private fields so that unbind can
 * later detach their listeners. unbind reverses the constructor by clearing the activity's view
 * fields and every listener, and it may run only once per binding.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;

/**
 * 订单详情
 */

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. The constructor sets it and unbind clears it to null, which is how a
     * second unbind call is detected.
     */
    private OrderDetailActivity target;

    /**
     * Views that received a click listener, kept so unbind can remove each listener. Once the
     * activity fields are nulled, these are the only remaining path back to those views.
     */
    private View viewLlNoAddress;
    private View viewIvPay;
    private View viewTvLogistics;
    private View viewTvConfirmCollect;
    private View viewTvService;
    private View viewTvReset;
    private View viewTvSendAuction;
    private View viewTvUrge;

    /**
     * Convenience constructor that binds against the window's decor view. The activity's content
     * view must already be set, or the required lookups below fail.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each Utils.findRequiredView and findRequiredViewAsType call throws if source lacks the id,
     * and the quoted description appears in that error. The layout must therefore contain every id
     * listed here.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        // Reused holder for each clickable view. Each one is found, cast into the typed field,
        // remembered for unbind and then given a listener, in that order.
        View view;
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
        target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        // The view is found once and then cast separately, so the same instance serves both as the
        // typed activity field and as the click target.
        view = Utils.findRequiredView(source, R.id.ll_no_address, "field 'mLlNoAddress' and method 'clickBtn'");
        target.mLlNoAddress = Utils.castView(view, R.id.ll_no_address, "field 'mLlNoAddress'", LinearLayout.class);
        viewLlNoAddress = view;
        // DebouncingOnClickListener drops taps that arrive while a previous click is still
        // pending, so a quick double tap reaches clickBtn once. Every wired view calls the same
        // clickBtn, which has to tell them apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtn(v);
            }
        });
        target.mLlHaveAddress = Utils.findRequiredViewAsType(source, R.id.ll_have_address, "field 'mLlHaveAddress'", LinearLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mIvGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mIvGoods'", ImageView.class);
        target.mTvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'mTvGoods'", TextView.class);
        target.mTvCjj = Utils.findRequiredViewAsType(source, R.id.tv_cjj, "field 'mTvCjj'", TextView.class);
        target.mTvBzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'mTvBzj'", TextView.class);
        target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_pay, "field 'mIvPay' and method 'clickBtn'");
        target.mIvPay = Utils.castView(view, R.id.iv_pay, "field 'mIvPay'", ImageView.class);
        viewIvPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtn(v);
            }
        });
        target.mLlType2 = Utils.findRequiredViewAsType(source, R.id.ll_type2, "field 'mLlType2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_logistics, "field 'mTvLogistics' and method 'clickBtn'");
        target.mTvLogistics = Utils.castView(view, R.id.tv_logistics, "field 'mTvLogistics'", TextView.class);
        viewTvLogistics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_collect, "field 'mTvConfirmCollect' and method 'clickBtn'");
        target.mTvConfirmCollect = Utils.castView(view, R.id.tv_confirm_collect, "field 'mTvConfirmCollect'", TextView.class);
        viewTvConfirmCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service, "field 'mTvService' and method 'clickBtn'");
        target.mTvService = Utils.castView(view, R.id.tv_service, "field 'mTvService'", TextView.class);
        viewTvService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'clickBtn'");
        target.mTvReset = Utils.castView(view, R.id.tv_reset, "field 'mTvReset'", TextView.class);
        viewTvReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_auction, "field 'mTvSendAuction' and method 'clickBtn'");
        target.mTvSendAuction = Utils.castView(view, R.id.tv_send_auction, "field 'mTvSendAuction'", TextView.class);
        viewTvSendAuction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtn(v);
            }
        });
        // tv_urge is bound only for its click, so the activity gets no field for it. It is still
        // remembered in viewTvUrge so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_urge, "method 'clickBtn'");
        viewTvUrge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtn(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target locally and checks it before clearing it. Because target becomes null
        // before any field is touched, a second unbind throws IllegalStateException instead of
        // working on a released activity.
        OrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references into the layout. Any activity
        // code that reads these fields after unbinding sees null.
        target.mRefresh = null;
        target.mLoading = null;
        target.mFooter = null;
        target.mTvStatus = null;
        target.mTvEndTime = null;
        target.mLlNoAddress = null;
        target.mLlHaveAddress = null;
        target.mTvName = null;
        target.mTvAddress = null;
        target.mIvGoods = null;
        target.mTvGoods = null;
        target.mTvCjj = null;
        target.mTvBzj = null;
        target.mTvOrderNum = null;
        target.mTvOrderTime = null;
        target.mEtRemark = null;
        target.mTvPrice = null;
        target.mIvPay = null;
        target.mLlType2 = null;
        target.mTvLogistics = null;
        target.mTvConfirmCollect = null;
        target.mTvService = null;
        target.mTvReset = null;
        target.mTvSendAuction = null;

        // Each listener is removed before its view reference is dropped. The anonymous listeners
        // capture target and would otherwise keep the activity reachable from the views.
        viewLlNoAddress.setOnClickListener(null);
        viewLlNoAddress = null;
        viewIvPay.setOnClickListener(null);
        viewIvPay = null;
        viewTvLogistics.setOnClickListener(null);
        viewTvLogistics = null;
        viewTvConfirmCollect.setOnClickListener(null);
        viewTvConfirmCollect = null;
        viewTvService.setOnClickListener(null);
        viewTvService = null;
        viewTvReset.setOnClickListener(null);
        viewTvReset = null;
        viewTvSendAuction.setOnClickListener(null);
        viewTvSendAuction = null;
        viewTvUrge.setOnClickListener(null);
        viewTvUrge = null;
    }
}
