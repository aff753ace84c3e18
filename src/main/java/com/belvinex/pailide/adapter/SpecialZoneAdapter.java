/*
 * Binds auction zone items to rows with a rounded image, name, current and ceiling prices and a
 * time label, and registers the join button as a child click. convert picks the price caption and
 * the time shown by comparing the item's start and end times with the current time supplied in the
 * item. is_type can then override that choice.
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
import com.belvinex.pailide.bean.ZoneListBean;
import com.belvinex.pailide.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class SpecialZoneAdapter extends BaseQuickAdapter<ZoneListBean.DataBean, BaseViewHolder> {


    public SpecialZoneAdapter(Context mContext, int resId, @Nullable List<ZoneListBean.DataBean> dataBeans) {
        super(resId, dataBeans);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ZoneListBean.DataBean item) {
        helper.addOnClickListener(R.id.tv_join);
        ImageView imageView = helper.getView(R.id.iv_zone);
        // RoundedCorners(20) rounds the image corners with a radius of 20 pixels before the image
        // is shown.
        Glide.with(mContext).load(item.getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(imageView);
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_now_money, "￥" + item.getNow_price() + "元");
        helper.setText(R.id.tv_fdj, "￥" + item.getHighest_price() + "元");

        /**
         * 1、距离开始大于0，显示起拍时间
         * 2、距离结束大于0，显示结拍时间
         * 3、已结束，显示结拍出价和结拍时间
         */
        Date currentTime = DateUtils.parseServerTime(DateUtils.timeToDate(item.getCurrent_time()), "");
        Date startTime = DateUtils.parseServerTime(DateUtils.timeToDate(item.getStart_date()), "");
        Date endTime = DateUtils.parseServerTime(DateUtils.timeToDate(item.getEnd_date()), "");
        long distanceStart = (startTime.getTime() - currentTime.getTime());

        long distanceEnd = (endTime.getTime() - currentTime.getTime());
        // Example: a start of 10:00 and a current time of 09:30 give distanceStart of 1,800,000
        // ms, so the start time is shown. With the current time at 10:30 and the end at 11:00, the
        // end time is shown with the current-price caption. Once the end has passed, the caption
        // switches to the final bid.
        if (distanceStart > 0) {
            helper.setText(R.id.tv_dqj, "当前价:");
            helper.setText(R.id.tv_time, "起拍时间：" + DateUtils.timeDate(item.getStart_date()));
        } else {
            if (distanceEnd > 0) {
                helper.setText(R.id.tv_dqj, "当前价:");
                helper.setText(R.id.tv_time, "结拍时间：" + DateUtils.timeDate(item.getEnd_date()));
            } else {
                helper.setText(R.id.tv_dqj, "结拍出价:");
                helper.setText(R.id.tv_time, "结拍时间：" + DateUtils.timeDate(item.getEnd_date()));
            }
        }

        /**
         * is_type 为 1 时按已结拍显示
         */

        if (item.getIs_type() == 1) {
            helper.setText(R.id.tv_dqj, "结拍出价:");
            helper.setText(R.id.tv_time, "结拍时间：" + DateUtils.timeDate(item.getEnd_date()));
        }

    }
}
