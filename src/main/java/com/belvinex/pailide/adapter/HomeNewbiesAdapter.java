/*
 * Binds newbie-offer items to rows, loading each picture with Glide and showing its bonus, and
 * starts a CountDownTimer per row that runs for the item's time in milliseconds. Timers are stored
 * by adapter position, so rebinding a position cancels the earlier timer first. When a timer
 * finishes while its row is still attached, a message goes to the home screen's static handler.
 * The hosting screen calls cancelAllTimers to stop pending timers when it goes away.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.NewbiesBean;
import com.belvinex.pailide.fragment.HomeFragment;
import com.belvinex.pailide.widget.RoundAngleImageView;

import java.util.List;

public class HomeNewbiesAdapter extends BaseQuickAdapter<NewbiesBean.DataBean.ListBean,BaseViewHolder> {
    /**
     * Maps adapter position to the timer started for that row; put replaces any earlier entry, so
     * each position keeps one timer.
     */
    private SparseArray<CountDownTimer> countDownCounters;
    public HomeNewbiesAdapter(Context mContext, int layoutResId, @Nullable List<NewbiesBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        countDownCounters = new SparseArray<>();
    }
    /**
     * 参数2是 要绑定的 实体类
     * @param helper item的helper
     * @param item 实例对象
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, NewbiesBean.DataBean.ListBean item) {
        RoundAngleImageView roundIv = helper.getView(R.id.iv_newbies);
        Glide.with(mContext).load(item.getImage())
                .placeholder(R.mipmap.iv_loading)
                .into(roundIv);
        helper.setText(R.id.tv_newbies_red,"红包奖励￥"+item.getBonus()+"元");
        // The old timer is cancelled before any new one starts, so a rebound position never has
        // two countdowns running.
        CountDownTimer countDownTimer = countDownCounters.get(helper.getAdapterPosition());
        if (countDownTimer != null){
            countDownTimer.cancel();
        }

        // A time of zero or below starts no timer, so that item never sends the finish message.
        // The 1000 ms interval only drives onTick, which does nothing.
        if (item.getTime() > 0){
            CountDownTimer timer = new CountDownTimer(item.getTime(), 1000) {
                @Override
                public void onTick(long l) {

                }
                @Override
                public void onFinish() {
                    //item仍在列表中时才通知首页
                    if(helper.getAdapterPosition()!=-1){
                        sendHomeNewbiesMessage();
                    }
                }
            }.start();
            countDownCounters.put(helper.getAdapterPosition(),timer);
        }


    }
    /**
     * 向首页Handler发送倒计时结束消息
     */
    private void sendHomeNewbiesMessage() {
        Bundle bundle = new Bundle();
        // MSG_HOME_NEWBIES_LIST goes to HomeFragment's static handler, which must be set before
        // any timer finishes.
        Message msg = HomeFragment.mHomeHandler.obtainMessage();
        msg.what = HomeFragment.MSG_HOME_NEWBIES_LIST;
        msg.setData(bundle);
        msg.sendToTarget();
    }

    /**
     * 释放所有timer计时器
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        // Cancels each stored timer but leaves the entries in the map.
        int len = countDownCounters.size();
        for (int i = 0; i < len; i++) {
            int key = countDownCounters.keyAt(i);
            CountDownTimer timer = countDownCounters.get(key);
            if (timer != null) {
                timer.cancel();
            }
        }

    }
}
