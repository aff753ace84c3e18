/*
 * Collects a payment method for an order and pays it through the server, handing off to Alipay or
 * WeChat when needed. onCreate reads the order id, address id, remark and display price from the
 * intent, and the user token from shared preferences. Tapping a type icon sets mType, and the pay
 * button sends all of these through HttpRequest.payOrder. The reply picks the path: type 3 runs
 * the Alipay SDK on a worker thread and reports back through mHandler, type 2 sends a WeChat
 * PayReq, and type 1 succeeds on a server code of 200. Each success path in this class ends in
 * showOrderPayDialog, whose confirm button finishes the activity.
 */
package com.belvinex.pailide.activity;

import android.annotation.SuppressLint;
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

public class OrderPayActivity extends BaseActivity {

    @BindView(R.id.iv_type1)
    public ImageView mIvType1;

    @BindView(R.id.iv_type2)
    public ImageView mIvType2;

    @BindView(R.id.iv_type3)
    public ImageView mIvType3;

    @BindView(R.id.tv_price)
    public TextView mTvPrice;

    @BindView(R.id.tv_pay_price)
    public TextView mTvPayPrice;

    /**
     * Request parameters read from the intent in onCreate and passed unchanged to payOrder. Any of
     * them may be null when the extra is absent.
     */
    private String mId;
    private String mAddressId;
    private String mRemark;
    /**
     * Login token from shared preferences, defaulting to an empty string when none is stored.
     */
    private String mToken;
    /**
     * Selected payment method, from 1 to 3; it starts at 1. It is read in onNext after the server
     * replies, so tapping another icon while a request is in flight changes which branch handles
     * that reply.
     */
    private int mType;
    /**
     * Filled from the server reply for type 2 just before doWxPay reads it; it stays null until
     * then.
     */
    private WXPayBean mWxDataBean;
    private IWXAPI mApi;
    /**
     * Alipay order string taken from the reply's data field. It is written on the main thread
     * before doZfbPay starts the worker thread that reads it.
     */
    private String mAlSignData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        // Registered so that an EventPaySuccess reaches messageEventBus; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Binding must follow setContentView, because the lookups search the content view that is
        // already set.
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);

        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("付款");
        // The stored profit value is shown in mTvPrice and the intent's payPrice in mTvPayPrice,
        // each prefixed with ￥.
        String profit = (String) SPUtils.get(this, "user_profit", "");

        mToken = (String) SPUtils.get(this, "user_token", "");
        mId = getIntent().getStringExtra("id");
        mAddressId = getIntent().getStringExtra("addressId");
        mRemark = getIntent().getStringExtra("remark");
        // The default method is type 1, and its icon is drawn checked to match.
        mType = 1;
        selImage(mIvType1, mIvType2, mIvType3);
        mTvPrice.setText("￥" + profit);
        mTvPayPrice.setText("￥" + getIntent().getStringExtra("payPrice"));

        regWxApi();
    }

    /**
     * 初始化微信支付api
     */
    private void regWxApi() {
        mApi = WXAPIFactory.createWXAPI(OrderPayActivity.this, null);
        mApi.registerApp("YOUR_WECHAT_APP_ID");//填写申请微信支付生成的APP_ID
    }

    /**
     * POSTING delivers the event on the poster's thread. Since showOrderPayDialog inflates and
     * shows views, the event has to be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void messageEventBus(EventPaySuccess eventPaySuccess) {
        LogUtils.E("GotoPayActivity", " messageEventBus  --- OrderPayActivity 执行 ");
        showOrderPayDialog();
    }



    /**
     * Type icons only record the choice and redraw the checks; nothing is sent until iv_pay is
     * tapped. For example, tapping iv_type2 sets mType to 2 and passes mIvType2 first to selImage,
     * so only that icon is checked.
     */
    @OnClick({R.id.iv_type1, R.id.iv_type2, R.id.iv_type3, R.id.iv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_type1:
                mType = 1;
                selImage(mIvType1, mIvType2, mIvType3);
                break;
            case R.id.iv_type2:
                mType = 2;
                selImage(mIvType2, mIvType1, mIvType3);
                break;
            case R.id.iv_type3:
                mType = 3;
                selImage(mIvType3, mIvType1, mIvType2);
                break;
            case R.id.iv_pay:
                payOrder();
                break;
        }
    }


    /**
     * Message codes for mHandler: SDK_PAY_FLAG marks an Alipay payV2 result and SDK_AUTH_FLAG an
     * auth result. Their values only need to differ from each other.
     */
    private static final int SDK_PAY_FLAG = 1001;

    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw map returned by payV2. Any status other than the one
                    // tested shows a failure toast and leaves the activity open, so the user can
                    // try again.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.E("GotoPayActivity", "resultStatus" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showOrderPayDialog();
                    } else {
                        Toast.makeText(OrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(OrderPayActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(OrderPayActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread. Its result map
     * travels back as an SDK_PAY_FLAG message instead of touching views directly.
     */
    private void doZfbPay() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);
                Map<String, String> result = alipay.payV2(mAlSignData, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付订单
     */
    private void payOrder() {
        // A non-cancelable progress dialog covers the screen while the request is pending. Every
        // subscriber outcome dismisses it.
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();
        // The request runs on the io scheduler and its callbacks run on the main thread, so onNext
        // may update views and start the payment SDKs.
        HttpRequest.getHttpInstance().payOrder(mToken, mId, mAddressId, mType, mRemark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or HTTP error, the exception message is logged and shown
                        // as-is in a toast.
                        LogUtils.E("payOrder", e.getMessage());
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showShort(OrderPayActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody s) {
                        try {
                            // s.string() consumes the body once and can throw IOException, which
                            // is handled in the same catch as a JSON parse error.
                            JSONObject jsonObject = new JSONObject(s.string());
                            LogUtils.E("payOrder", jsonObject.toString());
                            // Branches on mType. Type 3 needs code 200 and then uses data as the
                            // signed Alipay string, type 2 parses the whole reply into WXPayBean
                            // and calls doWxPay, and type 1 shows success on code 200 alone.
                            if (mType == 3) {
                                if (jsonObject.optInt("code") == 200) {
                                    mAlSignData = jsonObject.optString("data");
                                    doZfbPay();
                                } else {
                                    ToastUtil.showShort(OrderPayActivity.this, jsonObject.optString("msg"));
                                }
                            } else if (mType == 2) {
                                mWxDataBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), WXPayBean.class);
                                doWxPay();
                            } else {
                                if (jsonObject.optInt("code") == 200) {
                                    showOrderPayDialog();
                                } else {
                                    ToastUtil.showShort(OrderPayActivity.this, jsonObject.optString("msg"));
                                }
                            }
                            // The progress dialog is dismissed right after Alipay or WeChat is
                            // started, before either has reported a result.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            ToastUtil.showShort(OrderPayActivity.this, "支付失败");
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Draws the first argument as checked and the other two as unchecked, so callers pass the
     * selected icon first.
     */
    private void selImage(ImageView view, ImageView view1, ImageView view2) {
        view.setImageResource(R.mipmap.iv_checked);
        view1.setImageResource(R.mipmap.iv_uncheck);
        view2.setImageResource(R.mipmap.iv_uncheck);
    }

    /**
     * 订单支付成功弹框
     */
    private void showOrderPayDialog() {
        // Inflates a fresh success layout on each call and sets its text before wrapping it for
        // DialogPlus.
        View rechargeSuccessView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_recharge_success, null);
        TextView contentView = rechargeSuccessView.findViewById(R.id.tv_content);
        contentView.setText("您的订单已支付成功~");
        ViewHolder holder = new ViewHolder(rechargeSuccessView);
        // The dialog is not cancelable, so back presses and outside taps do not close it. Only
        // tv_confirm dismisses it and finishes the activity.
        DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        if (view.getId() == R.id.tv_confirm) {
                            dialog.dismiss();
                            finish();
                        }
                    }
                })
                .create().show();
    }

    /**
     * 调起微信支付
     */
    public void doWxPay() {
        // Every field comes from mWxDataBean's data object, so the reply must be parsed first. The
        // timestamp is appended to an empty string to produce the String that PayReq holds.
        PayReq request = new PayReq(); //调起微信App的对象
        //微信支付平台参数
        request.appId = mWxDataBean.getData().getAppid(); // 应用APPID
        request.partnerId = mWxDataBean.getData().getPartnerid();// 商户号
        request.prepayId = mWxDataBean.getData().getPrepayid();// 预支付订单号
        request.nonceStr = mWxDataBean.getData().getNoncestr();// 随机字符串
        request.timeStamp = mWxDataBean.getData().getTimestamp() + "";// 时间戳
        request.packageValue = "Sign=WXPay";                    // 固定值Sign=WXPay
        request.sign = mWxDataBean.getData().getSign();         // 签名
        // sendReq only hands the request to WeChat and returns no payment result here. Within this
        // class, the WeChat path reaches the success dialog only through messageEventBus.
        mApi.sendReq(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
