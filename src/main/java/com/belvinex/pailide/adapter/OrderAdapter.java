/*
 * Binds order entries to rows. The order type chooses one of four layouts, and is_beat enables or
 * disables the send-auction button. Each status branch sets the visibility of every
 * status-dependent view, because reused rows would otherwise keep views from an earlier order.
 * Clicks are not handled here: child view ids are registered with addOnClickListener, so the
 * hosting screen receives them through the adapter's child click callback.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.OrderBean;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderBean.DataBean,BaseViewHolder> {
    public OrderAdapter(Context mContext, int layoutResId, @Nullable List<OrderBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }
    /**
     * 参数2是 要绑定的 实体类
     * @param helper item的helper
     * @param item 实例对象
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.iv_goods);
        Glide.with(mContext).load(item.getImage())
                .into(imageView);
        // is_beat 0 disables the send-auction button, any other value restores it (rows are
        // reused). In status 2 the same field is shown as a count, e.g. 2 gives "此商品可寄拍2次".
        if(item.getIs_beat() == 0){
            helper.setText(R.id.tv_send_auction,"不可寄拍");
            helper.setBackgroundRes(R.id.tv_send_auction,R.drawable.border_hint_15);
            helper.setEnabled(R.id.tv_send_auction,false);
        }else {
            helper.setText(R.id.tv_send_auction,"寄拍");
            helper.setBackgroundRes(R.id.tv_send_auction,R.drawable.border_primary_15);
            helper.setEnabled(R.id.tv_send_auction,true);
        }
        //根据订单状态显示不同布局
        if(item.getType() == 1){//待付款
            helper.setText(R.id.tv_status,"待付款");
            helper.setVisible(R.id.iv_pay,true);

            helper.setGone(R.id.ll_type2,false);
            helper.setGone(R.id.tv_logistics,false);
            helper.setGone(R.id.tv_confirm_collect,false);
            helper.setGone(R.id.tv_service,false);
            helper.setVisible(R.id.tv_times,false);
        }else if(item.getType() == 2){//待发货
            helper.setText(R.id.tv_status,"待发货");

            helper.setGone(R.id.iv_pay,false);
            helper.setVisible(R.id.ll_type2,true);

            helper.setGone(R.id.tv_logistics,false);
            helper.setGone(R.id.tv_confirm_collect,false);
            helper.setGone(R.id.tv_service,false);
            helper.setText(R.id.tv_times,"此商品可寄拍"+item.getIs_beat()+"次");
            helper.setVisible(R.id.tv_times,true);
        }else if(item.getType() == 3){//待收货
            helper.setText(R.id.tv_status,"待收货");

            helper.setGone(R.id.iv_pay,false);
            helper.setVisible(R.id.tv_confirm_collect,true);
            helper.setVisible(R.id.tv_logistics,true);

            helper.setGone(R.id.ll_type2,false);
            helper.setGone(R.id.tv_service,false);
            helper.setVisible(R.id.tv_times,false);
        }else {//已完成
            helper.setText(R.id.tv_status,"已完成");

            helper.setGone(R.id.iv_pay,false);
            helper.setGone(R.id.tv_confirm_collect,false);
            helper.setGone(R.id.ll_type2,false);
            helper.setVisible(R.id.tv_logistics,true);
            helper.setVisible(R.id.tv_service,true);
            helper.setVisible(R.id.tv_times,false);
        }
        // The order number and price values are joined to their labels exactly as the bean returns
        // them, with no formatting applied here.
        helper.setText(R.id.tv_order,"订单号："+item.getOrder());
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_cjj,"成交价：￥"+item.getNow_price());
        helper.setText(R.id.tv_bzj,"已缴保证金：￥"+item.getEnsure());
        helper.setText(R.id.tv_price,"￥"+item.getPay_price());
        // Registration runs on every bind because the holder may be reused for another order. All
        // six ids are registered whatever the type, so clicks arrive only from views the branch
        // above left shown.
        helper.addOnClickListener(R.id.iv_pay);
        helper.addOnClickListener(R.id.tv_urge);
        helper.addOnClickListener(R.id.tv_send_auction);
        helper.addOnClickListener(R.id.tv_logistics);
        helper.addOnClickListener(R.id.tv_confirm_collect);
        helper.addOnClickListener(R.id.tv_service);

    }
}
