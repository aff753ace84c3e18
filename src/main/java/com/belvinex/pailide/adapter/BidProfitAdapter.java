/*
 * Binds bid-profit rows: the member avatar through GlideImageLoader, a badge image for member
 * levels 0 to 5, the member name, the comment, and the price with a leading plus sign.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.BidProfitBean;
import com.belvinex.pailide.widget.CircleImageView;
import com.belvinex.pailide.widget.GlideImageLoader;

import java.util.List;

public class BidProfitAdapter extends BaseQuickAdapter<BidProfitBean.DataBean, BaseViewHolder> {

    public BidProfitAdapter(Context mContext, int layoutResId, @Nullable List<BidProfitBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BidProfitBean.DataBean item) {
        CircleImageView mIvMember = holder.getView(R.id.iv_member);
        GlideImageLoader.displayHeadImage(mContext, item.getMember_image(), mIvMember);
        // Each level from 0 to 5 has its own vip drawable. A level outside that range sets no
        // badge, so a recycled row keeps the badge of the item it showed before.
        if (item.getMember_level() == 0) {
            holder.setImageResource(R.id.iv_member_level, R.mipmap.iv_vip_0);
        } else if (item.getMember_level() == 1) {
            holder.setImageResource(R.id.iv_member_level, R.mipmap.iv_vip_1);
        } else if (item.getMember_level() == 2) {
            holder.setImageResource(R.id.iv_member_level, R.mipmap.iv_vip_2);
        } else if (item.getMember_level() == 3) {
            holder.setImageResource(R.id.iv_member_level, R.mipmap.iv_vip_3);
        } else if (item.getMember_level() == 4) {
            holder.setImageResource(R.id.iv_member_level, R.mipmap.iv_vip_4);
        } else if (item.getMember_level() == 5) {
            holder.setImageResource(R.id.iv_member_level, R.mipmap.iv_vip_5);
        }
        holder.setText(R.id.tv_member_name, item.getMember_name());
        holder.setText(R.id.tv_comment, item.getComment());
        // The plus sign is prepended to the raw price, so a price of 3.5 shows as "+3.5".
        holder.setText(R.id.tv_price, "+" + item.getPrice());
    }
}
