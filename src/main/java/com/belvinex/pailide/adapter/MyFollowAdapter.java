/*
 * Binds followed goods to rows. Glide loads each image with rounded corners and a loading
 * placeholder, and the name and bonus are written as text.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.MyFollowBean;

import java.util.List;

public class MyFollowAdapter extends BaseQuickAdapter<MyFollowBean.DataBean,BaseViewHolder> {
    public MyFollowAdapter(Context mContext, int layoutResId, @Nullable List<MyFollowBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }
    /**
     * 参数2是 要绑定的 实体类
     * @param helper item的helper
     * @param item 实例对象
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, MyFollowBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.iv_goods);
        Glide.with(mContext).load(item.getImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .placeholder(R.mipmap.iv_loading)
                .into(imageView);
        helper.setText(R.id.tv_title,item.getName());
        // The bonus follows the currency sign with no unit suffix, e.g. a bonus of 5 shows as
        // 红包奖励￥5.
        helper.setText(R.id.tv_red,"红包奖励￥"+item.getBonus());
    }
}
