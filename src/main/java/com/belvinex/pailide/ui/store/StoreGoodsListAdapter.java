package com.belvinex.pailide.ui.store;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.NewbiesBean;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import cn.iwgang.countdownview.CountdownView;

/**
 * Store goods grid. item.getTime() is the time in ms until the goods' slot ends; the last x
 * seconds of a slot are its bidding time, the part before it the wait until bidding starts. Each
 * row counts down first to the start (即将开拍), then through the bidding (正在热拍); when the
 * bidding countdown ends, StoreGoodsListActivity's handler is told to rotate the list, which
 * rebinds every row with fresh times. A tap opens the goods detail.
 */
public class StoreGoodsListAdapter extends RecyclerView.Adapter<StoreGoodsListAdapter.ViewHolder> {

    private Context mContext;
    private List<NewbiesBean.DataBean.ListBean> mData;
    /**
     * Bidding time of each goods in seconds (beat_time).
     */
    private int x;
    /**
     * Per goods: the time it was first bound with and the elapsed-realtime moment its slot ends.
     */
    private final Map<NewbiesBean.DataBean.ListBean, long[]> mEnds = new WeakHashMap<>();

    public StoreGoodsListAdapter(Context context, List<NewbiesBean.DataBean.ListBean> data, int x) {
        this.mContext = context;
        this.mData = data;
        this.x = x;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_store_goods_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final NewbiesBean.DataBean.ListBean item = mData.get(position);
        Glide.with(mContext).load(item.getImage())
                .placeholder(R.mipmap.iv_loading)
                .into(holder.ivGoods);
        holder.tvName.setText(item.getName());
        holder.tvPrice.setText("当前价￥" + item.getNow_price());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StoreGoodsDetailActivity.class);
                intent.putExtra("goodsId", item.getId());
                mContext.startActivity(intent);
            }
        });

        long beatTime = x * 1000L;
        long time = remaining(item);
        holder.countdownView.customTimeShow(false, true, true, true, false);
        if (time <= 0) {
            // No time yet: nothing runs for this row.
            holder.countdownView.setOnCountdownEndListener(null);
            holder.countdownView.stop();
            holder.countdownView.allShowZero();
            showWaiting(holder);
        } else if (time > beatTime) {
            showWaiting(holder);
            holder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // The wait is over: the whole bidding time x is still to run.
                    startBidding(holder, beatTime);
                }
            });
            holder.countdownView.start(time - beatTime);
        } else {
            startBidding(holder, time);
        }
    }

    private long remaining(NewbiesBean.DataBean.ListBean item) {
        long now = SystemClock.elapsedRealtime();
        long[] end = mEnds.get(item);
        if (end == null || end[0] != item.getTime()) {
            end = new long[]{item.getTime(), now + item.getTime()};
            mEnds.put(item, end);
        }
        return end[0] > 0 ? Math.max(end[1] - now, 1L) : end[0];
    }

    private void showWaiting(ViewHolder holder) {
        holder.tvStatus.setText("即将开拍");
        holder.tvStatus.setBackgroundResource(R.drawable.right_border_primary_15);
    }

    private void startBidding(final ViewHolder holder, long time) {
        holder.tvStatus.setText("正在热拍");
        holder.tvStatus.setBackgroundResource(R.drawable.right_border_red_15);
        holder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // Only a row still in the list rotates it.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    sendSortMessage();
                }
            }
        });
        holder.countdownView.start(time);
    }

    /**
     * 通知店铺商品列表页轮换排序
     */
    private void sendSortMessage() {
        Message msg = StoreGoodsListActivity.mStoreGoodsListHandler.obtainMessage();
        msg.what = StoreGoodsListActivity.MSG_STORE_GOODS_LIST_SORT;
        msg.sendToTarget();
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled row must not finish a countdown of the goods it showed before.
        holder.countdownView.setOnCountdownEndListener(null);
        holder.countdownView.stop();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivGoods;
        TextView tvName;
        TextView tvPrice;
        TextView tvStatus;
        CountdownView countdownView;

        public ViewHolder(View view) {
            super(view);
            ivGoods = view.findViewById(R.id.iv_store_goods);
            tvName = view.findViewById(R.id.tv_store_goods_name);
            tvPrice = view.findViewById(R.id.tv_store_goods_price);
            tvStatus = view.findViewById(R.id.tv_store_goods_status);
            countdownView = view.findViewById(R.id.count_down_store_goods);
        }
    }
}
