/*
 * Shows the details of one order, fetched from the server by the id passed in the launching
 * intent, and changes which buttons and panels are visible according to the order's status.
 * onCreate reads the token and id and sets up the loading and refresh views. onStart calls
 * getOrderDetailData every time the screen becomes visible, and initData turns the parsed response
 * into the cached bean fields and the visible views. Taps go through clickBtn, either to other
 * screens or to a confirmation dialog. The dialog sends an urge-shipping or confirm-receipt
 * request, and a reply with code 200 finishes the activity.
 */
package com.belvinex.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.OrderDetailBean;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.utils.FormatUtil;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;

import java.io.IOException;
import java.text.DecimalFormat;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.tv_end_time)
    public TextView mTvEndTime;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.iv_pay)
    public ImageView mIvPay;
    @BindView(R.id.tv_logistics)
    public TextView mTvLogistics;
    @BindView(R.id.tv_confirm_collect)
    public TextView mTvConfirmCollect;
    @BindView(R.id.tv_service)
    public TextView mTvService;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_address)
    public TextView mTvAddress;
    @BindView(R.id.iv_goods)
    public ImageView mIvGoods;
    @BindView(R.id.tv_goods)
    public TextView mTvGoods;
    @BindView(R.id.tv_cjj)
    public TextView mTvCjj;
    @BindView(R.id.tv_bzj)
    public TextView mTvBzj;
    @BindView(R.id.tv_order_num)
    public TextView mTvOrderNum;
    @BindView(R.id.tv_order_time)
    public TextView mTvOrderTime;
    @BindView(R.id.tv_price)
    public TextView mTvPrice;
    @BindView(R.id.ll_type2)
    public LinearLayout mLlType2;

    @BindView(R.id.tv_reset)
    public TextView mTvReset;
    @BindView(R.id.et_remark)
    public EditText mEtRemark;
    @BindView(R.id.ll_have_address)
    public LinearLayout mLlHaveAddress;
    @BindView(R.id.ll_no_address)
    public LinearLayout mLlNoAddress;
    @BindView(R.id.tv_send_auction)
    public TextView mTvSendAuction;
    /**
     * Assigned only inside the refresh listener callbacks, so it stays null until the user first
     * pulls the layout; every use in getOrderDetailData null-checks it.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * Shared by confirmCollect and urgeOrder; each call replaces it with a new loading dialog, and
     * the subscriber callbacks dismiss whichever dialog is current.
     */
    private Dialog mDialog;
    /**
     * Read once in onCreate with an empty-string default and sent with the urge and
     * confirm-receipt requests.
     */
    private String mToken;
    private String mId;
    /**
     * The parsed detail response; this and the cached parts below stay null until the first
     * successful load, so click handlers that read them rely on initData having run.
     */
    private OrderDetailBean orderDetailBean;
    private OrderDetailBean.DataBean.OrderBean mOrderBean;
    private OrderDetailBean.DataBean.AddressBean mAddressBean;
    private OrderDetailBean.DataBean mDataBean;
    private OrderDetailBean.DataBean.GoodsBean mGoodsBean;
    /**
     * Address id handed to the payment screen; set by initData from the order's stored address or
     * from the fallback address, and a null value blocks payment in clickBtn.
     */
    private String addressId;
    //确认已收到货
    private void confirmCollect(final int orderId) {
        // The loading dialog is created with an empty message and made non-cancelable, so Back
        // does not dismiss it while the request runs.
        mDialog = ProgressDialog.createLoadingDialog(this, "");
        mDialog.setCancelable(false);
        mDialog.show();
        // The request runs on the io scheduler and its callbacks are delivered on the main thread,
        // which lets them dismiss the dialog, show toasts and call finish directly.
        HttpRequest.getHttpInstance().confirmCollect(mToken,orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure keeps the loaded detail and only toasts the error.
                        if(mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                        ToastUtil.showShort(OrderDetailActivity.this,e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read only once; a body that is not valid JSON, or a
                            // read failure, goes to the catch block, which dismisses the dialog
                            // and toasts the exception message.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("doSureGetGoods", jsonObject.toString());
                            // Only code 200 closes the screen; the server's msg is toasted in
                            // every case, so a refused request leaves the user on this page with
                            // the reason shown.
                            if(jsonObject.optInt("code")==200){
                                finish();
                            }
                            ToastUtil.showShort(OrderDetailActivity.this,jsonObject.optString("msg"));
                            if(mDialog.isShowing()){
                                mDialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if(mDialog.isShowing()){
                                mDialog.dismiss();
                            }
                            ToastUtil.showShort(OrderDetailActivity.this,e.getMessage());
                        }
                    }
                });

    }

    private void getOrderDetailData() {
        // Reads the token from preferences again instead of using mToken, with an empty string
        // when none is stored.
        String token = (String) SPUtils.get(this, "user_token", "");
        HttpRequest.getHttpInstance().getOrderDetails(token,mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure shows the error state of the loading layout, whose reload
                        // listener from initRefresh retries the request.
                        LogUtils.E("getOrderDetails", "onError = " + e.getMessage());
                        if(mLoading!=null){
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getOrderDetails", jsonObject.toString());
                            // The JSON is parsed into the bean. initData then runs before the
                            // status changes to Success, so the views are already filled when the
                            // loading layout reveals them.
                            orderDetailBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), OrderDetailBean.class);
                            initData();
                            if(mLoading!=null){
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                // Load-more is re-enabled after each successful reload, because
                                // onLoadmore marks it finished.
                                mRefreshLayout.setLoadmoreFinished(false);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if(mLoading!=null){
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }
                });
    }

    /**
     * Copies data, goods and order out of the parsed bean, then chooses the visible widgets from
     * the order type. Types 1 to 4 each set their own status text and button set, and any other
     * type leaves the visibility from the layout or the previous load. Afterwards it chooses which
     * address to show and fills the goods and order fields that every type shares.
     */
    private void initData() {
        mDataBean = orderDetailBean.getData();
        mGoodsBean = mDataBean.getGoods();
        mOrderBean = mDataBean.getOrder();
        // The send-auction button is hidden only when is_beat is 0; any other value shows it.
        if (mOrderBean.getIs_beat() == 0) {
            mTvSendAuction.setVisibility(View.GONE);
        } else {
            mTvSendAuction.setVisibility(View.VISIBLE);
        }
        //待付款
        if (mOrderBean.getType() == 1) {
            // In type 1 only the pay button is shown, and the remark field keeps its enabled
            // state, so a remark can still be typed and is later passed to the payment screen.
            mTvStatus.setText("等待买家付款");
            mTvEndTime.setText("最终付款时间\t" + mOrderBean.getEnd_time());
            mIvPay.setVisibility(View.VISIBLE);
            mLlType2.setVisibility(View.GONE);
            mTvLogistics.setVisibility(View.GONE);
            mTvConfirmCollect.setVisibility(View.GONE);
            mTvService.setVisibility(View.GONE);
        } else if (mOrderBean.getType() == 2) {
            // Types 2 to 4 make the remark read-only and show the order's saved comment, or "无"
            // when the server sent none.
            mTvEndTime.setText("等待卖家发货");
            mTvStatus.setText("买家已经付款");
            mIvPay.setVisibility(View.GONE);
            mLlType2.setVisibility(View.VISIBLE);
            mTvLogistics.setVisibility(View.GONE);
            mTvConfirmCollect.setVisibility(View.GONE);
            mTvService.setVisibility(View.GONE);
            mTvReset.setVisibility(View.GONE);
            mEtRemark.setEnabled(false);
            if(mOrderBean.getCommen()!=null){
                mEtRemark.setText(mOrderBean.getCommen() );
            }else{
                mEtRemark.setText("无");
            }
        } else if (mOrderBean.getType() == 3) {
            mTvEndTime.setText("等待卖家发货");
            mTvStatus.setText("买家已经付款");
            mIvPay.setVisibility(View.GONE);
            mLlType2.setVisibility(View.GONE);
            // Type 3 offers the logistics and confirm-receipt buttons; confirming goes through
            // showDialog with type 1.
            mTvLogistics.setVisibility(View.VISIBLE);
            mTvConfirmCollect.setVisibility(View.VISIBLE);
            mTvService.setVisibility(View.GONE);
            mTvReset.setVisibility(View.GONE);
            mEtRemark.setEnabled(false);
            if(mOrderBean.getCommen()!=null){
                mEtRemark.setText(mOrderBean.getCommen() );
            }else{
                mEtRemark.setText("无");
            }
        } else if (mOrderBean.getType() == 4) {
            mTvEndTime.setText("感谢支持");
            mTvStatus.setText("买家已经确认收货");
            mIvPay.setVisibility(View.GONE);
            mLlType2.setVisibility(View.GONE);
            mTvConfirmCollect.setVisibility(View.GONE);
            mTvReset.setVisibility(View.GONE);
            // Type 4 swaps the confirm-receipt button for the customer-service button, keeping
            // logistics visible.
            mTvLogistics.setVisibility(View.VISIBLE);
            mTvService.setVisibility(View.VISIBLE);
            mEtRemark.setEnabled(false);
            if(mOrderBean.getCommen()!=null){
                mEtRemark.setText(mOrderBean.getCommen() );
            }else{
                mEtRemark.setText("无");
            }
        }
        // When the order has no stored recipient name, the separate address object is the
        // fallback. If its address text is non-null, its id becomes addressId; otherwise the
        // no-address panel, which opens AddressActivity, is shown. For example, an empty a_name
        // with a null address text shows that panel and leaves addressId as it was.
        if (mOrderBean.getA_name().isEmpty()) {
            if (mDataBean.getAddress().getAddress() != null) {
                mAddressBean = mDataBean.getAddress();
                addressId = mAddressBean.getId();
                mLlHaveAddress.setVisibility(View.VISIBLE);
                mLlNoAddress.setVisibility(View.GONE);
                // The phone number goes through FormatUtil.hidePhone before display.
                mTvName.setText("收货人：" + mAddressBean.getName() + "\t " + FormatUtil.hidePhone(mAddressBean.getPhone()));
                mTvAddress.setText(mAddressBean.getAddress() + "\t" + mAddressBean.getDetailed());
            } else {
                mLlHaveAddress.setVisibility(View.GONE);
                mLlNoAddress.setVisibility(View.VISIBLE);
            }
        } else {
            mLlHaveAddress.setVisibility(View.VISIBLE);
            mLlNoAddress.setVisibility(View.GONE);
            // When the order already carries a recipient, the order's own aid and stored fields
            // are used instead of the separate address object.
            addressId = mOrderBean.getAid();
            mTvName.setText("收货人：" + mOrderBean.getA_name() + "\t " + FormatUtil.hidePhone(mOrderBean.getA_phone()));
            mTvAddress.setText(mOrderBean.getA_address() + "\t" + mOrderBean.getA_detailed());
        }
        Glide.with(this)
                .load(mGoodsBean.getImage())
                .into(mIvGoods);
        mTvGoods.setText(mGoodsBean.getName());
        mTvCjj.setText("成交价：￥" + mGoodsBean.getNow_price());
        // The deposit is formatted to two decimals, so 50 shows as "50.00" and 3.456 as "3.46".
        mTvBzj.setText("已缴保证金：￥" + new DecimalFormat("0.00").format(mGoodsBean.getEnsure()));
        mTvOrderNum.setText("订单号：" + mOrderBean.getOrder());
        mTvOrderTime.setText("下单时间：" + mOrderBean.getCreated_at());
        mTvPrice.setText("￥" + mOrderBean.getPay_price());
    }

    /**
     * Starts the loading layout in its Loading state until the first response arrives, and wires
     * its reload action to fetch the detail again.
     */
    private void initRefresh() {
        mFooter.setAccentColorId(R.color.colorAccent);
        mFooter.setTextSizeTitle(12);
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                getOrderDetailData();
            }
        });
        // Pull-to-refresh does not fetch anything here; it only stores the layout reference and
        // ends the gesture at once. Load-more is marked finished because the page has no further
        // data to append.
        mRefresh.setOnRefreshListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Storing the layout here is what lets getOrderDetailData later finish or fail the
                // refresh indicator.
                mRefreshLayout = refreshlayout;
                refreshlayout.setLoadmoreFinished(true);
                refreshlayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                refreshlayout.finishRefresh();
                refreshlayout.setLoadmoreFinished(false);
            }
        });
    }

    /**
     * Builds a centered confirmation dialog whose texts depend on type: 0 asks to urge shipping, 1
     * asks to confirm receipt. Any other type keeps the layout's default texts, and its confirm
     * button only closes the dialog.
     */
    private void showDialog(final int orderId, final int type) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_order, null);
        final TextView mTvTitle = inflate.findViewById(R.id.tv_title);
        final TextView mTvSubscribe = inflate.findViewById(R.id.tv_subscribe);
        if (type == 0) {
            mTvTitle.setText("确认要催促发货？");
            mTvSubscribe.setText("催促后订单将发货，发货后不能寄拍");
        } else if (type == 1) {
            mTvTitle.setText("确认已经收到货物？");
            mTvSubscribe.setText("确认后资金将流入商家帐户");
        }
        DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(inflate))
                .setContentBackgroundResource(R.color.color_transparent)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_confirm:
                                // The dialog is dismissed before the request starts; urgeOrder and
                                // confirmCollect then show their own loading dialog.
                                dialog.dismiss();
                                if (type == 0) {
                                    urgeOrder(orderId);
                                } else if (type == 1) {
                                    confirmCollect(orderId);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Shows a customer-service dialog that cannot be dismissed by Back or by tapping outside; only
     * its cancel button closes it.
     */
    private void showServiceDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_custom_service,null);
        final TextView mTvPhone = inflate.findViewById(R.id.tv_phone);
        ViewHolder viewHolder = new ViewHolder(inflate);
        DialogPlus.newDialog(this)
                .setContentHolder(viewHolder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_confirm:
                                // ACTION_DIAL opens the dialer with the number read from the
                                // dialog's tv_phone text, without placing the call itself, and the
                                // dialog stays open afterwards.
                                startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+mTvPhone.getText().toString())));
                                break;
                            default:
                                break;
                        }

                    }
                })
                .create()
                .show();
    }

    //催促发货
    private void urgeOrder(final int orderId) {
        // Same request flow as confirmCollect, except that setCancelable is not called on the
        // loading dialog.
        mDialog = ProgressDialog.createLoadingDialog(this, "");
        mDialog.show();
        HttpRequest.getHttpInstance().urgeOrder(mToken,orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("urgeOrder", e.getMessage());
                        if(mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                        ToastUtil.showShort(OrderDetailActivity.this,e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("urgeOrder", jsonObject.toString());
                            // As in confirmCollect, a code of 200 finishes the screen and the
                            // server's msg is toasted either way.
                            if(jsonObject.optInt("code")==200){
                                finish();
                            }
                            ToastUtil.showShort(OrderDetailActivity.this,jsonObject.optString("msg"));
                            if(mDialog.isShowing()){
                                mDialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if(mDialog.isShowing()){
                                mDialog.dismiss();
                            }
                            ToastUtil.showShort(OrderDetailActivity.this,e.getMessage());
                        }
                    }
                });

    }

    /**
     * One handler for every bound button. The cases that read mOrderBean or mGoodsBean assume a
     * detail load has already completed.
     */
    @OnClick({R.id.iv_pay, R.id.tv_urge, R.id.tv_confirm_collect, R.id.tv_logistics, R.id.tv_service,R.id.tv_reset,R.id.ll_no_address,R.id.tv_send_auction})
    public void clickBtn(View view) {
        switch (view.getId()) {
            case R.id.iv_pay:
                // Payment needs an address id from initData; the payment screen receives the order
                // id, that address id, the current remark text and the pay price.
                if (addressId != null) {
                    LogUtils.e("yjy", addressId);
                    Intent intent = new Intent(this, OrderPayActivity.class);
                    intent.putExtra("id", mId);
                    intent.putExtra("addressId", addressId);
                    intent.putExtra("remark",mEtRemark.getText().toString());
                    intent.putExtra("payPrice",mOrderBean.getPay_price());
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(this, "请选择收货地址");
                }
                break;
            case R.id.tv_urge:
                showDialog(mOrderBean.getId(), 0);
                break;
            case R.id.tv_confirm_collect:
                showDialog(mOrderBean.getId(), 1);
                break;
            case R.id.tv_logistics:
                Intent intent = new Intent(this,LogisticsInfoActivity.class);
                // The numeric order id is sent as a string by appending it to an empty string.
                intent.putExtra("orderId",mOrderBean.getId()+"");
                intent.putExtra("url",mGoodsBean.getImage());
                startActivity(intent);
                break;
            case R.id.tv_service:
                showServiceDialog();
                break;
            case R.id.tv_reset:
                // Both the reset button and the no-address panel open the address screen. On
                // return, onStart reloads the detail so the new address can appear.
                startActivity(new Intent(this,AddressActivity.class));
                break;
            case R.id.ll_no_address:
                startActivity(new Intent(this,AddressActivity.class));
                break;
            case R.id.tv_send_auction:
                Intent intent1 = new Intent(this,SendAuctionActivity.class);
                intent1.putExtra("id",mOrderBean.getId()+"");
                intent1.putExtra("retail",mOrderBean.getRetail_price());
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent1,1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 together with result code 1 marks the order as sent: the button text
        // changes and the button is disabled. initData only sets this button's visibility, so the
        // text and disabled state survive later reloads.
        if(requestCode==1&&resultCode==1){
            mTvSendAuction.setText("已寄拍");
            mTvSendAuction.setEnabled(false);
            mTvSendAuction.setBackgroundResource(R.drawable.border_hint_15);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this,true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("订单详情");
        mToken = (String) SPUtils.get(this,"user_token","");
        mId = getIntent().getStringExtra("id");
        initRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        getOrderDetailData();
    }

}
