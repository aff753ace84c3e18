/*
 * Binds home-page auction items to rows and keeps per-row countdown timers, so labels change when
 * an auction opens and the home list is refreshed when it closes. convert compares the start and
 * end times with the server's current time, starts timers for upcoming or running items, and sets
 * the time line and status badge. Start timers are kept in countDownCounters1 and on the row
 * view's tag, and end timers in countDownCounters2, both keyed by adapter position. When an end
 * timer fires, a message goes to HomeFragment's static handler.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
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
import com.belvinex.pailide.bean.HomeListBean;
import com.belvinex.pailide.fragment.HomeFragment;
import com.belvinex.pailide.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class HomeGoodsListAdapter extends BaseQuickAdapter<HomeListBean.DataBean, BaseViewHolder> {
    /**
     * Holds start-of-auction timers keyed by adapter position. A rebind at the same position
     * cancels the old timer before a new one is stored.
     */
    private SparseArray<CountDownTimer> countDownCounters1;
    /**
     * Holds end-of-auction timers keyed by adapter position, replaced on rebind in the same way.
     */
    private SparseArray<CountDownTimer> countDownCounters2;

    public HomeGoodsListAdapter(Context mContext, int layoutResId, @Nullable List<HomeListBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        countDownCounters1 = new SparseArray<>();
        countDownCounters2 = new SparseArray<>();
    }

    /**
     * Posts MSG_HOME_GOODS_LIST with an empty bundle to HomeFragment's static handler.
     * HomeFragment must have created that handler before any end timer finishes.
     */
    private void sendHomeGoodsList() {
        Bundle bundle = new Bundle();
        Message message = HomeFragment.mHomeHandler.obtainMessage();
        message.what = HomeFragment.MSG_HOME_GOODS_LIST;
        message.setData(bundle);
        message.sendToTarget();
    }

    /**
     * Cancels every timer in both maps but leaves the entries in place. A cancelled CountDownTimer
     * never calls onFinish, so no further label changes or refresh messages come from it.
     */
    public void cancelAllTimers() {
        if (countDownCounters1 == null) {
            return;
        }
        int size = countDownCounters1.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer cdt = countDownCounters1.get(countDownCounters1.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
        if (countDownCounters2 == null) {
            return;
        }
        int size1 = countDownCounters2.size();
        for (int j = 0; j < size1; j++) {
            CountDownTimer cdt = countDownCounters2.get(countDownCounters2.keyAt(j));
            if (cdt != null) {
                cdt.cancel();
            }
        }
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
        Date currentDate = DateUtils.parseServerTime(DateUtils.timeToDate(item.getCurrent_time()), "");
        // Here start and end also go through timeToDate, so all three times are converted the same
        // way before they are compared.
        Date start = DateUtils.parseServerTime(DateUtils.timeToDate(item.getStart_date()), "");
        Date end = DateUtils.parseServerTime(DateUtils.timeToDate(item.getEnd_date()), "");
        long between1 = start.getTime() - currentDate.getTime();//开拍时间相差时间戳
        long between2 = end.getTime() - currentDate.getTime();//结拍时间相差时间戳
        //倒计时开拍
        CountDownTimer cdt1 = countDownCounters1.get(helper.getAdapterPosition());
        if (cdt1 != null) {
            cdt1.cancel();
        }
        // The row view's tag holds the start timer last bound to this view. A recycled view may
        // now show another position, so cancelling it here stops an old timer from rewriting the
        // new item's labels.
        Object boundTimer = helper.itemView.getTag(R.id.tv_time_status);
        if (boundTimer instanceof CountDownTimer) {
            ((CountDownTimer) boundTimer).cancel();
        }
        // is_type 2 items get no timers. For example, a start of 12:00 and a current time of 11:59
        // give 60,000 ms, so onFinish runs one minute later; onTick is empty, so the 1000 ms
        // interval only paces ticks.
        if (between1 > 0 && item.getIs_type() != 2) {
            cdt1 = new CountDownTimer(between1, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // helper is captured here, so these writes go to whatever item the holder
                    // shows when the timer ends.
                    helper.setText(R.id.tv_dqj, "当前价");
                    helper.setText(R.id.tv_finish_time, DateUtils.timeDate(item.getEnd_date()));
                    helper.setText(R.id.tv_time_status, "结拍时间");
                    helper.setText(R.id.tv_status, "正在热拍");
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.right_border_red_15);
                }
            };
            cdt1.start();
            helper.itemView.setTag(R.id.tv_time_status, cdt1);
            countDownCounters1.put(helper.getAdapterPosition(), cdt1);
        }
        //倒计时结拍
        CountDownTimer cdt2 = countDownCounters2.get(helper.getAdapterPosition());
        if (cdt2 != null) {
            cdt2.cancel();
        }
        if (between2 > 0 && item.getIs_type() != 2) {
            cdt2 = new CountDownTimer(between2, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // -1 means the holder is no longer bound to a position, so a detached row
                    // sends no refresh request.
                    if (helper.getAdapterPosition() != -1) {
                        sendHomeGoodsList();
                    }
                }
            };
            cdt2.start();
            countDownCounters2.put(helper.getAdapterPosition(), cdt2);
        }

        // These branches run after the timers and set the labels for the state at bind time. An
        // upcoming item shows its start time, and a running item shows its end time.
        if (between1 > 0) {
            helper.setText(R.id.tv_dqj, "当前价");
            helper.setText(R.id.tv_finish_time, DateUtils.timeDate(item.getStart_date()));
            helper.setText(R.id.tv_time_status, "起拍时间");
            helper.setText(R.id.tv_status, "即将开拍");
            helper.setBackgroundRes(R.id.tv_status, R.drawable.right_border_primary_15);
        } else {
            if (between2 > 0) {
                helper.setText(R.id.tv_dqj, "当前价");
                helper.setText(R.id.tv_finish_time, DateUtils.timeDate(item.getEnd_date()));
                helper.setText(R.id.tv_time_status, "结拍时间");
                helper.setText(R.id.tv_status, "正在热拍");
                helper.setBackgroundRes(R.id.tv_status, R.drawable.right_border_red_15);
            }

        }
        // is_type overrides the time-based labels. A value of 1 shows the ended badge and the
        // final-bid label. A value of 2 hides the time line, bottom bar and viewer count with
        // setGone(false) and shows a preview badge. Other values make those rows visible again,
        // which matters for views recycled from a type-2 item.
        if (item.getIs_type() == 1) {
            helper.setText(R.id.tv_dqj, "结拍出价");
            helper.setText(R.id.tv_finish_time, DateUtils.timeDate(item.getEnd_date()));
            helper.setText(R.id.tv_time_status, "结拍时间");
            helper.setVisible(R.id.ll_time, true);
            helper.setVisible(R.id.ll_bottom, true);
            helper.setVisible(R.id.tv_online_num, true);
            helper.setText(R.id.tv_status, "已结拍");
            helper.setBackgroundRes(R.id.tv_status, R.drawable.right_border_grey_15);
        } else if (item.getIs_type() == 2) {
            helper.setGone(R.id.ll_time, false);
            helper.setGone(R.id.ll_bottom, false);
            helper.setGone(R.id.tv_online_num, false);
            helper.setText(R.id.tv_status, "明日预展");
            helper.setBackgroundRes(R.id.tv_status, R.drawable.right_border_primary_15);
        } else {
            helper.setVisible(R.id.ll_time, true);
            helper.setVisible(R.id.ll_bottom, true);
            helper.setVisible(R.id.tv_online_num, true);
        }

    }
}
