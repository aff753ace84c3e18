/*
 * Binds past auction items to rows: a rounded image, the name, the current price, the viewer count
 * and the bonus. The time line and status badge are chosen by comparing the item's start and end
 * times with the server's current time. The item's is_type then overrides the labels and status
 * when it equals 1.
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
import com.belvinex.pailide.bean.HomeListBean;
import com.belvinex.pailide.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class HistoryGoodsAdapter extends BaseQuickAdapter<HomeListBean.DataBean, BaseViewHolder> {
    public HistoryGoodsAdapter(Context mContext, int layoutResId, @Nullable List<HomeListBean.DataBean> data) {
        super(layoutResId, data);
        // Fills the base class's mContext field, which Glide uses in convert.
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HomeListBean.DataBean item) {
        ImageView avatar = helper.getView(R.id.iv_goods);
        Glide.with(mContext)
                .load(item.getImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .placeholder(R.mipmap.iv_loading)
                .into(avatar);
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_now_money, "￥" + item.getNow_price());
        helper.setText(R.id.tv_online_num, item.getUser_number() + "人在围观");
        helper.setText(R.id.tv_red, "红包奖励￥" + item.getBonus());
        // Only the current time goes through timeToDate before parsing; the start and end dates
        // are parsed as given.
        Date currentDate = DateUtils.parseServerTime(DateUtils.timeToDate(item.getCurrent_time()), "");
        Date start = DateUtils.parseServerTime(item.getStart_date(), "");
        Date end = DateUtils.parseServerTime(item.getEnd_date(), "");
        // For example, a current time of 10:00 and a start of 12:00 give 7,200,000 ms, a positive
        // gap, so the start-time branch runs.
        long between1 = start.getTime() - currentDate.getTime();//开拍时间相差时间戳
        long between2 = end.getTime() - currentDate.getTime();//结拍时间相差时间戳
        // Before the start, the start time is shown. Between start and end, the end time is shown.
        // After the end, the end time is shown as well.
        if (between1 > 0) {
            helper.setText(R.id.tv_dqj, "当前价");
            // The start date is turned into a time value with the given pattern before timeDate
            // formats it for display.
            helper.setText(R.id.tv_finish_time, DateUtils.timeDate(DateUtils.getTime(item.getStart_date(), "yyyy-MM-dd HH:mm:ss")));
            helper.setText(R.id.tv_time_status, "起拍时间");
        } else {
            if (between2 > 0) {
                helper.setText(R.id.tv_dqj, "当前价");
                helper.setText(R.id.tv_finish_time, DateUtils.timeDate(DateUtils.getTime(item.getEnd_date(), "yyyy-MM-dd HH:mm:ss")));
                helper.setText(R.id.tv_time_status, "结拍时间");
            } else {
                helper.setText(R.id.tv_finish_time, DateUtils.timeDate(DateUtils.getTime(item.getEnd_date(), "yyyy-MM-dd HH:mm:ss")));
                helper.setText(R.id.tv_time_status, "结拍时间");
            }
        }

        // is_type 1 replaces whatever the time branch wrote with the final-bid label and end time,
        // and sets the grey ended badge. Any other value shows the red live badge.
        if (item.getIs_type() == 1) {
            helper.setText(R.id.tv_dqj, "结拍出价");
            helper.setText(R.id.tv_finish_time, DateUtils.timeDate(DateUtils.getTime(item.getEnd_date(), "yyyy-MM-dd HH:mm:ss")));
            helper.setText(R.id.tv_time_status, "结拍时间");
            helper.setText(R.id.tv_status, "已结拍");
            helper.setBackgroundRes(R.id.tv_status, R.drawable.right_border_grey_15);
        } else {
            helper.setText(R.id.tv_status, "正在热拍");
            helper.setBackgroundRes(R.id.tv_status, R.drawable.right_border_red_15);
        }

    }
}
