/*
 * Binds coupon rows. The selection radio, the expired or used stamp and the layout variant depend
 * on the mode given to the constructor and on each coupon's is_type and type. Later steps in
 * convert can hide a radio that an earlier step showed, so the order of the three checks decides
 * the final state.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.CouponBean;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponBean.DataBean, BaseViewHolder> {

    /**
     * Mode flag: 0 shows coupons without a selection radio; any other value shows the radio in its
     * is_select state.
     */
    private int mType;

    public CouponAdapter(Context mContext, int layoutResId, @Nullable List<CouponBean.DataBean> data, int type) {
        super(layoutResId, data);
        this.mContext = mContext;
        mType = type;

    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CouponBean.DataBean item) {
        if (mType == 0) {
            holder.setGone(R.id.iv_radio, false);
        } else {
            holder.setVisible(R.id.iv_radio, true);
            if (item.getIs_select() == 1) {
                holder.setImageResource(R.id.iv_radio, R.mipmap.iv_checked);
            } else {
                holder.setImageResource(R.id.iv_radio, R.mipmap.iv_uncheck);
            }
        }
        // is_type 0 and 2 show the overdue or used stamp and hide the radio whatever the mode.
        // Example: mode 1, is_select 1 and is_type 2 first show a checked radio, then end with it
        // gone.
        if (item.getIs_type() == 0) {
            holder.setVisible(R.id.iv_overdue, true);
            holder.setGone(R.id.iv_used, false);
            holder.setGone(R.id.iv_radio, false);
        } else if (item.getIs_type() == 2) {
            holder.setVisible(R.id.iv_used, true);
            holder.setGone(R.id.iv_overdue, false);
            holder.setGone(R.id.iv_radio, false);
        } else {
            holder.setGone(R.id.iv_overdue, false);
            holder.setGone(R.id.iv_used, false);
        }
        // The radio tap is registered even when the radio is gone; the host handles selection
        // through the child-click callback.
        holder.addOnClickListener(R.id.iv_radio);
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_price, "￥" + item.getPrice());
        holder.setText(R.id.tv_time, "限" + item.getBegin_at() + "至" + item.getEnd_at() + "使用");
        //1:新手区专用、2:全场通用、3:订单优惠券、4:今日热拍专用、5:寄拍区专用 6:助力区专用
        if (item.getType() == 6) {
            // Type 6 coupons always hide the radio and swap ll_normal for ll_power_bond.
            holder.setGone(R.id.iv_radio, false);
            holder.setText(R.id.tv_subscribe, "助力区专用");
            holder.setVisible(R.id.ll_power_bond, true);
            holder.setGone(R.id.ll_normal, false);
        } else {
            holder.setVisible(R.id.ll_normal, true);
            holder.setGone(R.id.ll_power_bond, false);
            // Types 1 to 5 each set their own label; any other value sets no text on tv_subscribe
            // here.
            if (item.getType() == 1) {
                holder.setText(R.id.tv_subscribe, "新手区专用");
            } else if (item.getType() == 2) {
                holder.setText(R.id.tv_subscribe, "全场通用");
            } else if (item.getType() == 3) {
                holder.setText(R.id.tv_subscribe, "订单优惠券");
            } else if (item.getType() == 4) {
                holder.setText(R.id.tv_subscribe, "今日热拍专用");
            } else if (item.getType() == 5) {
                holder.setText(R.id.tv_subscribe, "寄拍区专用");
            }
        }

    }
}
