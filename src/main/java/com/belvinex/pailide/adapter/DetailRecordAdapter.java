/*
 * Binds account detail rows: a description, a time, and an amount whose sign and color come from
 * the record type.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.DetailRecordBean;

import java.util.List;

public class DetailRecordAdapter extends BaseQuickAdapter<DetailRecordBean.DataBean, BaseViewHolder> {

    public DetailRecordAdapter(Context mContext, int layoutResId, @Nullable List<DetailRecordBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DetailRecordBean.DataBean item) {
        holder.setText(R.id.tv_title, item.getCommen());
        holder.setText(R.id.tv_time, item.getCreated_at());
        // Types 1, 2, 3, 8, 9 and 10 get a plus sign in green. Every other type, 0 included, gets
        // a minus sign in colorPrimaryDark. Example: type 9 with price 20 shows "+20", and type 4
        // with price 20 shows "-20".
        if (item.getType() == 1||item.getType() == 2||item.getType() == 3||item.getType() == 8||item.getType() == 9||item.getType() == 10){
            holder.setText(R.id.tv_price, "+" + item.getPrice());
            holder.setTextColor(R.id.tv_price,mContext.getResources().getColor(R.color.color_green));
        }else {
            holder.setText(R.id.tv_price, "-" + item.getPrice());
            holder.setTextColor(R.id.tv_price,mContext.getResources().getColor(R.color.colorPrimaryDark));

        }
    }
}
