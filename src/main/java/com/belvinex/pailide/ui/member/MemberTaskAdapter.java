/*
 * Binds task-center rows of type TaskCenterBean.DataBean.ListBean: each row shows the item's name
 * and gives its nested rcv_task RecyclerView a vertical LinearLayoutManager.
 */
package com.belvinex.pailide.ui.member;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.TaskCenterBean;

import java.util.List;

public class MemberTaskAdapter extends BaseQuickAdapter<TaskCenterBean.DataBean.ListBean, BaseViewHolder> {

    public MemberTaskAdapter(Context context, int layoutResId, @Nullable List<TaskCenterBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        // mContext is BaseQuickAdapter's field; convert uses it to build the layout managers.
        this.mContext = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TaskCenterBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_name,item.getName());
        RecyclerView recyclerView = helper.getView(R.id.rcv_task);
        // A new manager is created on each bind, replacing the one left from the row's previous
        // item.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

    }
}
