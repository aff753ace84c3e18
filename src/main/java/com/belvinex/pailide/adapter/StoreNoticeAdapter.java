/*
 * Binds store notice entries to rows showing two amounts, red_profit in tv_red and bonus in
 * tv_prize, each followed by the yuan suffix.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.StoreNoticeBean;

import java.util.List;

public class StoreNoticeAdapter extends BaseQuickAdapter<StoreNoticeBean.DataBean.ListBean, BaseViewHolder> {


    public StoreNoticeAdapter(Context mContext, int resId, @Nullable List<StoreNoticeBean.DataBean.ListBean> notices) {
        super(resId, notices);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, StoreNoticeBean.DataBean.ListBean item) {
        // The values are concatenated as they arrive, so their formatting, such as decimal places,
        // comes from the bean.
        helper.setText(R.id.tv_red, item.getRed_profit() + "元");
        helper.setText(R.id.tv_prize, item.getBonus() + "元");
    }
}
