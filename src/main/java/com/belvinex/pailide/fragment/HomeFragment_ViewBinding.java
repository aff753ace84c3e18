/*
 * Attaches a HomeFragment to the views of an already inflated layout and later detaches it. The
 * constructor looks up each view by id under source and stores it in a field of the fragment. For
 * each of the ten clickable views, it also keeps its own reference and installs a
 * DebouncingOnClickListener that forwards the click to target.onClick. unbind reverses this: it
 * clears the fragment's fields, removes every listener it installed and drops its references. The
 * constructor must therefore run first, and unbind must run once, before the views are thrown
 * away.
 */
package com.belvinex.pailide.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.widget.StickyScrollView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only while the bindings are live; unbind uses it to detect a second call.
     */
    private HomeFragment target;

    /**
     * These ten fields hold each view that was given a click listener, so unbind can remove the
     * listeners. Five of them (ll_search, tv_home_newbies_more and ll_type1 to ll_type3) are
     * stored nowhere else.
     */
    private View view7f08033f;
    private View view7f08017e;
    private View view7f080153;
    private View view7f080154;
    private View view7f080197;
    private View view7f080201;
    private View view7f080367;
    private View view7f080212;
    private View view7f080213;
    private View view7f080214;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs both a field and a listener.
        View view;
        target.mRlHomeTitle = Utils.findRequiredViewAsType(source, R.id.rl_home_title, "field 'mRlHomeTitle'", RelativeLayout.class);
        // The description names both the field and the onClick method, because this view serves
        // both.
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onClick'");
        // castView checks that the view found is a TextView before the field is assigned.
        target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
        view7f08033f = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // dispatched, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten listeners call the same onClick, so the fragment tells the views apart
                // by the p0 it receives, for example by its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_message, "field 'mIvMessage' and method 'onClick'");
        target.mIvMessage = Utils.castView(view, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
        view7f08017e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mStickyScrollView = Utils.findRequiredViewAsType(source, R.id.sticky_scroll_view, "field 'mStickyScrollView'", StickyScrollView.class);
        target.mRcvNavigation = Utils.findRequiredViewAsType(source, R.id.rcv_navigation, "field 'mRcvNavigation'", RecyclerView.class);
        target.mRcvNewbies = Utils.findRequiredViewAsType(source, R.id.rcv_newbies, "field 'mRcvNewbies'", RecyclerView.class);
        target.mVfNotice = Utils.findRequiredViewAsType(source, R.id.vf_notice, "field 'mVfNotice'", ViewFlipper.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        view = Utils.findRequiredView(source, R.id.iv_active1, "field 'mIvActive1' and method 'onClick'");
        target.mIvActive1 = Utils.castView(view, R.id.iv_active1, "field 'mIvActive1'", ImageView.class);
        view7f080153 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_active2, "field 'mIvActive2' and method 'onClick'");
        target.mIvActive2 = Utils.castView(view, R.id.iv_active2, "field 'mIvActive2'", ImageView.class);
        view7f080154 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'mTvType1'", TextView.class);
        target.mTvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'mTvType2'", TextView.class);
        target.mTvType3 = Utils.findRequiredViewAsType(source, R.id.tv_type3, "field 'mTvType3'", TextView.class);
        target.mIvType1 = Utils.findRequiredViewAsType(source, R.id.iv_type1, "field 'mIvType1'", ImageView.class);
        target.mIvType2 = Utils.findRequiredViewAsType(source, R.id.iv_type2, "field 'mIvType2'", ImageView.class);
        target.mIvType3 = Utils.findRequiredViewAsType(source, R.id.iv_type3, "field 'mIvType3'", ImageView.class);
        target.mRcvHomeGoods = Utils.findRequiredViewAsType(source, R.id.rcv_goods, "field 'mRcvHomeGoods'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'mIvTop' and method 'onClick'");
        target.mIvTop = Utils.castView(view, R.id.iv_to_top, "field 'mIvTop'", ImageView.class);
        view7f080197 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Kept as a plain View with no cast, so any view type is accepted under this id.
        target.mMessageCircle = Utils.findRequiredView(source, R.id.message_circle, "field 'mMessageCircle'");
        // Bound only for its click, not to a field of the fragment.
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
        view7f080201 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_newbies_more, "method 'onClick'");
        view7f080367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_type1, "method 'onClick'");
        view7f080212 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_type2, "method 'onClick'");
        view7f080213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_type3, "method 'onClick'");
        view7f080214 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below, so any later call hits the check above.
        this.target = null;

        // Nulling each field lets the fragment outlive its views without keeping them reachable.
        target.mRlHomeTitle = null;
        target.mTvCity = null;
        target.mIvMessage = null;
        target.mLoading = null;
        target.mRefresh = null;
        target.mStickyScrollView = null;
        target.mRcvNavigation = null;
        target.mRcvNewbies = null;
        target.mVfNotice = null;
        target.banner = null;
        target.mIvActive1 = null;
        target.mIvActive2 = null;
        target.mTvType1 = null;
        target.mTvType2 = null;
        target.mTvType3 = null;
        target.mIvType1 = null;
        target.mIvType2 = null;
        target.mIvType3 = null;
        target.mRcvHomeGoods = null;
        target.mIvTop = null;
        target.mMessageCircle = null;

        // Each anonymous listener captures target, so removing it stops the views from keeping the
        // fragment reachable. Each reference is then dropped.
        view7f08033f.setOnClickListener(null);
        view7f08033f = null;
        view7f08017e.setOnClickListener(null);
        view7f08017e = null;
        view7f080153.setOnClickListener(null);
        view7f080153 = null;
        view7f080154.setOnClickListener(null);
        view7f080154 = null;
        view7f080197.setOnClickListener(null);
        view7f080197 = null;
        view7f080201.setOnClickListener(null);
        view7f080201 = null;
        view7f080367.setOnClickListener(null);
        view7f080367 = null;
        view7f080212.setOnClickListener(null);
        view7f080212 = null;
        view7f080213.setOnClickListener(null);
        view7f080213 = null;
        view7f080214.setOnClickListener(null);
        view7f080214 = null;
    }
}
