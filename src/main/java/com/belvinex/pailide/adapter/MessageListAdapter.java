/*
 * Binds message entries to rows with title, content and creation time, and shows a start dot only
 * for items whose is_read is 0.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.MessageListBean;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageListBean,BaseViewHolder> {
    public MessageListAdapter(Context mContext, int layoutResId, @Nullable List<MessageListBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }
    /**
     * 参数2是 要绑定的 实体类
     * @param helper item的helper
     * @param item 实例对象
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, MessageListBean item) {
        View vStart = helper.getView(R.id.view_start);
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_content,item.getComment());
        helper.setText(R.id.tv_time,item.getCreated_at());
        // Both branches set visibility because rows are reused; without the GONE case a reused row
        // would keep an earlier item's dot. Any value other than 0 hides it.
        if(item.getIs_read()	==	0){
            vStart.setVisibility(View.VISIBLE);
        }else {
            vStart.setVisibility(View.GONE);
        }

    }
}
