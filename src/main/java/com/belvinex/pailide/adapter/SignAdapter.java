/*
 * Binds daily sign-in entries to row cells, showing each entry's date and styling the cell as
 * signed or not signed according to sign_bool.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.SignDataBean;

import java.util.List;

public class SignAdapter extends BaseQuickAdapter<SignDataBean.DataBean.SignListBean, BaseViewHolder> {


    /**
     * The context saved here is read in convert to resolve the colour resources.
     */
    public SignAdapter(Context mContext, int resId, @Nullable List<SignDataBean.DataBean.SignListBean> storeLists) {
        super(resId, storeLists);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SignDataBean.DataBean.SignListBean item) {
        TextView name = helper.getView(R.id.tv_name);
        ImageView head = helper.getView(R.id.img_start);
        LinearLayout llDay = helper.getView(R.id.ll_day);
        name.setText(item.getDate());
        // Any value other than 0 counts as signed. Each branch sets the background, text colour
        // and icon together, so a recycled cell never keeps styling from the entry it showed
        // before.
        if (item.getSign_bool() == 0) {
            llDay.setBackgroundResource(R.drawable.border_grey_5);
            name.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            head.setImageResource(R.mipmap.iv_no_sign);
        } else {
            llDay.setBackgroundResource(R.drawable.border_primary_5);
            name.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            head.setImageResource(R.mipmap.iv_yes_sign);
        }
    }
}
