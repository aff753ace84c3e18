/*
 * Binds second-level category entries, the nested SelfBean items of a category, to rows that show
 * an icon and a name.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.SortBean;
import com.belvinex.pailide.widget.GlideImageLoader;

import java.util.List;

public class SortSecondAdapter extends BaseQuickAdapter<SortBean.DataBean.SelfBean, BaseViewHolder> {


    public SortSecondAdapter(Context mContext, int resId, @Nullable List<SortBean.DataBean.SelfBean> data) {
        super(resId, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SortBean.DataBean.SelfBean item) {
        ImageView head = helper.getView(R.id.iv_sort);
        // The icon goes through the project's GlideImageLoader helper with the saved context, the
        // same helper StoreAdapter uses for store heads.
        GlideImageLoader.displayHeadImage(mContext, item.getIcon(), head);
        helper.setText(R.id.tv_sort, item.getName());
    }
}
