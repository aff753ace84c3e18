package com.belvinex.pailide.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvinex.pailide.R;
import com.belvinex.pailide.banner.holder.VideoHolder;
import com.belvinex.pailide.bean.GoodsDetailBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * Goods detail banner mixing pages by the entry's type: 1 is an image, any other type is a video.
 * Both load from the entry's file url.
 */
public class MultipleTypesAdapter extends BannerAdapter<GoodsDetailBean.DataBean.BannerBean, RecyclerView.ViewHolder> {

    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;

    private Context mContext;

    public MultipleTypesAdapter(Context context, List<GoodsDetailBean.DataBean.BannerBean> datas) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The adapter position includes the loop copies, so the entry is looked up by its real
        // position.
        return getRealData(position).getType() == 1 ? TYPE_IMAGE : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO) {
            return new VideoHolder(BannerUtils.getView(parent, R.layout.banner_video));
        }
        // ViewPager2 pages must fill the pager.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerImageHolder(imageView);
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, GoodsDetailBean.DataBean.BannerBean data, int position, int size) {
        if (holder instanceof VideoHolder) {
            VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.player.setUp(data.getFileUrl(), true, null);
            videoHolder.player.getBackButton().setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(data.getFileUrl()).into(((BannerImageHolder) holder).imageView);
        }
    }
}
