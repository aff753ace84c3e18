/*
 * Binds auction goods to rows and keeps each row's status label in step with time. For each item
 * it converts the server's current, start and end times to Date values and computes two gaps in
 * milliseconds. A first timer switches the row from upcoming to live when the start passes, and a
 * second removes the item from the list when the end passes. Both kinds of timer are kept in
 * position-keyed maps, so a rebind cancels the earlier ones. cancelAllTimers stops them when the
 * owner is done with the list.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.OtherGoodsBean;
import com.belvinex.pailide.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class OtherGoodsListAdapter extends BaseQuickAdapter<OtherGoodsBean,BaseViewHolder> {
    /**
     * Start-time timers by adapter position; countDownCounters2 holds the end-time timers, keyed
     * the same way.
     */
    private SparseArray<CountDownTimer> countDownCounters1;
    private SparseArray<CountDownTimer> countDownCounters2;
    public OtherGoodsListAdapter(Context mContext, int layoutResId, @Nullable List<OtherGoodsBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        countDownCounters1 = new SparseArray<>();
        countDownCounters2 = new SparseArray<>();
    }
    /**
     * 释放所有timer计时器
     */
    public void cancelAllTimers() {
        if (countDownCounters1 == null) {
            return;
        }
        int len = countDownCounters1.size();
        for (int i = 0; i < len; i++) {
            int key = countDownCounters1.keyAt(i);
            CountDownTimer timer = countDownCounters1.get(key);
            if (timer != null) {
                timer.cancel();
            }
        }
        if (countDownCounters2 == null) {
            return;
        }
        int len2 = countDownCounters2.size();
        for (int i = 0; i < len2; i++) {
            int key = countDownCounters2.keyAt(i);
            CountDownTimer timer = countDownCounters2.get(key);
            if (timer != null) {
                timer.cancel();
            }
        }


    }
    /**
     * 参数2是 要绑定的 实体类
     * @param helper item的helper
     * @param item 实例对象
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, OtherGoodsBean item) {
        final ImageView imageView = helper.getView(R.id.iv_goods);
        Glide.with(mContext).load(item.getImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .placeholder(R.mipmap.iv_loading)
                .into(imageView);
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_now_money,"￥"+item.getNow_price());
        helper.setText(R.id.tv_online_num,item.getUser_number()+"人在围观");
        helper.setText(R.id.tv_red,"红包奖励￥"+item.getBonus());
        // All three times go through the same conversion, and both gaps are measured against the
        // item's server current time rather than the device clock. A wrong phone clock therefore
        // does not change the gap lengths.
        final Date currentDate = DateUtils.parseServerTime(DateUtils.timeToDate(item.getCurrent_time()),"");
        final Date startDate = DateUtils.parseServerTime(DateUtils.timeToDate(item.getStart_date()),"");
        final Date endDate = DateUtils.parseServerTime(DateUtils.timeToDate(item.getEnd_date()),"");
        // Worked example: current 10:00:00, start 10:05:00 and end 11:00:00 give s_distanceMilli
        // 300000 and e_distanceMilli 3600000. The row shows 即将开拍 and both timers run. A gap of
        // zero or less starts no timer.
        final long s_distanceMilli = startDate.getTime() - currentDate.getTime();
        final long e_distanceMilli = endDate.getTime() - currentDate.getTime();
        // The old timers are cancelled before the gap checks, so a rebound position loses its
        // previous timers even when the new item needs none.
        CountDownTimer countDownTimer1 = countDownCounters1.get(helper.getAdapterPosition());
        if (countDownTimer1 != null){
            countDownTimer1.cancel();
        }
        if (s_distanceMilli > 0){
            CountDownTimer timer = new CountDownTimer(s_distanceMilli, 1000) {
                @Override
                public void onTick(long l) {

                }
                @Override
                public void onFinish() {
                    // Writes through the captured helper only while that holder still shows this item.
                    int pos = mData == null ? -1 : mData.indexOf(item);
                    if (pos == -1 || pos != helper.getAdapterPosition()) {
                        return;
                    }
                    // Applies the same texts and background as the live branch below, so a row
                    // that was upcoming at bind time reads as live once the start passes.
                    helper.setText(R.id.tv_dqj,"当前价");
                    helper.setText(R.id.tv_finish_time,DateUtils.timeDate(item.getEnd_date()));
                    helper.setText(R.id.tv_time_status,"结拍时间");
                    helper.setText(R.id.tv_status,"正在热拍");
                    helper.setBackgroundRes(R.id.tv_status,R.drawable.right_border_red_15);
                }
            }.start();
            countDownCounters1.put(helper.getAdapterPosition(),timer);
        }
        CountDownTimer countDownTimer2 = countDownCounters2.get(helper.getAdapterPosition());
        if (countDownTimer2 != null){
            countDownTimer2.cancel();
        }
        if (e_distanceMilli > 0){
            CountDownTimer timer = new CountDownTimer(e_distanceMilli, 1000) {
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {
                //拍卖结束后，item仍在列表中则移除
                int pos = mData == null ? -1 : mData.indexOf(item);
                if(pos != -1){
                    // Remove by the item's current index, not the position at bind time,
                    // because earlier removals shift the rows.
                    mData.remove(pos);
                    notifyItemRemoved(pos);
                    // Rebinding the shifted rows refreshes their holders. Timers already in the
                    // maps keep the position keys they were given when they were stored.
                    notifyItemRangeChanged(pos,mData.size());
                }
            }
        }.start();
            countDownCounters2.put(helper.getAdapterPosition(),timer);
        }
        // The status views are written after the timers are set up. When both gaps are zero or
        // below, neither branch runs.
        if(s_distanceMilli > 0){
            helper.setText(R.id.tv_dqj,"当前价");
            helper.setText(R.id.tv_finish_time,DateUtils.timeDate(item.getStart_date()));
            helper.setText(R.id.tv_time_status,"起拍时间");
            helper.setText(R.id.tv_status,"即将开拍");
            helper.setBackgroundRes(R.id.tv_status,R.drawable.right_border_primary_15);
        }else if(e_distanceMilli > 0){
            helper.setText(R.id.tv_dqj,"当前价");
            helper.setText(R.id.tv_finish_time,DateUtils.timeDate(item.getEnd_date()));
            helper.setText(R.id.tv_time_status,"结拍时间");
            helper.setText(R.id.tv_status,"正在热拍");
            helper.setBackgroundRes(R.id.tv_status,R.drawable.right_border_red_15);
        }

        // This check runs last, so is_type 1 overrides the time-based state: such an item shows
        // 已结拍 even while its end gap is positive, and its end timer was still started above.
        if(item.getIs_type() == 1){
            helper.setText(R.id.tv_dqj,"结拍出价");
            helper.setText(R.id.tv_finish_time,DateUtils.timeDate(item.getEnd_date()));
            helper.setText(R.id.tv_time_status,"结拍时间");
            helper.setText(R.id.tv_status,"已结拍");
            helper.setBackgroundRes(R.id.tv_status,R.drawable.right_border_grey_15);
        }

    }
}
