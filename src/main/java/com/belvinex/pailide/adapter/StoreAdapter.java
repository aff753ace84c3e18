/*
 * Binds store entries to rows with a lock-state background, a round head image, the name, a
 * favourite heart icon and a follower count. Taps on the heart are reported through the adapter's
 * child-click callback.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.StoreBean;
import com.belvinex.pailide.widget.CircleImageView;
import com.belvinex.pailide.widget.GlideImageLoader;

import java.util.List;

public class StoreAdapter extends BaseQuickAdapter<StoreBean, BaseViewHolder> {


    public StoreAdapter(Context mContext, int resId, @Nullable List<StoreBean> storeLists) {
        super(resId, storeLists);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, StoreBean item) {
        // The unlocked background shows when pwds is null or empty, or when is_login is 0. Only a
        // non-empty pwds together with a nonzero is_login gives the locked background.
        if (TextUtils.isEmpty(item.getPwds()) || item.getIs_login() == 0) {
            helper.setBackgroundRes(R.id.rl_store, R.mipmap.bg_store_unlock);
        } else {
            helper.setBackgroundRes(R.id.rl_store, R.mipmap.bg_store_locked);
        }
        CircleImageView head = helper.getView(R.id.iv_store);

        GlideImageLoader.displayHeadImage(mContext, item.getImage(), head);

        helper.setText(R.id.tv_store, item.getName());
        // A counts value of 0 shows the empty heart; any other value shows the filled one.
        if (item.getCounts() == 0) {
            helper.setImageResource(R.id.iv_heart, R.mipmap.classify_uncollect);
        } else {
            helper.setImageResource(R.id.iv_heart, R.mipmap.classify_collect);
        }
        helper.setText(R.id.tv_follow, item.getCount_num() + "人");
        helper.addOnClickListener(R.id.iv_heart);
    }
}
