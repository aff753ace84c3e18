/*
 * Binds member-center upgrade options to rows showing title, content, price and the growth points
 * earned. No click handling is set up here.
 */
package com.belvinex.pailide.ui.member;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.MemberCenterBean;

import java.util.List;

public class MemberTypeAdapter extends BaseQuickAdapter<MemberCenterBean.DataBean.UpgradeBean, BaseViewHolder> {

    public MemberTypeAdapter(Context context, int layoutResId, @Nullable List<MemberCenterBean.DataBean.UpgradeBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MemberCenterBean.DataBean.UpgradeBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_price, item.getPrice());
        // The growth value is put inside a fixed prefix and suffix, so a grow of "100" gives
        // "获得100成长值".
        helper.setText(R.id.tv_other, "获得" + item.getGrow() + "成长值");
    }
}
