/*
 * Binds consigned-auction items to list rows, showing the goods image, the name, the starting and
 * ceiling prices, a remaining-count label, a status text and a bottom bar of action buttons.
 * convert first sets the resend button from is_beat, then restores the status colour and the
 * ll_type2 row. After that, type (and for type 7, send_type) chooses the status text, the end time
 * and which buttons show. Clicks on the resend and urge buttons are registered as child clicks, so
 * the hosting screen handles them.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.SendAuctionBean;
import com.belvinex.pailide.utils.DateUtils;

import java.util.List;

public class SendAuctionAdapter extends BaseQuickAdapter<SendAuctionBean.DataBean, BaseViewHolder> {


    public SendAuctionAdapter(Context mContext, int resId, @Nullable List<SendAuctionBean.DataBean> dataBean) {
        super(resId, dataBean);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SendAuctionBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.iv_goods);
        LinearLayout view = helper.getView(R.id.ll_bottom);
        Glide.with(mContext).load(item.getImage()).placeholder(R.mipmap.iv_loading).into(imageView);
        helper.setText(R.id.tv_title, item.getName());
        // Both buttons report through the adapter's child-click callback. The listener is added on
        // every bind, including rows where the button ends up hidden or disabled.
        helper.addOnClickListener(R.id.tv_send_auction);
        helper.addOnClickListener(R.id.tv_urge);
        /**
         * 1、此商品还可寄拍{num}次
         * 2、重新寄拍
         */
        if (item.getIs_beat() == 0) {
            helper.setVisible(R.id.tv_times, false);
            helper.setText(R.id.tv_send_auction, "不可寄拍");
            helper.setBackgroundRes(R.id.tv_send_auction, R.drawable.border_hint_15);
            helper.setEnabled(R.id.tv_send_auction, false);
        } else {
            helper.setText(R.id.tv_times, "此商品还可寄拍" + item.getIs_beat() + "次");
            helper.setText(R.id.tv_send_auction, "重新寄拍");
            helper.setBackgroundRes(R.id.tv_send_auction, R.drawable.border_primary_15);
            helper.setEnabled(R.id.tv_send_auction, true);
        }

        TextView tvStatus = helper.getView(R.id.tv_status);
        // The first bind of a view caches its layout text colours in a tag keyed by the view id.
        // Every later bind restores them, so the primary colour set for types 7 and 3 does not
        // carry over to a recycled row showing another type.
        if (tvStatus.getTag(R.id.tv_status) == null) {
            tvStatus.setTag(R.id.tv_status, tvStatus.getTextColors());
        }
        tvStatus.setTextColor((ColorStateList) tvStatus.getTag(R.id.tv_status));
        // Re-shows ll_type2 on every bind because only the type 3 branch hides it and holders are
        // reused.
        helper.setGone(R.id.ll_type2, true);
        if (item.getType() == 5) {
            helper.setText(R.id.tv_status, "寄拍中");
            helper.setText(R.id.tv_time, "结拍时间：" + DateUtils.timeToDate(item.getEnd_date()));
            view.setVisibility(View.GONE);
        } else if (item.getType() == 6) {
            /**
             * 1、重新寄拍
             * 2、催拍
             */
            view.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_status, "寄拍失败");
            helper.setVisible(R.id.tv_times, true);
            helper.setText(R.id.tv_time, "结拍时间：" + DateUtils.timeToDate(item.getEnd_date()));
            // The urge button always shows in the bar. Resend shows only while is_beat is above
            // zero, and the two other labels are collapsed.
            if (item.getIs_beat() == 0) {
                helper.setVisible(R.id.tv_urge, true);
                helper.setGone(R.id.tv_send_auction, false);
                helper.setGone(R.id.tv_yth, false);
                helper.setGone(R.id.tv_yjp, false);
            } else {
                helper.setVisible(R.id.tv_urge, true);
                helper.setVisible(R.id.tv_send_auction, true);
                helper.setGone(R.id.tv_yth, false);
                helper.setGone(R.id.tv_yjp, false);
            }
        } else if (item.getType() == 7) {
            /**
             * 1、重新寄拍
             * 2、催拍
             */

            helper.setText(R.id.tv_time, "结拍时间：" + DateUtils.timeToDate(item.getEnd_date()));
            // For type 7 the sub-state comes from send_type. Values 2 and 3 are final states,
            // shown in the primary colour with no action bar. Value 4 shows the bar with the same
            // button rules as type 6.
            if (item.getSend_type() == 2) {
                helper.setText(R.id.tv_status, "等待客户支付");
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorPrimary));
                view.setVisibility(View.GONE);
            } else if (item.getSend_type() == 3) {
                helper.setText(R.id.tv_status, "寄拍成功");
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorPrimary));
                view.setVisibility(View.GONE);
            } else if (item.getSend_type() == 4) {
                view.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_status, "客户违约");
                helper.setVisible(R.id.tv_times, true);
                if (item.getIs_beat() == 0) {
                    helper.setVisible(R.id.tv_urge, true);
                    helper.setGone(R.id.tv_send_auction, false);
                    helper.setGone(R.id.tv_yth, false);
                    helper.setGone(R.id.tv_yjp, false);
                } else {
                    helper.setVisible(R.id.tv_urge, true);
                    helper.setVisible(R.id.tv_send_auction, true);
                    helper.setGone(R.id.tv_yth, false);
                    helper.setGone(R.id.tv_yjp, false);
                }
            }
        } else if (item.getType() == 3) {
            helper.setText(R.id.tv_status, "已提货");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorPrimary));
            // Type 3 hides ll_type2 and the remaining-count label and shows tv_yth in their place.
            helper.setGone(R.id.ll_type2, false);
            helper.setVisible(R.id.tv_yth, true);
            helper.setVisible(R.id.tv_times, false);
            helper.setGone(R.id.tv_yjp, false);
        }


        helper.setText(R.id.tv_qpj, "起拍价：" + item.getAuction_price());
        helper.setText(R.id.tv_fdj, "封顶价：" + item.getHighest_price());
    }
}
