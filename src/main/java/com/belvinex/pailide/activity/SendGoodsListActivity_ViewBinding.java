/*
 * Connects the annotated view fields and the onClick handler of SendGoodsListActivity to its
 * inflated layout. The constructor looks up each required view by id and assigns it to the public
 * field of the target. It then attaches a debouncing listener to the four clickable rows, and each
 * listener forwards to target.onClick. The row views are kept in fields so that unbind can detach
 * their listeners. unbind also nulls every bound field and may be called only once.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;

public class SendGoodsListActivity_ViewBinding implements Unbinder {
    private SendGoodsListActivity target;

    private View sortView;
    private View tenView;
    private View hundredView;
    private View thousandView;

    @UiThread
    public SendGoodsListActivity_ViewBinding(SendGoodsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendGoodsListActivity_ViewBinding(final SendGoodsListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // has another view type, rather than leaving the field null.
        target.mRcvGoods = Utils.findRequiredViewAsType(source, R.id.rcv_goods, "field 'mRcvGoods'", RecyclerView.class);
        target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", TextView.class);
        target.mTvTen = Utils.findRequiredViewAsType(source, R.id.tv_ten, "field 'mTvTen'", TextView.class);
        target.mTvHundred = Utils.findRequiredViewAsType(source, R.id.tv_hundred, "field 'mTvHundred'", TextView.class);
        target.mTvThousand = Utils.findRequiredViewAsType(source, R.id.tv_thousand, "field 'mTvThousand'", TextView.class);
        target.mIvPull = Utils.findRequiredViewAsType(source, R.id.iv_pull, "field 'mIvPull'", ImageView.class);
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoading'", LoadingLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_sort, "method 'onClick'");
        sortView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding them, so a
        // quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ten, "method 'onClick'");
        tenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_hundred, "method 'onClick'");
        hundredView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_thousand, "method 'onClick'");
        thousandView = view;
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
        SendGoodsListActivity target = this.target;
        // A second call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcvGoods = null;
        target.mTvSort = null;
        target.mTvTen = null;
        target.mTvHundred = null;
        target.mTvThousand = null;
        target.mIvPull = null;
        target.mLlTitle = null;
        target.refresh = null;
        target.mFooter = null;
        target.mLoading = null;

        // Removing the listeners drops their references to the target, and the view fields are
        // then nulled as well.
        sortView.setOnClickListener(null);
        sortView = null;
        tenView.setOnClickListener(null);
        tenView = null;
        hundredView.setOnClickListener(null);
        hundredView = null;
        thousandView.setOnClickListener(null);
        thousandView = null;
    }
}
