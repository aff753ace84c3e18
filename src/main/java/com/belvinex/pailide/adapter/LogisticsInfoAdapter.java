/*
 * Draws a logistics timeline: each entry's status and time fill a row. The row's position decides
 * which marker icon, connector lines and text color apply. Row 0 gets colorPrimaryDark, and every
 * other row gets colorTextThird.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.LogisticsInfoBean;

import java.util.List;

/**
 * @function 物流信息
 */
public class LogisticsInfoAdapter extends BaseQuickAdapter<LogisticsInfoBean.DataBean.ResultBean.ListBean, BaseViewHolder> {

    public LogisticsInfoAdapter(Context mContext, int layoutResId, @Nullable List<LogisticsInfoBean.DataBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.mData = data;
    }


    @Override
    public void convert(BaseViewHolder helper, LogisticsInfoBean.DataBean.ResultBean.ListBean item) {
        int color = mContext.getResources().getColor(helper.getLayoutPosition() == 0?R.color.colorPrimaryDark:R.color.colorTextThird);
        // setGone(id, true) shows the view. With 3 entries, row 0 shows iv_new, rows 1 and 2 show
        // iv_old, and only row 2 hides the long and bottom lines. A single entry shows neither
        // marker.
        helper.setGone(R.id.iv_new, helper.getLayoutPosition() == 0 && mData.size()>1)
                .setGone(R.id.iv_old, helper.getLayoutPosition() != 0 && mData.size()>1)
                .setVisible(R.id.v_short_line, helper.getLayoutPosition() != 0)
                .setGone(R.id.v_long_line, helper.getLayoutPosition() != mData.size() - 1)
                .setGone(R.id.v_bottom_line, helper.getLayoutPosition() != mData.size() - 1)
                .setTextColor(R.id.tv_info,color)
                .setTextColor(R.id.tv_date,color)
                .setText(R.id.tv_info,item.getStatus())
                .setText(R.id.tv_date,item.getTime());
    }
}
