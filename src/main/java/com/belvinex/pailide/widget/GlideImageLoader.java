package com.belvinex.pailide.widget;

import android.content.Context;
import android.widget.ImageView;

import com.belvinex.pailide.R;
import com.bumptech.glide.Glide;

/**
 * App-wide Glide helpers. A null or failing url shows the error image.
 */
public class GlideImageLoader {

    /**
     * 加载普通图片
     */
    public static void displayImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.iv_loading)
                .error(R.mipmap.iv_loading)
                .into(imageView);
    }

    /**
     * 加载头像, with the default avatar while loading and for an empty or broken url.
     */
    public static void displayHeadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.user_icon)
                .error(R.mipmap.user_icon)
                .into(imageView);
    }

    /**
     * 加载动图
     */
    public static void displayGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(url)
                .placeholder(R.mipmap.iv_loading)
                .error(R.mipmap.iv_loading)
                .into(imageView);
    }
}
