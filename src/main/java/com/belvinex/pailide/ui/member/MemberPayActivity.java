/*
 * Lets the user pay for a membership by Alipay or WeChat Pay, with the price and title taken from
 * intent extras. The chosen method is held in mType, which the two option images switch and onNext
 * reads. Tapping pay posts the token, method and price to the server. For Alipay, the reply goes
 * to the SDK on a worker thread, and its result comes back through mHandler on the main thread.
 * For WeChat, the reply becomes a PayReq sent through mApi, which is registered in onCreate. The
 * screen finishes when the Alipay success dialog is confirmed or when an EventPaySuccess arrives
 * on the EventBus.
 */
package com.belvinex.pailide.ui.member;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belvinex.pailide.R;
import com.belvinex.pailide.activity.BaseActivity;
import com.belvinex.pailide.alipay.AuthResult;
import com.belvinex.pailide.alipay.PayResult;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.event.EventPaySuccess;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.belvinex.pailide.wxapi.WXPayBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @des 会员支付界面
 */
public class MemberPayActivity extends BaseActivity {

    /**
     * Filled in by MemberPayActivity_ViewBinding during ButterKnife.bind in onCreate, so these
     * views are null before that call.
     */
    @BindView(R.id.tv_pay_price)
    public TextView mTvPayPrice;
    @BindView(R.id.iv_type1)
    public ImageView mIvType1;
    @BindView(R.id.iv_type2)
    public ImageView mIvType2;

    /**
     * Payment method sent to the server and read in onNext: 1 takes the Alipay branch and 2 takes
     * the WeChat branch. It starts at 2, with the first option image checked.
     */
    private int mType;
    /**
     * 会员的价格
     */
    private String mMemberPrice;

    /**
     * Login token read through SPUtils under user_token, or an empty string if none is stored; it
     * is sent with every pay request.
     */
    private String mToken;

    /**
     * 支付宝支付业务
     */
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * The what value for authorization results; for this flag and SDK_PAY_FLAG alike, mHandler
     * reads msg.obj as a String map.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Order string from the server reply's data field, handed to PayTask.payV2; onNext sets it
     * just before doZfbPay runs.
     */
    private String mAlSignData;

    /**
     * Server reply parsed as WXPayBean; doWxPay reads its data fields, so this must be set before
     * that call.
     */
    private WXPayBean mWxDataBean;

    /**
     * WeChat API created and registered by regWxApi from onCreate; doWxPay sends its request
     * through it.
     */
    private IWXAPI mApi;

    /**
     * Single handler for the three bound images. The mapping is crossed: the first image sets
     * mType to 2 (WeChat) and the second sets it to 1 (Alipay), and selImage takes the tapped
     * image first. Paying uses whatever mType holds at the moment of the tap.
     */
    @OnClick({R.id.iv_type1, R.id.iv_type2, R.id.iv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pay:
                payVipOrder();
                break;
            case R.id.iv_type1:
                mType = 2;
                selImage(mIvType1, mIvType2);
                break;
            case R.id.iv_type2:
                mType = 1;
                selImage(mIvType2, mIvType1);
                break;
            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay);
        // Registered here and unregistered in onDestroy, so messageEventBus receives
        // EventPaySuccess for as long as the activity lives.
        EventBus.getDefault().register(this);
        // Binds the @BindView fields; mIvType1, mIvType2 and mTvPayPrice are used a few lines
        // below, so this call must come before them.
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);

        // The price is read only when a member_type extra is present; without one, mMemberPrice
        // stays null.
        if (getIntent().getStringExtra("member_type") != null) {
            mTvBaseTitle.setText(getIntent().getStringExtra("member_type"));
            mMemberPrice = getIntent().getStringExtra("member_price");
        }

        mToken = (String) SPUtils.get(this, "user_token", "");


        // The default selection matches the first image: WeChat, mType 2.
        mType = 2;
        selImage(mIvType1, mIvType2);
        mTvPayPrice.setText("￥" + mMemberPrice);

