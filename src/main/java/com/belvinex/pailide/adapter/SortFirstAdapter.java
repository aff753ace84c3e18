/*
 * Binds the first-level categories of a two-level category list, marking the entry whose is_sel
 * equals 1 with an indicator view and a darker title colour.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.SortBean;

import java.util.List;

public class SortFirstAdapter extends BaseQuickAdapter<SortBean.DataBean, BaseViewHolder> {


    public SortFirstAdapter(Context mContext, int resId, @Nullable List<SortBean.DataBean> data) {
        super(resId, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SortBean.DataBean item) {
        // Only the value 1 counts as selected. In the other branch the indicator is collapsed
        // rather than made invisible. The title colour is set in both branches, so recycled rows
        // lose any earlier highlight.
        if (item.getIs_sel() == 1) {
            helper.setVisible(R.id.view_first, true);
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            helper.setGone(R.id.view_first, false);
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.colorTextSecondary));
        }
        helper.setText(R.id.tv_title, item.getName());
    }
}
