/*
 * Binds each follower entry to a row of the given layout. The row shows a round avatar loaded from
 * the entry's image, the name as the title and the phone number as the content line.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.FansBean;
import com.belvinex.pailide.widget.CircleImageView;
import com.belvinex.pailide.widget.GlideImageLoader;

import java.util.List;

public class FansAdapter extends BaseQuickAdapter<FansBean.DataBean, BaseViewHolder> {


    public FansAdapter(Context mContext, int layoutResId, @Nullable List<FansBean.DataBean> data) {
        super(layoutResId, data);
        // Fills the base class's mContext field, which convert passes to the image loader.
        this.mContext = mContext;

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FansBean.DataBean item) {
        CircleImageView avatar = helper.getView(R.id.iv_fans);
        GlideImageLoader.displayHeadImage(mContext, item.getImage(), avatar);
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_content, item.getPhone());
    }
}
