/*
 * Binds member-center task-type entries to rows showing title, growth value and a button. The
 * button's look depends on the entry's Is_wj flag. The adapter turns the button into a child-click
 * target, and its listener decides what a tap does.
 */
package com.belvinex.pailide.ui.member;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.MemberCenterBean;

import java.util.List;

public class MemberTaskTypeAdapter extends BaseQuickAdapter<MemberCenterBean.DataBean.TaskTypeBean.ListBean, BaseViewHolder> {

    public MemberTaskTypeAdapter(Context context, int layoutResId, @Nullable List<MemberCenterBean.DataBean.TaskTypeBean.ListBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MemberCenterBean.DataBean.TaskTypeBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_grow, item.getGrow());
        // Is_wj == 0 gives the dark "去做任务" button with white text. Any other value gives the grey
        // "已完成" button with secondary text colour.
        if (item.getIs_wj() == 0) {
            helper.setText(R.id.tv_goto, "去做任务");
            helper.setTextColor(R.id.tv_goto, ContextCompat.getColor(mContext, R.color.colorWhite));
            helper.setBackgroundRes(R.id.tv_goto, R.drawable.border_vip_task_dark15);
        } else {
            helper.setText(R.id.tv_goto, "已完成");
            helper.setTextColor(R.id.tv_goto, ContextCompat.getColor(mContext, R.color.colorTextSecondary));
            helper.setBackgroundRes(R.id.tv_goto, R.drawable.border_vip_task_gary15);
        }
        // The click is registered whatever the state, so a listener has to check Is_wj itself to
        // ignore done entries.
        helper.addOnClickListener(R.id.tv_goto);
    }
}
