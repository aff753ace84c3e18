/*
 * Binds a user's auction records: goods image, title, profit, bid time, a consign button driven by
 * is_beat, and a status line. It also chooses the bottom action area from is_type and, for is_type
 * 2, from type. Taps on the pay icon, the consign button and the urge button are reported to the
 * host as child clicks. Branches set visibility explicitly because rows are recycled, and a view
 * keeps whatever state an earlier item left on it.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.AuctionRecordBean;

import java.util.List;

public class AuctionRecordAdapter extends BaseQuickAdapter<AuctionRecordBean.DataBean, BaseViewHolder> {

    public AuctionRecordAdapter(Context mContext, int layoutResId, @Nullable List<AuctionRecordBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, AuctionRecordBean.DataBean item) {
        ImageView mIvGoods = holder.getView(R.id.iv_goods);
        LinearLayout mLlBottom = holder.getView(R.id.ll_bottom);
        // A null image skips the Glide load, so the view keeps its current drawable.
        if (item.getImage() != null) {
            Glide.with(mContext).load(item.getImage()).into(mIvGoods);
        }
        holder.setText(R.id.tv_title, item.getName());
        holder.setText(R.id.tv_profit, "￥" + item.getRed_count_price());
        holder.setText(R.id.tv_time, "竞拍时间：" + item.getCreated_at());

        // These are registered for every row, including rows where the view is hidden or disabled;
        // a disabled consign button does not deliver taps.
        holder.addOnClickListener(R.id.iv_pay);
        holder.addOnClickListener(R.id.tv_send_auction);
        holder.addOnClickListener(R.id.tv_urge);

        // is_beat doubles as a count. Zero disables the consign button and gives it the hint
        // border. Any other value enables it with the primary border, and for paid records the
        // value is also printed into tv_times.
        if (item.getIs_beat() == 0) {
            holder.setEnabled(R.id.tv_send_auction, false);
            holder.setText(R.id.tv_send_auction, "不可寄拍");
            holder.setBackgroundRes(R.id.tv_send_auction, R.drawable.border_hint_15);
        } else {
            holder.setEnabled(R.id.tv_send_auction, true);
            holder.setText(R.id.tv_send_auction, "寄拍商品");
            holder.setBackgroundRes(R.id.tv_send_auction, R.drawable.border_primary_15);
        }
        //0:失败、1:成功、2:正常、3:违约
        if (item.getIs_type() == 0) {
            // Failed, successful and defaulted bids (is_type 0, 1 and 3) collapse the bottom area;
            // only is_type 2 shows it.
            holder.setText(R.id.tv_status, "出价失败");
            holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorRed));
            mLlBottom.setVisibility(View.GONE);
        } else if (item.getIs_type() == 1) {
            holder.setText(R.id.tv_status, "出价成功");
            holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorPrimary));
            mLlBottom.setVisibility(View.GONE);
        } else if (item.getIs_type() == 2) {
            // Within is_type 2, type picks the status text and which one of iv_pay, ll_type2,
            // tv_yth or tv_yjp is shown. In this library setGone(false) removes a view from
            // layout, while setVisible(false) hides it but keeps its space.
            mLlBottom.setVisibility(View.VISIBLE);
            //1:未支付 2:已支付 3:已提货 4:已完成 5:已寄拍
            if (item.getType() == 1) {
                holder.setText(R.id.tv_status, "未支付");
                holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorRed));
                holder.setVisible(R.id.iv_pay, true);
                holder.setGone(R.id.ll_type2, false);
                holder.setGone(R.id.tv_yth, false);
                holder.setGone(R.id.tv_yjp, false);

                holder.setVisible(R.id.tv_times, false);
            } else if (item.getType() == 2) {
                holder.setText(R.id.tv_status, "已支付");
                holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorPrimary));
                holder.setGone(R.id.iv_pay, false);
                holder.setVisible(R.id.ll_type2, true);
                holder.setGone(R.id.tv_yth, false);
                holder.setGone(R.id.tv_yjp, false);

                // Example: with is_beat 2 the text is the fixed prefix, then 2, then the fixed
                // suffix.
                holder.setVisible(R.id.tv_times, true);
                holder.setText(R.id.tv_times, "此商品可寄拍" + item.getIs_beat() + "次");

            } else if (item.getType() == 3) {
                holder.setText(R.id.tv_status, "已提货");
                holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorPrimary));
                holder.setGone(R.id.iv_pay, false);
                holder.setGone(R.id.ll_type2, false);
                holder.setVisible(R.id.tv_yth, true);

                holder.setVisible(R.id.tv_times, false);
                holder.setGone(R.id.tv_yjp, false);
            } else if (item.getType() == 4) {
                holder.setText(R.id.tv_status, "订单已完成");
                holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorPrimary));
                // Completed orders hide the whole bottom row again, undoing the VISIBLE set above,
                // so this branch does not adjust the inner action views.
                holder.setGone(R.id.ll_bottom, false);
            } else if (item.getType() == 5) {
                holder.setText(R.id.tv_status, "已寄拍");
                holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorPrimary));
                holder.setGone(R.id.iv_pay, false);
                holder.setGone(R.id.ll_type2, false);
                holder.setGone(R.id.tv_yth, false);

                holder.setVisible(R.id.tv_times, false);
                holder.setVisible(R.id.tv_yjp, true);
            }
        } else if (item.getIs_type() == 3) {
            // Defaulted orders use the same red status color as failed bids.
            holder.setText(R.id.tv_status, "订单违约");
            holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorRed));
            mLlBottom.setVisibility(View.GONE);
        }

    }
}
