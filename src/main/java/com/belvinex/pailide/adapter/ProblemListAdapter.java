/*
 * Binds each problem entry to a row layout whose resource id the caller passes in, showing only
 * the entry's title in the tv_problem text view.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.ProblemBean;

import java.util.List;

public class ProblemListAdapter extends BaseQuickAdapter<ProblemBean.DataBean.ListsBean, BaseViewHolder> {


    /**
     * Stores the caller's context in the inherited adapter field before any row is bound.
     */
    public ProblemListAdapter(Context mContext, int resId, @Nullable List<ProblemBean.DataBean.ListsBean> problemLists) {
        super(resId, problemLists);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProblemBean.DataBean.ListsBean item) {
        helper.setText(R.id.tv_problem, item.getTitle());
    }
}
