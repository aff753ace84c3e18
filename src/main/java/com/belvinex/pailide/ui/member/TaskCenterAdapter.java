/*
 * Shows task-center groups as rows, each with a name and its own nested vertical list of tasks.
 * Each group's tasks come from item.getTitle() and are drawn by TaskItemAdapter. Tapping an
 * unfinished task opens its URL through MyActivityManager.
 */
package com.belvinex.pailide.ui.member;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.TaskCenterBean;
import com.belvinex.pailide.bean.TaskItemBean;
import com.belvinex.pailide.manage.MyActivityManager;

import java.util.List;

public class TaskCenterAdapter extends BaseQuickAdapter<TaskCenterBean.DataBean.ListBean, BaseViewHolder> {

    public TaskCenterAdapter(Context context, int layoutResId, @Nullable List<TaskCenterBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TaskCenterBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getName());

        RecyclerView mRcvTask = helper.getView(R.id.rcv_task);
        mRcvTask.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Turning off nested scrolling keeps the inner list from scrolling on its own, so the
        // outer list scrolls the whole page.
        mRcvTask.setNestedScrollingEnabled(false);

        // A new inner adapter and click listener are made every time a row is bound, including
        // when a recycled row is reused for another group.
        BaseQuickAdapter<TaskItemBean, BaseViewHolder> mVipTaskAdapter = new TaskItemAdapter(mContext, R.layout.item_task_detail, item.getTitle());
        mRcvTask.setAdapter(mVipTaskAdapter);
        mVipTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same group list the inner adapter shows. Only tasks
                // with Is_wj == 0 open their URL.
                if(item.getTitle().get(position).getIs_wj() == 0){
                    MyActivityManager.startToActivity(mContext, item.getTitle().get(position).getUrl());
                }
            }
        });
    }
}
