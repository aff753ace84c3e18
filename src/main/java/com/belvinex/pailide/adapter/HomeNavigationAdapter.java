/*
 * Binds each HomeNavigationBean to a row, putting the bean's image resource id and title into the
 * row's icon and label. The gif badge is chosen by adapter position alone, not by any bean field.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.HomeNavigationBean;

import java.util.List;

public class HomeNavigationAdapter extends BaseQuickAdapter<HomeNavigationBean,BaseViewHolder> {
    public HomeNavigationAdapter(Context mContext, int layoutResId, @Nullable List<HomeNavigationBean> data) {
        super(layoutResId, data);
        // mContext is the field inherited from BaseQuickAdapter; convert here does not read it.
        this.mContext = mContext;
    }
    /**
     * 参数2是 要绑定的 实体类
     * @param helper item的helper
     * @param item 实例对象
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, HomeNavigationBean item) {
        ImageView imageView = helper.getView(R.id.iv_navigation);
        // getImage must return a drawable resource id, because setImageResource takes an int id
        // rather than a path or URL.
        imageView.setImageResource(item.getImage());
        helper.setText(R.id.tv_navigation,item.getTitle());
        // Adapter positions 1 and 2 get the gif badge; every other position hides it.
        if(helper.getAdapterPosition() == 1 || helper.getAdapterPosition() == 2){
            helper.setVisible(R.id.gif_navigation,true);
        } else {
            helper.setVisible(R.id.gif_navigation,false);
        }

    }
}
