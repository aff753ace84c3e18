/*
 * Shows help questions grouped by type. Each outer row shows a type name and holds a nested
 * RecyclerView filled by a ProblemListAdapter over that type's questions. Tapping a question opens
 * ProblemDetailActivity with the question's id in the id extra.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.activity.ProblemDetailActivity;
import com.belvinex.pailide.bean.ProblemBean;

import java.util.List;

public class ProblemAdapter extends BaseQuickAdapter<ProblemBean.DataBean,BaseViewHolder> {
    public ProblemAdapter(Context mContext, int layoutResId, @Nullable List<ProblemBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }
    /**
     * 参数2是 要绑定的 实体类
     * @param helper item的helper
     * @param item 实例对象
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, final ProblemBean.DataBean item) {
        RecyclerView recyclerView = helper.getView(R.id.rcv_problem_list);
        helper.setText(R.id.tv_sort,item.getType_name());
        // A new inner adapter and layout manager are built on every bind, so a reused row shows
        // the current item's list and not an earlier one.
        BaseQuickAdapter mAdapter = new ProblemListAdapter(mContext,R.layout.item_problem_list,item.getLists());
        RecyclerView.LayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(mContext,ProblemDetailActivity.class);
                // The inner adapter's index i is applied to item.getLists(), the same list handed
                // to that adapter, so the positions match.
                intent.putExtra("id",item.getLists().get(i).getId());
                mContext.startActivity(intent);
            }
        });
    }
}
