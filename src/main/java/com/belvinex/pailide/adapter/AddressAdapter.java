/*
 * Binds each address row: name and phone (the phone passed through FormatUtil.hidePhone), address
 * plus detail, and a checked or unchecked icon chosen from is_type.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.AddressListBean;
import com.belvinex.pailide.utils.FormatUtil;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressListBean.DataBean, BaseViewHolder> {

    public AddressAdapter(Context mContext, int layoutResId, @Nullable List<AddressListBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, AddressListBean.DataBean item) {
        // Each registered view reports taps to the adapter's child-click listener with this row's
        // position, so the host tells the three targets apart by view id.
        holder.addOnClickListener(R.id.iv_type);
        holder.addOnClickListener(R.id.ll_edit);
        holder.addOnClickListener(R.id.ll_delete);
        holder.setText(R.id.tv_title, item.getName() + "\t\t" + FormatUtil.hidePhone(item.getPhone()));
        holder.setText(R.id.tv_address, item.getAddress() + "\t\t" + item.getDetailed());
        // Both branches set the icon because rows are recycled. is_type 0 gives the unchecked icon
        // and any other value the checked one.
        if (item.getIs_type() == 0) {
            holder.setImageResource(R.id.iv_type, R.mipmap.iv_uncheck);
        } else {
            holder.setImageResource(R.id.iv_type, R.mipmap.iv_checked);
        }

    }
}