        // Registers mApi before any pay tap can reach doWxPay.
        regWxApi();
    }

    /**
     * Bound to the main looper, so the Alipay result, which is produced on the worker thread in
     * doZfbPay, is handled on the UI thread where toasts and the success dialog can be shown.
     * msg.what picks the branch and msg.obj carries the SDK's result map.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG:
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(MemberPayActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(MemberPayActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case SDK_PAY_FLAG:
                    // Only the status string steers the UI here, and no server call is made, so
                    // the success dialog or the failure toast is the visible end of the Alipay
                    // path.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 同步返回的结果必须放置到服务端进行验证，建议商户依赖异步通知
                     */
                    payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus1 = payResult.getResultStatus();
                    LogUtils.E("GotoPayActivity", "resultStatus" + resultStatus1);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus1, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showOrderPayDialog();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(MemberPayActivity.this, "支付失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * POSTING delivers the event on whichever thread posts it. Any EventPaySuccess posted while
     * the activity is registered shows a toast and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void messageEventBus(EventPaySuccess eventPaySuccess) {
        LogUtils.E("GotoPayActivity", " messageEventBus  --- OrderPayActivity 执行 ");
        ToastUtil.showShort(this, "支付成功");
        MemberPayActivity.this.finish();

    }

    /**
     * Sends the pay order and dispatches the reply by mType. A non-cancelable loading dialog
     * covers the screen until a reply or an error arrives, and each exit path (error, handled
     * reply or unreadable body) dismisses it.
     */
    private void payVipOrder() {

        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);//false表示不能用“返回键”取消Dialog
        dialog.show();
        // Only whether a token exists is logged; a present token appears as ***.
        LogUtils.e("yjy", "token" + (TextUtils.isEmpty(mToken) ? "" : "***"));

        // The request runs on the io scheduler and the callbacks return on the main thread, so the
        // dialog and toasts can be touched directly.
        HttpRequest.getHttpInstance().memberPay(mToken, mType, mMemberPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("payOrder", e.getMessage());
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showShort(MemberPayActivity.this, e.getMessage());

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() consumes the body, so this JSON object is the only copy;
                            // the WeChat branch re-serializes it for Gson.
                            JSONObject jsonObject = new JSONObject(responseBody.string());

                            LogUtils.E("payOrder", jsonObject.toString());

                            // Both branches only start the payment: doZfbPay returns once its
                            // thread starts and doWxPay returns once the request is sent, so the
                            // dialog below closes before the outcome is known.
                            if (mType == 1) {  //支付宝支付
                                mAlSignData = jsonObject.optString("data");
                                doZfbPay();
                            } else if (mType == 2) { //微信支付
                                mWxDataBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), WXPayBean.class);
                                doWxPay();
                            }


                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            // An unreadable body is logged and the dialog is closed, with no
                            // message shown to the user.
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });

    }

    /**
     * 选中
     *
     * @param imageViewChecked
     * @param imageViewUnchecked
     */
    private void selImage(ImageView imageViewChecked, ImageView imageViewUnchecked) {
        // Shows the checked icon on the first view and the unchecked icon on the second; callers
        // pass the tapped option first.
        imageViewChecked.setImageResource(R.mipmap.iv_checked);
        imageViewUnchecked.setImageResource(R.mipmap.iv_uncheck);

    }

    /**
     * 支付成功弹窗
     */
    private void showOrderPayDialog() {

        // Inflated without a parent; DialogPlus hosts it through the ViewHolder.
        View contentview = LayoutInflater.from(MemberPayActivity.this).inflate(R.layout.dialog_pay_recharge_success, null);


        TextView tvContent = contentview.findViewById(R.id.tv_content);
        tvContent.setText("您已成功购买会员~");

        ViewHolder viewHolder = new ViewHolder(contentview);

        // Not cancelable, so only tv_confirm closes it, and confirming also finishes the activity.
        // Margins of 150 are set on the left and right.
        DialogPlus dialog = DialogPlus.newDialog(MemberPayActivity.this)
                .setContentHolder(viewHolder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogPlus dialog, @NonNull View view) {
                        switch (view.getId()) {

                            case R.id.tv_confirm:
                                dialog.dismiss();
                                finish();
                                break;

                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     *
     * 支付宝支付
     *
     */
    private void doZfbPay() {
        // 必须异步调用
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 runs synchronously until the Alipay flow ends, which is why it runs on
                // this thread; its result map is posted to mHandler under SDK_PAY_FLAG.
                PayTask alipay = new PayTask(MemberPayActivity.this);

                Map<String, String> result = alipay.payV2(mAlSignData, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 注册微信支付结果的 API
     */
    private void regWxApi() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mApi = WXAPIFactory.createWXAPI(MemberPayActivity.this, null);
        // 将应用的appId注册到微信
        String appId = "YOUR_WX_APP_ID";
        mApi.registerApp(appId);

    }

    /**
     * 微信支付
     */
    public void doWxPay() {
        // Fields are copied from mWxDataBean.getData(); the timestamp is turned into text because
        // PayReq holds it as a String.
        PayReq request = new PayReq();
        request.appId = mWxDataBean.getData().getAppid();
        request.partnerId = mWxDataBean.getData().getPartnerid();
        request.prepayId = mWxDataBean.getData().getPrepayid();
        request.nonceStr = mWxDataBean.getData().getNoncestr();
        request.timeStamp = "" + mWxDataBean.getData().getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign = mWxDataBean.getData().getSign();

        // sendReq only hands the request to WeChat; this class learns of success only through
        // messageEventBus.
        mApi.sendReq(request);

    }

    @Override
    public void onDestroy() {
        // Unregisters the subscriber added in onCreate, so the bus stops delivering to, and
        // holding, the destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
