/*
 * Binds each zone entry to a row holding one image by passing the context, the entry's banner
 * value and the row's ImageView to GlideImageLoader.displayGifImage. No other view in the row is
 * set.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.HomeZoneBean;
import com.belvinex.pailide.widget.GlideImageLoader;

import java.util.List;

public class HomeZoneAdapter extends BaseQuickAdapter<HomeZoneBean.DataBean,BaseViewHolder> {
    public HomeZoneAdapter(Context mContext, int layoutResId, @Nullable List<HomeZoneBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }
    /**
     * 参数2是 要绑定的 实体类
     * @param helper item的helper
     * @param item 实例对象
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, HomeZoneBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.iv_zone);
        // mContext is set in the constructor and used here for the image load.
        GlideImageLoader.displayGifImage(mContext,item.getBanner(),imageView);
    }
}
