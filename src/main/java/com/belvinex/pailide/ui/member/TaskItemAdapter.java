/*
 * Binds a single task to a row showing title, growth value, a Glide-loaded icon and an action
 * button. The button's look depends on Is_wj. Both the detail activity and the task-center adapter
 * use this class and decide in their own listeners what a tap does.
 */
package com.belvinex.pailide.ui.member;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.TaskItemBean;
import com.belvinex.pailide.widget.GlideImageLoader;

import java.util.List;

public class TaskItemAdapter extends BaseQuickAdapter<TaskItemBean, BaseViewHolder> {

    public TaskItemAdapter(Context context, int layoutResId, @Nullable List<TaskItemBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TaskItemBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_grow, item.getGrow());

        ImageView mIvMemberIcon = helper.getView(R.id.iv_task);
        // The image URL and target view go to GlideImageLoader, and a recycled row gets this
        // item's image.
        GlideImageLoader.displayImage(mContext, item.getImage(), mIvMemberIcon);

        // Is_wj == 0 gives the dark "去完成" button, and any other value gives the grey "已完成" one.
        // Both branches set text, colour and background, so a recycled row keeps nothing from an
        // earlier item.
        if (item.getIs_wj() == 0) {
            helper.setText(R.id.tv_goto, "去完成");
            helper.setTextColor(R.id.tv_goto, ContextCompat.getColor(mContext, R.color.colorWhite));
            helper.setBackgroundRes(R.id.tv_goto, R.drawable.border_vip_task_dark15);
        } else {
            helper.setText(R.id.tv_goto, "已完成");
            helper.setTextColor(R.id.tv_goto, ContextCompat.getColor(mContext, R.color.colorTextSecondary));
            helper.setBackgroundRes(R.id.tv_goto, R.drawable.border_vip_task_gary15);
        }
        // The click is registered for done tasks too, so the callers check Is_wj themselves before
        // starting an activity.
        helper.addOnClickListener(R.id.tv_goto);
    }
}
