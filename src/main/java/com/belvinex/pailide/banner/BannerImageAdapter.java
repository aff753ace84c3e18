package com.belvinex.pailide.banner;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.belvinex.pailide.bean.AdvertisementBean;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Advertisement banner: one centre-cropped full-size image per entry, loaded from its image url.
 * Clicks are left to the caller's OnBannerListener.
 */
public class BannerImageAdapter extends com.youth.banner.adapter.BannerImageAdapter<AdvertisementBean.DataBean> {

    private Context mContext;

    public BannerImageAdapter(Context context, List<AdvertisementBean.DataBean> datas) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, AdvertisementBean.DataBean data, int position, int size) {
        Glide.with(mContext).load(data.getImage()).into(holder.imageView);
    }
}
