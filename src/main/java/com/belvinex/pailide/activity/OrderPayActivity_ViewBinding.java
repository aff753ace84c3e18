/*
 * Connects an OrderPayActivity to its layout. The three payment type icons and the pay button are
 * found by id, and each gets a click listener that forwards to onClick; the two price views are
 * only stored. The clickable views are kept in fields so unbind can detach their listeners. unbind
 * clears everything once and throws if called again.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinex.pailide.R;

/**
 * 付款页面
 */
public class OrderPayActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, and that null marks the binding as released.
     */
    private OrderPayActivity target;

    private View viewIvType1;
    private View viewIvType2;
    private View viewIvType3;
    private View viewIvPay;

    /**
     * Binds against the decor view, so setContentView must already have run.
     */
    @UiThread
    public OrderPayActivity_ViewBinding(OrderPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is missing, quoting this description. The view is then cast
        // into the field and remembered for unbind.
        view = Utils.findRequiredView(source, R.id.iv_type1, "field 'mIvType1' and method 'onClick'");
        target.mIvType1 = Utils.castView(view, R.id.iv_type1, "field 'mIvType1'", ImageView.class);
        viewIvType1 = view;
        // Debounced so a rapid repeat tap is dropped. All four views share onClick, which switches
        // on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_type2, "field 'mIvType2' and method 'onClick'");
        target.mIvType2 = Utils.castView(view, R.id.iv_type2, "field 'mIvType2'", ImageView.class);
        viewIvType2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_type3, "field 'mIvType3' and method 'onClick'");
        target.mIvType3 = Utils.castView(view, R.id.iv_type3, "field 'mIvType3'", ImageView.class);
        viewIvType3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mTvPayPrice'", TextView.class);
        // iv_pay has no activity field, only a click binding, so it is reachable here only through
        // viewIvPay.
        view = Utils.findRequiredView(source, R.id.iv_pay, "method 'onClick'");
        viewIvPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled before anything else, so a second unbind throws instead of clearing an
        // already released activity.
        OrderPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvType1 = null;
        target.mIvType2 = null;
        target.mIvType3 = null;
        target.mTvPrice = null;
        target.mTvPayPrice = null;

        // The listeners capture target, so removing them lets the activity be released even while
        // the views live on.
        viewIvType1.setOnClickListener(null);
        viewIvType1 = null;
        viewIvType2.setOnClickListener(null);
        viewIvType2 = null;
        viewIvType3.setOnClickListener(null);
        viewIvType3 = null;
        viewIvPay.setOnClickListener(null);
        viewIvPay = null;
    }
}
